package com.norlelor.video.albumlist.widget;

import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.albumlist.layout.BlockLayout;

/**
 * Lays out the blocks of a BlocksView one after another on the main axis (downwards when vertical,
 * rightwards when horizontal), each block placing its own items; scrolls the view along that axis.
 */
public class BaseLayoutManager extends LayoutManager {
    protected final BlocksView mBlocksView;
    protected final LayoutHelper mLayoutHelper;
    protected volatile boolean layouting;
    private Orientation mOrientation = Orientation.VERTICAL;
    private int mFirstAttached = -1;
    private int mLastAttached = -1;
    private int mContentLength;

    public BaseLayoutManager(BlocksView blocksView) {
        mBlocksView = blocksView;
        mLayoutHelper = new LayoutHelper(this);
    }

    @Override
    protected void onLayoutsChanged() {
        mBlocksView.requestLayout();
    }

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
    }

    @Override
    public Orientation getOrientation() {
        return mOrientation;
    }

    private boolean isVertical() {
        return mOrientation == Orientation.VERTICAL;
    }

    public int getCount() {
        BlocksView.Adapter<?> adapter = mBlocksView.getAdapter();
        return adapter != null ? adapter.getCount() : 0;
    }

    public int getFirstAttachedPosition() {
        return mFirstAttached;
    }

    public int getLastAttachedPosition() {
        return mLastAttached;
    }

    public int getStartPositionForAppend() {
        return mLastAttached + 1;
    }

    public int getStartPositionForPrepend() {
        return mFirstAttached - 1;
    }

    /** The block that holds position, or null. */
    public BlockLayout getBlockLayout(int position) {
        synchronized (this) {
            for (BlockLayout layout : mLayouts) {
                if (!layout.isOutRang(position)) {
                    return layout;
                }
            }
        }
        return null;
    }

    /** Length of everything laid out on the main axis, paddings of the view included. */
    public int getContentLength() {
        return mContentLength;
    }

    /**
     * Lays out every block: hands each the next run of positions and its band, then lets it place
     * its items.
     */
    void layoutChildren() {
        layouting = true;
        try {
            mFirstAttached = -1;
            mLastAttached = -1;
            int count = getCount();
            int main = isVertical() ? mBlocksView.getPaddingTop() : mBlocksView.getPaddingLeft();
            int crossStart = isVertical() ? mBlocksView.getPaddingLeft() : mBlocksView.getPaddingTop();
            int crossEnd = isVertical() ? mBlocksView.getWidth() - mBlocksView.getPaddingRight()
                    : mBlocksView.getHeight() - mBlocksView.getPaddingBottom();
            int position = 0;
            synchronized (this) {
                for (BlockLayout layout : mLayouts) {
                    layout.setLayoutManager(this);
                    int first = position;
                    int last = Math.min(position + layout.getItemCount(), count) - 1;
                    position += layout.getItemCount();
                    layout.setPositionRange(first, last);
                    if (last < first) {
                        layout.setLayoutRange(main, crossStart, crossEnd);
                        continue;
                    }
                    main += layout.getMarginMin();
                    layout.setLayoutRange(main, crossStart + layout.getMarginStart(), crossEnd - layout.getMarginEnd());
                    layout.appendAttachedItems(first, Integer.MAX_VALUE, false);
                    main = layout.getLayoutMax() + layout.getMarginMax();
                }
            }
            mContentLength = main + (isVertical() ? mBlocksView.getPaddingBottom() : mBlocksView.getPaddingRight());
        } finally {
            layouting = false;
        }
    }

    /** Creates (or reuses) and measures the item at position; returns its size on the main axis. */
    public int createItem(int position, boolean addToEnd, Object[] outItem) {
        View view = mBlocksView.obtainView(position);
        outItem[0] = view;
        return getMainSize(view);
    }

    /** Lays out an item by its far edges on the cross and main axes, its margins included. */
    public void layoutItem(View view, int position, int crossEnd, int mainEnd) {
        int crossRight = crossEnd - getMarginStart(view);
        int mainBottom = mainEnd - getMarginMin(view);
        int crossLeft = crossRight - getCrossSize(view);
        int mainTop = mainBottom - getMainSize(view);
        if (isVertical()) {
            view.layout(crossLeft, mainTop, crossRight, mainBottom);
        } else {
            view.layout(mainTop, crossLeft, mainBottom, crossRight);
        }
        mFirstAttached = mFirstAttached < 0 ? position : Math.min(mFirstAttached, position);
        mLastAttached = Math.max(mLastAttached, position);
    }

    public int getMainSize(View view) {
        return isVertical() ? view.getMeasuredHeight() : view.getMeasuredWidth();
    }

    public int getCrossSize(View view) {
        return isVertical() ? view.getMeasuredWidth() : view.getMeasuredHeight();
    }

    /** The item's margin before it on the cross axis. */
    public int getMarginStart(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            return isVertical() ? mlp.leftMargin : mlp.topMargin;
        }
        return 0;
    }

    /** The item's margin before it on the main axis. */
    public int getMarginMin(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            return isVertical() ? mlp.topMargin : mlp.leftMargin;
        }
        return 0;
    }

    /**
     * Scrolls the view by delta on the main axis, kept within the laid out content; returns the
     * distance scrolled.
     */
    public int scrollBy(int delta, int typeNum) {
        int viewLength = isVertical() ? mBlocksView.getHeight() : mBlocksView.getWidth();
        int current = isVertical() ? mBlocksView.getScrollY() : mBlocksView.getScrollX();
        int target = Math.max(0, Math.min(current + delta, Math.max(0, mContentLength - viewLength)));
        if (target != current) {
            if (isVertical()) {
                mBlocksView.scrollTo(mBlocksView.getScrollX(), target);
            } else {
                mBlocksView.scrollTo(target, mBlocksView.getScrollY());
            }
        }
        return target - current;
    }

    /** Forgets what is attached; the next layout lays out again from the first block. */
    public void release() {
        mFirstAttached = -1;
        mLastAttached = -1;
    }
}
