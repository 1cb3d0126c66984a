/*
 * Lays out the items of one block by packing their measured sizes into a two-dimensional area,
 * then offsetting every packed position along the scroll axis. On append, the packed block starts
 * at the layout minimum plus padding. On prepend, it is placed so its packed length ends at the
 * layout maximum minus padding. fillItems creates each item through the layout manager, keeps its
 * view in views and its packed ItemSize in itemSizes (keyed by offset from the block's first
 * position), and both layout loops read these and clear views afterwards. The preload methods only
 * create items, without packing or placing them.
 */
package com.norlelor.video.albumlist.layout;

import android.util.AndroidRuntimeException;
import android.util.SparseArray;
import android.view.View;

import com.norlelor.video.albumlist.utils.ItemSize;
import com.norlelor.video.albumlist.utils.RectPacker;

public class RectLayout extends BlockLayout {
    /**
     * Reset at the start of every fillItems, so packed positions and getPackedLength describe only
     * the current block.
     */
    private RectPacker packer = new RectPacker();
    private SparseArray<ItemSize> itemSizes = new SparseArray<>();

    @Override
    public boolean appendAttachedItems(int start, int toLimit, boolean oneColumnMode) {
        // Nothing is laid out once attached content already reaches toLimit, or when isOutRang
        // rejects the start index.
        if(!this.isAppendLimitReached(toLimit) && !this.isOutRang(start)) {
            // Becomes true once any item is placed, and is the return value.
            boolean position = false;
            int offset = this.getAppendStartIndex(start);
            // Items are created and packed only when layout begins at the block's first position.
            if(offset == this.getFirstPosition()) {
                this.fillItems(true);
            }

            int layoutMin = this.getLayoutMin();
            // Origin for packed tops: layoutMin 200 and paddingMin 10 give 210, so an item packed
            // at top 50 goes at 260, and its bottom is 260 plus its height and min margin.
            int x = layoutMin + this.getPaddingMin();

            int position1;
            for(position1 = offset; position1 <= this.getLastPosition(); ++position1) {
                View view = this.views.get(position1);
                int index = position1 - this.getFirstPosition();
                ItemSize size = this.itemSizes.get(index);
                // The horizontal value passed on is the packed left offset plus the packed width
                // plus the start margin.
                int left = size.left + size.width + this.layoutManager.getMarginStart(view);
                int top = size.top + x;
                int bottom = top + size.height + this.layoutManager.getMarginMin(view);
                this.layoutAppendedItem(view, position1, left, bottom);
                position = true;
            }

            this.views.clear();
            return position;
        } else {
            return false;
        }
    }

    @Override
    public boolean prependAttachedItems(int start, int toLimit, boolean oneColumnMode) {
        if(!this.isPrependLimitReached(toLimit) && !this.isOutRang(start)) {
            int offset = this.getPrependStartIndex(start);
            // Prepending creates and packs the whole block only when it starts from the block's
            // last position.
            if(offset == this.getLastPosition()) {
                this.fillItems(false);
            }

            boolean position = false;
            int layoutMax = this.getLayoutMax();
            // Places the packed block against the far edge: layoutMax 1000, packed length 400 and
            // paddingMax 20 give 580, so an item packed at top 100 lands at 680.
            int x = layoutMax - this.packer.getPackedLength() - this.getPaddingMax();

            int position1;
            // Walks backwards, so items are prepended from last to first.
            for(position1 = offset; position1 >= this.getFirstPosition(); --position1) {
                View view = this.views.get(position1);
                int index = position1 - this.getFirstPosition();
                ItemSize size = this.itemSizes.get(index);
                int left = size.left + size.width + this.layoutManager.getMarginStart(view);
                int top = size.top + x;
                int bottom = top + size.height + this.layoutManager.getMarginMin(view);
                this.layoutPrependedItem(view, position1, left, bottom);
                position = true;
            }

            this.views.clear();
            return position;
        } else {
            return false;
        }
    }

    /**
     * When either attached position is -1, nothing is attached and layout restarts from the block
     * edge instead of the requested index.
     */
    private int getPrependStartIndex(int startIndex) {
        return this.layoutManager.getLastAttachedPosition() != -1 && this.layoutManager.getFirstAttachedPosition() != -1?startIndex:this.getLastPosition();
    }

    private int getAppendStartIndex(int startIndex) {
        return this.layoutManager.getLastAttachedPosition() != -1 && this.layoutManager.getFirstAttachedPosition() != -1?startIndex:this.getFirstPosition();
    }

    // Creates every item of the block and packs its size into the block area.
    private void fillItems(boolean forward) {
        this.resetLayoutSizes();

        for(int i = this.getFirstPosition(); i <= this.getLastPosition(); ++i) {
            this.layoutManager.createItem(i, forward, this.itemHolder);
            this.views.append(i, (View)this.itemHolder[0]);
            ItemSize size = this.createItemSize((View)this.itemHolder[0], i);
            // A null result from the packer aborts layout with an exception rather than leaving a
            // gap in itemSizes.
            if(size == null) {
                throw new AndroidRuntimeException();
            }

            this.itemSizes.append(i - this.getFirstPosition(), size);
        }

    }

    protected boolean isAppendLimitReached(int limit) {
        // True only when something is attached and the block's max edge already reaches the limit;
        // with nothing attached, this check never stops an append.
        return this.layoutManager.getLastAttachedPosition() >= 0 && this.getLayoutMax() >= limit;
    }

    protected final boolean isPrependLimitReached(int limit) {
        return this.layoutManager.getFirstAttachedPosition() >= 0 && this.getLayoutMin() <= limit;
    }

    private ItemSize createItemSize(View child, int position) {
        // Sizes include the start and min margins, so the packer reserves margin space along with
        // each item.
        int width = child.getMeasuredWidth() + this.layoutManager.getMarginStart(child);
        int height = child.getMeasuredHeight() + this.layoutManager.getMarginMin(child);
        return this.packer.pack(width, height);
    }

    private void resetLayoutSizes() {
        this.itemSizes.clear();
        // The packing area runs from layout start to layout end inside the padding, with
        // Integer.MAX_VALUE as the fourth argument so that bound is effectively never reached.
        ItemSize parentSize = new ItemSize(this.getLayoutStart() + this.getPaddingStart(), 0, this.getLayoutEnd() - this.getPaddingEnd(), Integer.MAX_VALUE);
        this.packer.reset(parentSize, this.getHorizontalMargin(), this.getVerticalMargin());
    }

    @Override
    public int appendPreLoadItems(int start) {
        // Creates each item from the start index up to the end of this block or the adapter count,
        // without packing or positioning; the returned constant does not depend on how many were
        // created.
        for(int i = this.getAppendStartIndex(start); i < this.layoutManager.getCount() && !this.isOutRang(i); ++i) {
            this.layoutManager.createItem(i, true, this.itemHolder);
        }

        return 1073741823;
    }

    @Override
    public int prependPreLoadItems(int start) {
        for(int i = this.getPrependStartIndex(start); i >= 0 && !this.isOutRang(i); --i) {
            this.layoutManager.createItem(i, false, this.itemHolder);
        }

        return 1073741823;
    }

    @Override
    public boolean isRecyclable(int currentIndex, int startIndex, int endIndex, boolean fromStart) {
        // A block is recyclable only when the removed range covers all of it: from the start,
        // endIndex must reach its last position; from the end, its first.
        return fromStart?endIndex >= this.getLastPosition():endIndex <= this.getFirstPosition();
    }
}
