/*
 * Works directly on the host's holder list. layoutChildren places each holder's measured view on a
 * grid, and scrollToPosition computes one item's target scroll offset from those laid-out bounds,
 * clamps it to the content length, scrolls the host and notifies the host's scroll listener around
 * the move. Both lengths and positions come from child bounds, so scrolling is only meaningful
 * after measure and layout have run. The setters are package-private; RecyclerView forwards its
 * public setters to them and requests a relayout where the grid changes.
 */
package com.norlelor.video.albumlist4.widget;

import android.view.View;

/**
 * Places the items of a {@link RecyclerView} in rows or columns and scrolls so the focused item
 * sits at the focus place.
 */
public class LayoutManager {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public enum FocusPlace {
        FOCUS_CENTER, FOCUS_EDGE
    }

    private final RecyclerView mHost;
    private Orientation mOrientation = Orientation.VERTICAL;
    private FocusPlace mFocusPlace = FocusPlace.FOCUS_EDGE;
    /**
     * This is the number of slots across one line: rows in horizontal mode, columns in vertical.
     * setNumRows keeps it at least 1, so the modulo in layoutChildren never divides by zero.
     */
    private int mNumRows = 1;
    private int mHorizontalMargin;
    private int mVerticalMargin;
    /**
     * -1 means unset. Once it is non-negative, scrollToPosition puts the item's centre at this
     * offset from the view start and ignores mFocusPlace.
     */
    private int mFocusPlaceLow = -1;
    private int mFocusPlaceHigh = -1;
    private float[] mScrollRoteScale = {1f, 1f, 1f};
    /**
     * This is the position last passed to scrollToPosition, recorded even when no view exists for
     * it. RecyclerView.requestFocus sends focus back there, and -1 means nothing has been scrolled
     * to yet.
     */
    private int mLastFocusPosition = -1;

    LayoutManager(RecyclerView host) {
        mHost = host;
    }

    void setOrientation(Orientation orientation) {
        mOrientation = orientation;
    }

    public Orientation getOrientation() {
        return mOrientation;
    }

    void setNumRows(int numRows) {
        mNumRows = Math.max(1, numRows);
    }

    void setHorizontalMargin(int margin) {
        mHorizontalMargin = margin;
    }

    void setVerticalMargin(int margin) {
        mVerticalMargin = margin;
    }

    void setFocusPlace(int low, int high) {
        mFocusPlaceLow = low;
        mFocusPlaceHigh = high;
    }

    void setFocusPlace(FocusPlace place) {
        mFocusPlace = place;
    }

    void setScrollRoteScale(float low, float middle, float high) {
        mScrollRoteScale = new float[] {low, middle, high};
    }

    int getLastFocusPosition() {
        return mLastFocusPosition;
    }

    private boolean horizontal() {
        return mOrientation == Orientation.HORIZONTAL;
    }

    /** Total length of the content along the scroll axis, paddings included. */
    private int contentLength() {
        // Takes the farthest right or bottom edge among all children, which already includes the
        // start padding. With no holders the result is just the end padding.
        int end = 0;
        for (RecyclerView.ViewHolder holder : mHost.getHolders()) {
            View v = holder.itemView;
            end = Math.max(end, horizontal() ? v.getRight() : v.getBottom());
        }
        return end + (horizontal() ? mHost.getPaddingRight() : mHost.getPaddingBottom());
    }

    private int viewLength() {
        return horizontal() ? mHost.getWidth() : mHost.getHeight();
    }

    /** Whether the content is longer than the view, so it can scroll. */
    public boolean isCanScroll(boolean includePadding) {
        int length = contentLength();
        if (!includePadding) {
            // Example: children end at 1900, end padding 60, view 1920. Including the padding
            // gives 1960 > 1920, so the content can scroll; excluding it gives 1900, so it cannot.
            length -= horizontal() ? mHost.getPaddingRight() : mHost.getPaddingBottom();
        }
        return length > viewLength();
    }

