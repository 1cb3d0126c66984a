package com.norlelor.video.albumlist.widget;

import com.norlelor.video.albumlist.layout.BlockLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the blocks of a BlocksView, in order; each block takes the next run of adapter positions.
 */
public abstract class LayoutManager {
    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    /** Where the focused item is scrolled to: the middle of the view, or just inside its edge. */
    public enum FocusPlace {
        FOCUS_CENTER, FOCUS_EDGE
    }

    protected final List<BlockLayout> mLayouts = new ArrayList<>();

    public void setLayouts(List<? extends BlockLayout> layouts) {
        synchronized (this) {
            mLayouts.clear();
            if (layouts != null) {
                mLayouts.addAll(layouts);
            }
        }
        onLayoutsChanged();
    }

    public List<BlockLayout> getLayouts() {
        return Collections.unmodifiableList(mLayouts);
    }

    protected abstract void onLayoutsChanged();

    public abstract Orientation getOrientation();
}
