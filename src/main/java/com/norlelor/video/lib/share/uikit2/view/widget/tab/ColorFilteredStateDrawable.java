package com.norlelor.video.lib.share.uikit2.view.widget.tab;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.StateSet;

/**
 * One drawable tinted by the view state: the colour of the first state set that matches is put on
 * it as a colour filter (states and colors go pairwise, as in a ColorStateList). A colour of 0
 * leaves the drawable untinted.
 */
public class ColorFilteredStateDrawable extends LayerDrawable {
    private final int[][] mStates;
    private final int[] mColors;

    public ColorFilteredStateDrawable(Drawable drawable, int[][] states, int[] colors) {
        super(new Drawable[]{drawable});
        mStates = states;
        mColors = colors;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int count = Math.min(mStates.length, mColors.length);
        for (int i = 0; i < count; i++) {
            if (StateSet.stateSetMatches(mStates[i], state)) {
                if (mColors[i] == 0) {
                    clearColorFilter();
                } else {
                    setColorFilter(mColors[i], PorterDuff.Mode.SRC_ATOP);
                }
                return super.onStateChange(state) || true;
            }
        }
        clearColorFilter();
        return super.onStateChange(state);
    }
}
