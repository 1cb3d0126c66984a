package com.welrirel.launcher3.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose vertical scrolling can be turned off, for lists nested in a
 * vertically scrolling page that must not scroll by themselves.
 */
public class FxcLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollVerticallyEnabled = true;

    public FxcLinearLayoutManager(Context context) {
        super(context);
    }

    public FxcLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollVerticallyEnabled(boolean enabled) {
        isScrollVerticallyEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollVerticallyEnabled && super.canScrollVertically();
    }
}
