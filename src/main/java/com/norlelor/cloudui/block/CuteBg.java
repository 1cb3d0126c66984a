/*
 * Draws a background block: the drawable set on it, stretched over the block's whole rectangle,
 * with nothing drawn while it has none. The name kept by setBackgroundStr plays no part in
 * drawing.
 */
package com.norlelor.cloudui.block;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/** A background block: its drawable stretched to the block. */
public class CuteBg extends Cute {
    private Drawable mBackground;
    private String mBackgroundStr;

    public void setBackground(Drawable drawable) {
        mBackground = drawable;
        invalidate();
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public String getBackgroundStr() {
        return mBackgroundStr;
    }

    public void setBackgroundStr(String name) {
        mBackgroundStr = name;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackground != null) {
            // Bounds are set again on each draw because a MATCH_PARENT block changes size with the
            // card.
            mBackground.setBounds(0, 0, getWidth(), getHeight());
            mBackground.draw(canvas);
        }
    }
}
