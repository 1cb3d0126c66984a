package com.norlelor.video.albumlist.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list layout whose lines hold a set number of items: the controller gives the count of each
 * line (the last count goes on for later lines), one line of all items without a controller.
 */
public class GridLayout extends ListLayout {
    private NumRowsController mNumRowsController;

    public void setNumRowsController(NumRowsController controller) {
        mNumRowsController = controller;
    }

    public NumRowsController getNumRowsController() {
        return mNumRowsController;
    }

    @Override
    protected boolean isLineFull(int line, int indexInLine, int itemEnd, int crossEnd) {
        if (mNumRowsController == null || mNumRowsController.size() == 0) {
            return super.isLineFull(line, indexInLine, itemEnd, crossEnd);
        }
        return indexInLine >= mNumRowsController.getCount(line);
    }

    public interface CountCallback {
        int count();
    }

    /** The item counts of the grid's lines, in order. */
    public static class NumRowsController {
        private final List<CountCallback> mCallbacks = new ArrayList<>();
        private final List<Integer> mCounts = new ArrayList<>();

        public void add(int count, CountCallback callback) {
            mCounts.add(count);
            mCallbacks.add(callback);
        }

        public int size() {
            return mCounts.size();
        }

        public int getCount(int line) {
            int index = Math.min(line, mCounts.size() - 1);
            CountCallback callback = mCallbacks.get(index);
            int count = callback != null ? callback.count() : mCounts.get(index);
            return Math.max(count, 1);
        }
    }
}