    /**
     * Walks the holders in adapter order, filling one line slot by slot. When a line is full,
     * lineStart moves past its widest (or tallest) item plus the margin. Example: horizontal, 2
     * rows, 200x100 items, left padding 40, horizontal margin 20, vertical margin 10. Items 0 and
     * 1 sit at x 40, at the top padding and 110 below it; items 2 and 3 sit at x 260.
     */
    void layoutChildren() {
        int lineSize = mNumRows;
        int lineStart = horizontal() ? mHost.getPaddingLeft() : mHost.getPaddingTop();
        int lineExtent = 0;
        int index = 0;
        for (RecyclerView.ViewHolder holder : mHost.getHolders()) {
            View v = holder.itemView;
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            int slot = index % lineSize;
            if (horizontal()) {
                int top = mHost.getPaddingTop() + slot * (h + mVerticalMargin);
                v.layout(lineStart, top, lineStart + w, top + h);
                lineExtent = Math.max(lineExtent, w);
            } else {
                int left = mHost.getPaddingLeft() + slot * (w + mHorizontalMargin);
                v.layout(left, lineStart, left + w, lineStart + h);
                lineExtent = Math.max(lineExtent, h);
            }
            index++;
            // Only a full line advances lineStart; a partly filled last line has nothing after it.
            if (index % lineSize == 0) {
                lineStart += lineExtent + (horizontal() ? mHorizontalMargin : mVerticalMargin);
                lineExtent = 0;
            }
        }
    }

    /** Scrolls so that the item at position lies at the focus place. */
    void scrollToPosition(int position) {
        // Recorded before the null check, so a later focus request on the host still aims at this
        // position.
        mLastFocusPosition = position;
        View v = mHost.getViewByPosition(position);
        if (v == null) {
            return;
        }
        int start = horizontal() ? v.getLeft() : v.getTop();
        int size = horizontal() ? v.getWidth() : v.getHeight();
        int current = horizontal() ? mHost.getScrollX() : mHost.getScrollY();
        int target;
        if (mFocusPlaceLow >= 0) {
            // Example: item at 900, width 200, low 400, so the target is 900 + 100 - 400 = 600.
            target = start + size / 2 - mFocusPlaceLow;
        } else if (mFocusPlace == FocusPlace.FOCUS_CENTER) {
            // Example: item at 900, width 200, view 1920, so the target is 1000 - 960 = 40.
            target = start + size / 2 - viewLength() / 2;
        } else {
            // Scrolls only as far as needed. If the item's start hides under the start padding, it
            // is aligned just inside that padding; if its end passes the view end, the end is
            // aligned with the edge. Example: scroll 0, item at 1800 with width 200, view 1920, so
            // the target is 80.
            int padStart = horizontal() ? mHost.getPaddingLeft() : mHost.getPaddingTop();
            if (start - current < padStart) {
                target = start - padStart;
            } else if (start + size - current > viewLength()) {
                target = start + size - viewLength();
            } else {
                target = current;
            }
        }
        // Clamping stops items near either end short of the focus place; content no longer than
        // the view gives max 0 and no scroll.
        int max = Math.max(0, contentLength() - viewLength());
        target = Math.max(0, Math.min(target, max));
        int delta = target - current;
        RecyclerView.OnScrollListener listener = mHost.getOnScrollListener();
        // With no movement, no listener method is called, so listeners only see real scrolls.
        if (delta == 0) {
            return;
        }
        // scrollBy moves immediately, so the whole sequence runs synchronously: onScrollBefore,
        // onScrollStart, the move, onScroll with the signed delta, then onScrollStop.
        if (listener != null) {
            listener.onScrollBefore(position);
            listener.onScrollStart();
        }
        if (horizontal()) {
            mHost.scrollBy(delta, 0);
        } else {
            mHost.scrollBy(0, delta);
        }
        if (listener != null) {
            listener.onScroll(mHost, horizontal() ? delta : 0, horizontal() ? 0 : delta, delta);
            listener.onScrollStop();
        }
    }
}
