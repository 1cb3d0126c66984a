/*
 * Creates one holder per adapter item and adds every holder's view as a child at once, with no
 * recycling. Holders sit in mHolders at the index equal to their item position. The adapter's
 * notify methods call back into rebuild or appendHolders. Measuring is done here, while layout and
 * focus-driven scrolling go to LayoutManager. The focus overrides and drawing order return focus
 * to the last scrolled-to item, keep focus from leaving in chosen directions, shake an item when
 * focus cannot move, and draw the focused item on top.
 */
package com.norlelor.video.albumlist4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.norlelor.video.lib.share.utils.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A small grid list: every item of the adapter gets a holder; the {@link LayoutManager} places them
 * in rows (horizontal) or columns (vertical) and scrolls the focused one to the focus place.
 */
public class RecyclerView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, ViewHolder holder);
    }

    public interface OnItemFocusChangedListener {
        void onItemFocusChanged(ViewGroup parent, ViewHolder holder, boolean hasFocus);
    }

    public interface OnItemRecycledListener {
        void onItemRecycled(ViewGroup parent, ViewHolder holder);
    }

    public static abstract class OnScrollListener {
        public void onScrollStart() {
        }

        public void onScrollStop() {
        }

        public void onScroll(ViewParent parent, int dx, int dy, int scrollPx) {
        }

        public void onScrollBefore(int position) {
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        /**
         * -1 until appendHolders assigns the adapter position, which is also the holder's index in
         * mHolders.
         */
        int mPosition = -1;
        int mViewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public int getLayoutPosition() {
            return mPosition;
        }

        public int getItemViewType() {
            return mViewType;
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        /**
         * Set by setAdapter and cleared when another adapter replaces this one, so notifications
         * from a detached adapter do nothing.
         */
        private RecyclerView mHost;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            if (mHost != null) {
                mHost.rebuild();
            }
        }

        /** Items were only appended: holders are made for the new ones, the old ones stay. */
        public void notifyDataSetAdd() {
            // Only correct if the count grew. With a smaller count, appendHolders neither adds nor
            // removes anything, and the old holders remain.
            if (mHost != null) {
                mHost.appendHolders();
            }
        }
    }

    private Adapter mAdapter;
    private final List<ViewHolder> mHolders = new ArrayList<ViewHolder>();
    private final LayoutManager mLayoutManager = new LayoutManager(this);
    private OnItemClickListener mOnItemClickListener;
    private OnItemFocusChangedListener mOnItemFocusChangedListener;
    private OnItemRecycledListener mOnItemRecycledListener;
    private OnScrollListener mOnScrollListener;
    private int mFocusLeaveForbidden;
    private int mShakeForbidden;
    private boolean mQuickFocusLeaveForbidden = true;
    private int mFocusMode;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Drawing-order control lets getChildDrawingOrder put the focused item last; not clipping
        // lets an item draw beyond its own bounds.
        setChildrenDrawingOrderEnabled(true);
        setClipChildren(false);
        setFocusable(true);
        // Children get the first chance at focus. The view itself stays focusable, so focus sent
        // to it is redirected by the requestFocus override.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    public void setAdapter(Adapter adapter) {
        // Unhooks the old adapter first, so its notifications stop rebuilding this view.
        if (mAdapter != null) {
            mAdapter.mHost = null;
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mHost = this;
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /** Drops the old holders and creates and binds one for every item of the adapter. */
    void rebuild() {
        // The focused position is read before removeAllViews drops focus. After the holders are
        // recreated, the item at that same position takes focus back, provided the new count still
        // covers it.
        View focused = getFocusedChild();
        int focusPos = focused != null ? getChildPosition(focused) : -1;
        for (ViewHolder holder : mHolders) {
            // Every old holder is reported before its view is removed.
            if (mOnItemRecycledListener != null) {
                mOnItemRecycledListener.onItemRecycled(this, holder);
            }
        }
        removeAllViews();
        mHolders.clear();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // appendHolders starts at mHolders.size(), which is 0 after the clear, so it creates every
        // item.
        appendHolders();
        if (focusPos >= 0 && focusPos < count) {
            mHolders.get(focusPos).itemView.requestFocus();
        }
    }

    /**
     * Starting at the current holder count makes this serve as both the full build and an append.
     * Example: 10 holders and a count of 15 create positions 10 to 14, and each holder is bound
     * before its view is added.
     */
    @SuppressWarnings("unchecked")
    void appendHolders() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = mHolders.size(); i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            final ViewHolder holder = mAdapter.onCreateViewHolder(this, type);
            holder.mPosition = i;
            holder.mViewType = type;
            if (holder.itemView.getLayoutParams() == null) {
                // The ViewGroup default is WRAP_CONTENT for both sides, which onMeasure treats as
                // unconstrained.
                holder.itemView.setLayoutParams(generateDefaultLayoutParams());
            }
            mAdapter.onBindViewHolder(holder, i);
            mHolders.add(holder);
            addView(holder.itemView);
            // The listeners capture the holder itself, so its position is read when the event
            // fires.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(RecyclerView.this, holder);
                    }
                }
            });
            holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Any item gaining focus, whether by key, touch or setFocusPosition,
                        // scrolls itself to the focus place.
                        mLayoutManager.scrollToPosition(holder.mPosition);
                    }
                    if (mOnItemFocusChangedListener != null) {
                        mOnItemFocusChangedListener.onItemFocusChanged(RecyclerView.this, holder, hasFocus);
                    }
                }
            });
        }
    }

    /**
     * Linear search over the holders; a view that is not a holder's itemView gives -1.
     */
    int getChildPosition(View child) {
        for (ViewHolder holder : mHolders) {
            if (holder.itemView == child) {
                return holder.mPosition;
            }
        }
        return -1;
    }

    public View getViewByPosition(int position) {
        if (position < 0 || position >= mHolders.size()) {
            return null;
        }
        return mHolders.get(position).itemView;
    }

    public ViewHolder getViewHolderByPosition(int position) {
        if (position < 0 || position >= mHolders.size()) {
            return null;
        }
        return mHolders.get(position);
    }

    public int getFirstAttachedPosition() {
        // Every holder stays attached, so the first position is 0 and the last is count - 1; both
        // give -1 when the list is empty.
        return mHolders.isEmpty() ? -1 : 0;
    }

    public int getLastAttachedPosition() {
        return mHolders.size() - 1;
    }

    public int getFocusPosition() {
        // getFocusedChild returns the direct child that has or contains focus, so a focused view
        // nested in an item still maps to that item.
        View focused = getFocusedChild();
        return focused != null ? getChildPosition(focused) : -1;
    }

    public void setFocusPosition(int position) {
        setFocusPosition(position, false);
    }

    public void setFocusPosition(int position, boolean scroll) {
        View view = getViewByPosition(position);
        if (view != null) {
            view.requestFocus();
            // The focus listener already scrolls when focus actually changes. scroll=true scrolls
            // again, which also covers an item that was already focused, since then no focus
            // change fires.
            if (scroll) {
                mLayoutManager.scrollToPosition(position);
            }
        }
    }

    /**
     * Sends focus to the last scrolled-to position, or to item 0 before any scroll, so entering
     * the list again lands on the previous item. If that view is missing or unfocusable, the
     * ViewGroup default handles the request.
     */
    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        int pos = mLayoutManager.getLastFocusPosition();
        View view = getViewByPosition(pos < 0 ? 0 : pos);
        if (view != null && view.isFocusable()) {
            return view.requestFocus();
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = super.focusSearch(focused, direction);
        // The item shakes when the normal search finds nothing, unless every bit of the direction
        // is set in mShakeForbidden.
        if (next == null && focused != null && (mShakeForbidden & direction) != direction) {
            AnimationUtil.shakeAnimation(getContext(), focused, direction);
        }
        // For a forbidden direction, focus stays put when the target is nothing or is not a direct
        // child of this view; a target nested inside an item counts as leaving.
        if ((mFocusLeaveForbidden & direction) == direction && direction != 0
                && (next == null || next.getParent() != this)) {
            return focused;
        }
        return next;
    }

    public void setOrientation(LayoutManager.Orientation orientation) {
        // Each grid setter requests a layout so layoutChildren runs again; the focus-place setters
        // below skip that because they are only read when scrolling.
        mLayoutManager.setOrientation(orientation);
        requestLayout();
    }

    public void setNumRows(int numRows) {
        mLayoutManager.setNumRows(numRows);
        requestLayout();
    }

    public void setHorizontalMargin(int margin) {
        mLayoutManager.setHorizontalMargin(margin);
        requestLayout();
    }

    public void setVerticalMargin(int margin) {
        mLayoutManager.setVerticalMargin(margin);
        requestLayout();
    }

    public void setFocusPlace(int low, int high) {
        mLayoutManager.setFocusPlace(low, high);
    }

    public void setFocusPlace(LayoutManager.FocusPlace place) {
        mLayoutManager.setFocusPlace(place);
    }

    public void setFocusMode(int mode) {
        mFocusMode = mode;
    }

    public int getFocusMode() {
        return mFocusMode;
    }

    /** Directions (View.FOCUS_*) in which focus may not leave this view. */
    public void setFocusLeaveForbidden(int directions) {
        mFocusLeaveForbidden = directions;
    }

    /** Directions (View.FOCUS_*) in which a focused item does not shake when focus cannot move on. */
    public void setShakeForbidden(int directions) {
        mShakeForbidden = directions;
    }

    public void setQuickFocusLeaveForbidden(boolean forbidden) {
        mQuickFocusLeaveForbidden = forbidden;
    }

    public void setScrollRoteScale(float lowScale, float middleScale, float highScale) {
        mLayoutManager.setScrollRoteScale(lowScale, middleScale, highScale);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemFocusChangedListener(OnItemFocusChangedListener listener) {
        mOnItemFocusChangedListener = listener;
    }

    public void setOnItemRecycledListener(OnItemRecycledListener listener) {
        mOnItemRecycledListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    OnScrollListener getOnScrollListener() {
        return mOnScrollListener;
    }

    List<ViewHolder> getHolders() {
        return mHolders;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured at exactly its positive layout-params size and is otherwise
        // unconstrained. super.onMeasure then sizes this view from the parent's specs alone, not
        // from the children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int w = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int h = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(w, h);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds; LayoutManager positions the children from this view's paddings
        // and each child's measured size.
        mLayoutManager.layoutChildren();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // The focused child is drawn last, so a zoomed item stays above its neighbours.
        View focused = getFocusedChild();
        int focusIndex = focused != null ? indexOfChild(focused) : -1;
        if (focusIndex < 0) {
            return i;
        }
        if (i == childCount - 1) {
            return focusIndex;
        }
        // Example: 5 children with focus at index 1. Draw steps 0 to 4 map to children 0, 2, 3, 4
        // and 1.
        return i >= focusIndex ? i + 1 : i;
    }
}
