/*
 * Steers left and right focus moves in a linear list. It computes the neighbouring adapter
 * position and scrolls to it when it lies past the last visible item. It then lets the default
 * focus search pick the view.
 */
package com.welrirel.launcher3.one.sdk.live.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.zentaria.lib.log.LogUtil;

public class FxcLinearLayoutManager extends LinearLayoutManager {
    public FxcLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int count = getItemCount();
        int fromPos = getPosition(focused);
        int lastVisibleItemPos = findLastVisibleItemPosition();
        int firstVisibleItemPos = findFirstVisibleItemPosition();
        // Other directions leave fromPos at the focused item's own position.
        switch (direction) {
            case View.FOCUS_LEFT:
                fromPos--;
                break;
            case View.FOCUS_RIGHT:
                fromPos++;
                break;
        }
        LogUtil.v("onInterceptFocusSearch , fromPos = " + fromPos + " , count = " + count + ", firstVisibleItemPos="+firstVisibleItemPos + " , lastVisibleItemPos = " + lastVisibleItemPos);
        // A target out of range returns the current view, so focus stays put at the ends; with 10
        // items and focus on position 9, right gives 10 and focus does not move.
        if (fromPos >= 0 && fromPos < count) {
            // Scrolling first lays out the target's view so the default search can find it; moves
            // to the left are not scrolled here.
            if (fromPos > lastVisibleItemPos) {
                scrollToPosition(fromPos);
            }
            focused = super.onInterceptFocusSearch(focused, direction);
        }
        return focused;
    }
}
