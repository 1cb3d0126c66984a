/*
 * A horizontal grid whose child drawing can be clipped so that nothing is painted over its left
 * padding, switched by clipPaddingLeft.
 */
package com.norlelor.video.player.feature.airecognize.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.norlelor.video.albumlist4.widget.HorizontalGridView;

public class HorizontalGridViewWrap extends HorizontalGridView {

    private boolean mClipPaddingLeft;

    public HorizontalGridViewWrap(Context context) {
        super(context);
    }

    public HorizontalGridViewWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalGridViewWrap(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if(mClipPaddingLeft) {
            // The scroll offset is added because the canvas is in scrolled coordinates; the top
            // bound sits above the view's top, so the top edge is not tightened.
            canvas.clipRect(getScrollX() + getPaddingLeft(), -120, getScrollX() + getWidth(), getHeight());
        }
        super.dispatchDraw(canvas);
    }

    public void clipPaddingLeft(boolean clip) {
        mClipPaddingLeft = clip;
    }

}
