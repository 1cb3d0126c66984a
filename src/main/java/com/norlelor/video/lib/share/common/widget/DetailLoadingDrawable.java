/*
 * Draws a wrapped drawable and, over it, a cover drawable tinted a fixed colour. The cover is
 * clipped to a share of the width taken from the drawable's level, which gives a left-to-right
 * loading fill. State and bounds changes are forwarded so the cover follows the base drawable.
 */
package com.norlelor.video.lib.share.common.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

public class DetailLoadingDrawable extends DrawableWrapperObject {
    private final String TAG = "DetailLoadingDrawable";

    public DetailLoadingDrawable(Drawable dr, Drawable drCover) {
        super(dr);
        mCoverColor = Color.parseColor("#FF55DD51");
        // SRC_IN keeps the cover's shape but replaces its colours with the tint.
        mColorFilter = new PorterDuffColorFilter(mCoverColor, PorterDuff.Mode.SRC_IN);
        mDrawableCover = drCover;
        if (mDrawableCover != null) {
            mDrawableCover.setColorFilter(mColorFilter);
        }
    }

    public static final int MAX_LEVEL = 10000;
    private Drawable mDrawableCover;
    private float mObjCoverX = 0f;

    private int mCoverColor = 0x000000;
    private ColorFilter mColorFilter;

    @Override
    protected boolean onLevelChange(int level) {
        // Levels from 0 to MAX_LEVEL map to a fill fraction from 0 to 1. A level of 5000 gives
        // 0.5, and anything above 10000 is capped at 1.
        mObjCoverX = Math.min(1, 1f * level / MAX_LEVEL);

        boolean superChange = super.onLevelChange(level);
        boolean wrapperInvalidate = false;
        if (getDrawable() != null) {
            invalidateDrawable(getDrawable());
            wrapperInvalidate = true;
        }
        return superChange || wrapperInvalidate;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean superChange = super.onStateChange(state);
        if (mDrawableCover != null) {
            mDrawableCover.setState(state);
        }
        return superChange;
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        if (mDrawableCover != null) {
            // Bounds set during the superclass constructor arrive before mDrawableCover is
            // assigned, so the cover takes its bounds only from later setBounds calls.
            mDrawableCover.setBounds(bounds);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        if (getDrawable() != null) {
            super.draw(canvas);
            // A zero or negative fraction leaves only the base drawable drawn.
            if (mObjCoverX <= 0) {
                return;
            }

            if (mDrawableCover == null) {
                return;
            }
            final int saveCount = canvas.save();
            // The clip limits the cover to the left mObjCoverX share of the bounds; with bounds
            // from 0 to 200 and a fraction of 0.25, the cover shows from 0 to 50.
            canvas.clipRect(getBounds().left, getBounds().top, getBounds().left +
                    getBounds().width() * mObjCoverX, getBounds().bottom);
            mDrawableCover.draw(canvas);
            canvas.restoreToCount(saveCount);
        }

    }
}
