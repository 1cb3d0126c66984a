package com.norlelor.video.albumlist.widget;

import com.norlelor.video.albumlist.layout.BlockLayout;

/**
 * Loads the block after (or before) what the layout manager holds, for preloading.
 */
class LayoutHelper {
    private final BaseLayoutManager mLayoutManager;

    LayoutHelper(BaseLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    /** Returns the loaded size on the main axis, 0 when there is nothing after. */
    int loadNextBlock() {
        int start = mLayoutManager.getStartPositionForAppend();
        BlockLayout block = mLayoutManager.getBlockLayout(start);
        if (block == null || start >= mLayoutManager.getCount()) {
            return 0;
        }
        return block.appendPreLoadItems(start);
    }

    int loadPreviousBlock() {
        int start = mLayoutManager.getStartPositionForPrepend();
        BlockLayout block = mLayoutManager.getBlockLayout(start);
        if (block == null || start < 0) {
            return 0;
        }
        return block.prependPreLoadItems(start);
    }
}
