package com.norlelor.video.albumlist.layout;

import android.util.SparseArray;
import android.view.View;

import com.norlelor.video.albumlist.widget.BaseLayoutManager;
import com.norlelor.video.albumlist.widget.LayoutManager;

/**
 * One block of a BlocksView: a run of consecutive adapter positions (firstPosition..lastPosition)
 * laid out together in a band along the main axis. Subclasses place the items of the band.
 * "min/max" are the band's edges on the main axis, "start/end" its edges on the cross axis.
 */
public abstract class BlockLayout {
    protected BaseLayoutManager layoutManager;
    protected final SparseArray<View> views = new SparseArray<>();
    protected final Object[] itemHolder = new Object[1];

    private int mItemCount;
    private int mFirstPosition = -1;
    private int mLastPosition = -2;
    private int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
    private int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
    private int mHorizontalMargin;
    private int mVerticalMargin;
    private int mLayoutMin;
    private int mLayoutMax;
    private int mLayoutStart;
    private int mLayoutEnd;

    /** Lays out positions from start on, until the band's max edge reaches toLimit. */
    public abstract boolean appendAttachedItems(int start, int toLimit, boolean oneColumnMode);

    /** Lays out positions from start backwards, until the band's min edge reaches toLimit. */
    public abstract boolean prependAttachedItems(int start, int toLimit, boolean oneColumnMode);

    /** Creates (without attaching) the items from start on; returns their size on the main axis. */
    public int appendPreLoadItems(int start) {
        int size = 0;
        for (int i = Math.max(start, getFirstPosition()); i <= getLastPosition() && i < layoutManager.getCount(); ++i) {
            size += layoutManager.createItem(i, true, itemHolder);
        }
        return size;
    }

    public int prependPreLoadItems(int start) {
        int size = 0;
        for (int i = Math.min(start, getLastPosition()); i >= getFirstPosition() && i >= 0; --i) {
            size += layoutManager.createItem(i, false, itemHolder);
        }
        return size;
    }

    public boolean isRecyclable(int currentIndex, int startIndex, int endIndex, boolean fromStart) {
        return true;
    }

    public void setLayoutManager(BaseLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setItemCount(int count) {
        mItemCount = count;
    }

    public int getItemCount() {
        return mItemCount;
    }

    public void setPositionRange(int first, int last) {
        mFirstPosition = first;
        mLastPosition = last;
    }

    public int getFirstPosition() {
        return mFirstPosition;
    }

    public int getLastPosition() {
        return mLastPosition;
    }

    public boolean isOutRang(int position) {
        return position < mFirstPosition || position > mLastPosition;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void setHorizontalMargin(int margin) {
        mHorizontalMargin = margin;
    }

    public void setVerticalMargin(int margin) {
        mVerticalMargin = margin;
    }

    public int getHorizontalMargin() {
        return mHorizontalMargin;
    }

    public int getVerticalMargin() {
        return mVerticalMargin;
    }

    private boolean isVertical() {
        return layoutManager == null || layoutManager.getOrientation() == LayoutManager.Orientation.VERTICAL;
    }

    /** Gap between neighbours on the cross axis. */
    protected int getCrossGap() {
        return isVertical() ? mHorizontalMargin : mVerticalMargin;
    }

    /** Gap between lines on the main axis. */
    protected int getMainGap() {
        return isVertical() ? mVerticalMargin : mHorizontalMargin;
    }

    public int getMarginMin() {
        return isVertical() ? mMarginTop : mMarginLeft;
    }

    public int getMarginMax() {
        return isVertical() ? mMarginBottom : mMarginRight;
    }

    public int getMarginStart() {
        return isVertical() ? mMarginLeft : mMarginTop;
    }

    public int getMarginEnd() {
        return isVertical() ? mMarginRight : mMarginBottom;
    }

    public int getPaddingMin() {
        return isVertical() ? mPaddingTop : mPaddingLeft;
    }

    public int getPaddingMax() {
        return isVertical() ? mPaddingBottom : mPaddingRight;
    }

    public int getPaddingStart() {
        return isVertical() ? mPaddingLeft : mPaddingTop;
    }

    public int getPaddingEnd() {
        return isVertical() ? mPaddingRight : mPaddingBottom;
    }

    /** Places the band: its min edge on the main axis and its start/end on the cross axis. */
    public void setLayoutRange(int min, int start, int end) {
        mLayoutMin = min;
        mLayoutMax = min + getPaddingMin() + getPaddingMax();
        mLayoutStart = start;
        mLayoutEnd = end;
    }

    public int getLayoutMin() {
        return mLayoutMin;
    }

    public int getLayoutMax() {
        return mLayoutMax;
    }

    public int getLayoutStart() {
        return mLayoutStart;
    }

    public int getLayoutEnd() {
        return mLayoutEnd;
    }

    /**
     * Lays out an appended item by its far edges (cross end and main end, margins included) and
     * grows the band to hold it.
     */
    protected void layoutAppendedItem(View view, int position, int crossEnd, int mainEnd) {
        layoutManager.layoutItem(view, position, crossEnd, mainEnd);
        mLayoutMax = Math.max(mLayoutMax, mainEnd + getPaddingMax());
    }

    protected void layoutPrependedItem(View view, int position, int crossEnd, int mainEnd) {
        layoutManager.layoutItem(view, position, crossEnd, mainEnd);
        int mainStart = mainEnd - layoutManager.getMainSize(view) - layoutManager.getMarginMin(view);
        mLayoutMin = Math.min(mLayoutMin, mainStart - getPaddingMin());
    }
}
