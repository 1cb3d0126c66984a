package com.norlelor.video.albumlist.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs rectangles into an area of fixed width: each one goes to the lowest place where it fits,
 * leftmost among equals, keeping the given gaps between neighbours.
 */
public class RectPacker {
    private ItemSize mParent;
    private int mHorizontalMargin;
    private int mVerticalMargin;
    private final List<ItemSize> mPacked = new ArrayList<>();

    public void reset(ItemSize parent, int horizontalMargin, int verticalMargin) {
        mParent = parent;
        mHorizontalMargin = horizontalMargin;
        mVerticalMargin = verticalMargin;
        mPacked.clear();
    }

    /** Returns the packed place, or null when the rectangle is wider than the area. */
    public ItemSize pack(int width, int height) {
        if (mParent == null || width > mParent.width) {
            return null;
        }
        List<Integer> xs = new ArrayList<>();
        xs.add(mParent.left);
        for (ItemSize s : mPacked) {
            xs.add(s.getRight() + mHorizontalMargin);
        }
        int bestX = -1;
        int bestY = Integer.MAX_VALUE;
        for (int x : xs) {
            if (x + width > mParent.getRight()) {
                continue;
            }
            int y = mParent.top;
            for (ItemSize s : mPacked) {
                if (s.left < x + width + mHorizontalMargin && x < s.getRight() + mHorizontalMargin) {
                    y = Math.max(y, s.getBottom() + mVerticalMargin);
                }
            }
            if (y < bestY || (y == bestY && x < bestX)) {
                bestY = y;
                bestX = x;
            }
        }
        if (bestX < 0) {
            return null;
        }
        ItemSize size = new ItemSize(bestX, bestY, bestX + width, bestY + height);
        mPacked.add(size);
        return size;
    }

    /** The height the packed rectangles take, from the area's top. */
    public int getPackedLength() {
        int max = 0;
        for (ItemSize s : mPacked) {
            max = Math.max(max, s.getBottom() - mParent.top);
        }
        return max;
    }
}
