package com.welrirel.launcher3.one.appstore.myapplication;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * A LinearLayoutManager that, when the focus moves along the list to an item not laid out yet,
 * scrolls that item into view first so the focus search finds it; at either end the focus stays
 * on the current item.
 */
public class FocusLinearLayoutManager extends LinearLayoutManager {

    public FocusLinearLayoutManager(Context context) {
        super(context);
    }

    public FocusLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        int count = getItemCount();
        int fromPos = getPosition(focused);
        boolean horizontal = getOrientation() == HORIZONTAL;
        int next = fromPos;
        if ((horizontal && direction == View.FOCUS_LEFT) || (!horizontal && direction == View.FOCUS_UP)) {
            next = getReverseLayout() ? fromPos + 1 : fromPos - 1;
        } else if ((horizontal && direction == View.FOCUS_RIGHT) || (!horizontal && direction == View.FOCUS_DOWN)) {
            next = getReverseLayout() ? fromPos - 1 : fromPos + 1;
        } else {
            return super.onInterceptFocusSearch(focused, direction);
        }
        if (next < 0 || next >= count) {
            return focused;
        }
        if (findViewByPosition(next) == null) {
            scrollToPosition(next);
        }
        return super.onInterceptFocusSearch(focused, direction);
    }
}
