package com.norlelor.video.albumlist.layout;

import android.view.View;

/**
 * Places the block's items one after another on the cross axis, starting a new line when the next
 * item would pass the block's end.
 */
public class ListLayout extends BlockLayout {
    private int mCross;
    private int mLineMin;
    private int mLineSize;
    private int mIndexInLine;
    private int mLine;

    @Override
    public boolean appendAttachedItems(int start, int toLimit, boolean oneColumnMode) {
        if (isOutRang(start) || (layoutManager.getLastAttachedPosition() >= 0 && getLayoutMax() >= toLimit
                && start != getFirstPosition())) {
            return false;
        }
        int crossStart = getLayoutStart() + getPaddingStart();
        int crossEnd = getLayoutEnd() - getPaddingEnd();
        if (start <= getFirstPosition()) {
            start = getFirstPosition();
            mCross = crossStart;
            mLineMin = getLayoutMin() + getPaddingMin();
            mLineSize = 0;
            mIndexInLine = 0;
            mLine = 0;
        }
        boolean laid = false;
        for (int position = start; position <= getLastPosition(); ++position) {
            if (position >= layoutManager.getCount()) {
                break;
            }
            layoutManager.createItem(position, true, itemHolder);
            View view = (View) itemHolder[0];
            int cross = layoutManager.getCrossSize(view) + layoutManager.getMarginStart(view);
            int main = layoutManager.getMainSize(view) + layoutManager.getMarginMin(view);
            if (mIndexInLine > 0 && (oneColumnMode || isLineFull(mLine, mIndexInLine, mCross + cross, crossEnd))) {
                mLineMin += mLineSize + getMainGap();
                mCross = crossStart;
                mLineSize = 0;
                mIndexInLine = 0;
                mLine++;
            }
            layoutAppendedItem(view, position, mCross + cross + layoutManager.getMarginStart(view),
                    mLineMin + main + layoutManager.getMarginMin(view));
            mCross += cross + getCrossGap();
            mLineSize = Math.max(mLineSize, main);
            mIndexInLine++;
            laid = true;
            if (getLayoutMax() >= toLimit) {
                break;
            }
        }
        return laid;
    }

    /** True when an item whose far edge is itemEnd does not fit on the current line. */
    protected boolean isLineFull(int line, int indexInLine, int itemEnd, int crossEnd) {
        return itemEnd > crossEnd;
    }

    @Override
    public boolean prependAttachedItems(int start, int toLimit, boolean oneColumnMode) {
        // Blocks are laid out from their first position, so a prepend lays out the whole block.
        if (isOutRang(start)) {
            return false;
        }
        return appendAttachedItems(getFirstPosition(), Integer.MAX_VALUE, oneColumnMode);
    }
}
