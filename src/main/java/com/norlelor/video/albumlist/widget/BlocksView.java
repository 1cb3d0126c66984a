/*
 * Shows an adapter's items as child views of a TV list, placed by its layout manager in each
 * layout pass. During onLayout the layout manager lays out its blocks and takes each item view
 * through obtainView, which stamps the item's holder with the current pass. Holders left unstamped
 * are then detached into a pool kept per view type, and getItemView fills a separate cache of
 * bound, measured views that are never attached. Focus is tracked through requestChildFocus and a
 * global focus listener, and the view scrolls to keep the focused item in sight. D-pad keys move
 * focus with FocusFinder, and the centre or enter key reports clicks.
 */
package com.norlelor.video.albumlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV list view: an adapter's items laid out in blocks (see BlockLayout) by its layout manager.
 * The D-pad moves focus between items; the view scrolls to keep the focused item in sight, and
 * tells its listeners about clicks, focus changes, scrolling and reaching a border.
 */
public class BlocksView extends ViewGroup {
    private final PreloadLayoutManager mLayoutManager;
    private Adapter mAdapter;
    /**
     * Holders now added as children, keyed by adapter position; only obtainView adds to it.
     */
    private final SparseArray<ViewHolder> mAttached = new SparseArray<>();
    /**
     * Detached holders, listed per view type; takeFromPool hands out the last one added.
     */
    private final SparseArray<List<ViewHolder>> mPool = new SparseArray<>();
    /**
     * Holders made by getItemView: bound and measured but never added as children; dropped by any
     * data change.
     */
    private final SparseArray<ViewHolder> mPreloadCache = new SparseArray<>();
    /**
     * Bumped in each onLayout; obtainView copies it into the holder, so a holder still carrying an
     * older value was not placed in this pass.
     */
    private int mLayoutPass;
    /**
     * The remembered focus item, -1 for none; it outlives focus loss so
     * onRequestFocusInDescendants can return focus to it.
     */
    private int mFocusPosition = -1;
    /**
     * The holder whose view holds focus, null when focus is outside the items; cleared by the
     * global listener or when the holder is detached.
     */
    private ViewHolder mFocusedHolder;
    private int mDirection = View.FOCUS_DOWN;
    private boolean mFirstLayoutDone;
    private LayoutManager.FocusPlace mFocusPlace = LayoutManager.FocusPlace.FOCUS_EDGE;
    private int mFocusMode;
    private boolean mFocusMemorable = true;
    private int mShakeForbidden;
    private int mFocusLoop;
    private int mFocusLeaveForbidden;
    private boolean mQuickFocusLeaveForbidden;
    private boolean mClipCanvas = true;
    private boolean mShowPositionInfo;
    private int mHorizontalMargin;
    private float[] mScrollRoteScale;
    private int mVerticalMargin;

    private OnItemClickListener mOnItemClickListener;
    private OnItemFocusChangedListener mOnItemFocusChangedListener;
    private OnFocusLostListener mOnFocusLostListener;
    private OnScrollListener mOnScrollListener;
    private OnMoveToTheBorderListener mOnMoveToTheBorderListener;
    private OnFocusPositionChangedListener mOnFocusPositionChangedListener;
    private OnItemStateChangeListener mOnItemStateChangeListener;
    private OnFirstLayoutListener mOnFirstLayoutListener;
    private OnAttachStateChangeListener mOnAttachStateChangeListener;
    private OnLayoutFinishedListener mOnLayoutFinishedListener;
    private OnFocusSearchListener mOnFocusSearchListener;

    private final ViewTreeObserver.OnGlobalFocusChangeListener mGlobalFocusListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    // Runs for focus moves anywhere in the window, but acts only when focus leaves
                    // the items, either to another view or to none. Listeners are told in this
                    // order: the item lost focus, its position lost focus, then focus was lost.
                    // mFocusPosition is kept.
                    if (mFocusedHolder != null && (newFocus == null || !isDescendant(newFocus))) {
                        ViewHolder lost = mFocusedHolder;
                        // Cleared before any listener runs, so a listener that moves focus again
                        // does not get the same holder reported twice.
                        mFocusedHolder = null;
                        if (mOnItemFocusChangedListener != null) {
                            mOnItemFocusChangedListener.onItemFocusChanged(BlocksView.this, lost, false);
                        }
                        if (mOnFocusPositionChangedListener != null) {
                            mOnFocusPositionChangedListener.onFocusPositionChanged(BlocksView.this, lost.getLayoutPosition(), false);
                        }
                        if (mOnFocusLostListener != null) {
                            mOnFocusLostListener.onFocusLost(BlocksView.this, lost);
                        }
                    }
                }
            };

    public BlocksView(Context context) {
        this(context, null);
    }

    public BlocksView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlocksView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new PreloadLayoutManager(this);
        // Children get the first chance at focus; the view itself takes focus only if none of them
        // does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setChildrenDrawingOrderEnabled(false);
    }

    // ---- adapter and holders

    public void setAdapter(Adapter adapter) {
        // Unlinks the old adapter, so its notify calls no longer reach this view.
        if (mAdapter != null) {
            mAdapter.mView = null;
        }
        // Holders made by the old adapter may not match the new one's view types, so all children,
        // pooled holders and cached views are dropped.
        removeAllHolders();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mView = this;
        }
        mFocusPosition = -1;
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setOrientation(LayoutManager.Orientation orientation) {
        mLayoutManager.setOrientation(orientation);
        requestLayout();
    }

    public LayoutManager.Orientation getOrientation() {
        return mLayoutManager.getOrientation();
    }

    void onDataSetChanged() {
        onDataSetChanged(0, Integer.MAX_VALUE);
    }

    void onDataSetChanged(int start, int end) {
        // Marks the attached holders in start..end; obtainView rebinds them the next time they are
        // laid out. For example, (3, 5) marks the holders at 3, 4 and 5 and leaves the rest bound.
        for (int i = 0; i < mAttached.size(); i++) {
            int position = mAttached.keyAt(i);
            if (position >= start && position <= end) {
                mAttached.valueAt(i).mNeedsBind = true;
            }
        }
        // The whole preload cache goes, whatever the range.
        mPreloadCache.clear();
        requestLayout();
    }

    /** The item view for position, created or reused, bound, attached and measured. */
    @SuppressWarnings("unchecked")
    View obtainView(int position) {
        // Finds a holder in this order: the one attached at the position, one preloaded for it,
        // one from the pool, then a new one from the adapter.
        int type = mAdapter.getItemViewType(position);
        ViewHolder holder = mAttached.get(position);
        // A holder attached here with a different view type can't show this item, so it is pooled
        // and the search goes on.
        if (holder != null && holder.mItemViewType != type) {
            detachHolder(holder);
            mAttached.remove(position);
            holder = null;
        }
        // Only a holder that was not already attached gets added as a child; an attached one is
        // just rebound if needed and measured again.
        boolean attach = holder == null;
        if (holder == null) {
            holder = mPreloadCache.get(position);
            // Taken out of the cache whether or not it is used.
            mPreloadCache.remove(position);
            if (holder != null && (holder.mItemViewType != type || holder.mNeedsBind)) {
                holder = null;
            }
        }
        if (holder == null) {
            holder = takeFromPool(type);
            if (holder == null) {
                holder = mAdapter.onCreateViewHolder(this, type);
                holder.mItemViewType = type;
            }
            // Pooled and new holders always get bound, since they may hold another item's data.
            holder.mNeedsBind = true;
        }
        // The position is set before binding, so the adapter can read it through
        // getLayoutPosition.
        holder.mPosition = position;
        if (holder.mNeedsBind) {
            holder.mNeedsBind = false;
            mAdapter.onBindViewHolder(holder, position);
        }
        // Marks the holder as placed in this pass, so onLayout keeps it.
        holder.mLayoutPass = mLayoutPass;
        View view = holder.itemView;
        if (attach) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                // Default params are MarginLayoutParams with zero margins, so the layout manager's
                // margin reads work.
                lp = generateDefaultLayoutParams();
            }
            view.setFocusable(mAdapter.isFocusable(position));
            // Appended without asking for a new layout, since this runs while a layout is in
            // progress.
            addViewInLayout(view, -1, lp, true);
            mAttached.put(position, holder);
            mAdapter.onViewAttachedToWindow(holder);
            if (mOnItemStateChangeListener != null) {
                mOnItemStateChangeListener.onItemAttached(this, holder);
            }
        }
        // Measured on every call, attached or not, so the item's size follows the view's current
        // size and orientation.
        measureItem(view);
        return view;
    }

    /** The view for position, bound and measured but not attached: for preloading. */
    public View getItemView(int position) {
        // Returns an attached or cached view as it is. Otherwise a new holder is created, not
        // taken from the pool, then bound, measured and cached, but never added as a child.
        ViewHolder holder = mAttached.get(position);
        if (holder == null) {
            holder = mPreloadCache.get(position);
        }
        if (holder == null) {
            int type = mAdapter.getItemViewType(position);
            holder = mAdapter.onCreateViewHolder(this, type);
            holder.mItemViewType = type;
            holder.mPosition = position;
            mAdapter.onBindViewHolder(holder, position);
            // measureItem reads lp.width and lp.height, so the view must have params first.
            if (holder.itemView.getLayoutParams() == null) {
                holder.itemView.setLayoutParams(generateDefaultLayoutParams());
            }
            measureItem(holder.itemView);
            mPreloadCache.put(position, holder);
        }
        return holder.itemView;
    }

    /** Drops preloaded views outside first..last. */
    public void clearUselessPreloadCache(int first, int last) {
        // Walks backwards because removeAt shifts the later entries. With first 10 and last 20,
        // the views at 9 and 21 go and those at 10 to 20 stay.
        for (int i = mPreloadCache.size() - 1; i >= 0; i--) {
            int position = mPreloadCache.keyAt(i);
            if (position < first || position > last) {
                mPreloadCache.removeAt(i);
            }
        }
    }

    /** Forgets the preloaded views. */
    public void reset() {
        mPreloadCache.clear();
    }

    private void measureItem(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        boolean vertical = getOrientation() == LayoutManager.Orientation.VERTICAL;
        // The content box; Math.max keeps it at 0 or more before the view has a size.
        int width = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight());
        int height = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        // The cross axis is bounded by the content box. For a vertical view 1080 wide with 40
        // padding on each side, MATCH_PARENT gives exactly 1000 and WRAP_CONTENT gives at most
        // 1000; a fixed width passes through.
        int widthSpec = vertical ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, lp.width)
                : mainSpec(lp.width, width);
        int heightSpec = vertical ? mainSpec(lp.height, height)
                : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, lp.height);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * The main axis is not bounded. A fixed size is exact, MATCH_PARENT takes the whole content
     * length, and WRAP_CONTENT is unspecified, so the item may be as long as its content.
     */
    private static int mainSpec(int size, int viewSize) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        if (size == LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(viewSize, MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    private ViewHolder takeFromPool(int type) {
        List<ViewHolder> list = mPool.get(type);
        // Returns null when no holder of that type is pooled.
        return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private void detachHolder(ViewHolder holder) {
        // The caller removes the holder from mAttached. Here the view is removed as a child
        // without asking for a layout, the adapter and listener are told, and the holder goes to
        // the pool with position -1.
        if (holder == mFocusedHolder) {
            mFocusedHolder = null;
        }
        removeViewInLayout(holder.itemView);
        if (mAdapter != null) {
            mAdapter.onViewDetachedFromWindow(holder);
        }
        if (mOnItemStateChangeListener != null) {
            mOnItemStateChangeListener.onItemDetached(this, holder);
        }
        List<ViewHolder> list = mPool.get(holder.mItemViewType);
        if (list == null) {
            list = new ArrayList<>();
            mPool.put(holder.mItemViewType, list);
        }
        holder.mPosition = -1;
        list.add(holder);
    }

    private void removeAllHolders() {
        // detachHolder leaves mAttached as it is, so the map is cleared afterwards. The pool is
        // cleared last, which drops the holders just pooled too.
        for (int i = mAttached.size() - 1; i >= 0; i--) {
            detachHolder(mAttached.valueAt(i));
        }
        mAttached.clear();
        mPool.clear();
        mPreloadCache.clear();
    }

    // ---- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes its size from the specs alone. Children are measured only in obtainView, during
        // layout.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mAdapter == null) {
            return;
        }
        // With the pass bumped, say from 5 to 6, every holder that obtainView hands out now
        // carries 6, and any still carrying 5 was not placed and gets detached below.
        mLayoutPass++;
        mLayoutManager.layoutChildren();
        // Backwards, because removeAt shifts the later entries.
        for (int i = mAttached.size() - 1; i >= 0; i--) {
            ViewHolder holder = mAttached.valueAt(i);
            if (holder.mLayoutPass != mLayoutPass) {
                mAttached.removeAt(i);
                detachHolder(holder);
            }
        }
        // A zero scroll still clamps to the new content length. If content shrinks to 1500 in a
        // view 1000 long that is scrolled to 1800, it moves back to 500.
        mLayoutManager.scrollBy(0, 0);
        // Reported once, and only after a layout that attached at least one item.
        if (!mFirstLayoutDone && mAttached.size() > 0) {
            mFirstLayoutDone = true;
            if (mOnFirstLayoutListener != null) {
                mOnFirstLayoutListener.onFirstLayout(this);
            }
        }
        // A layout may have moved the focused item, so it is brought back into sight.
        View focused = getFocusedChild();
        if (focused != null) {
            scrollToView(focused);
        }
        if (mOnLayoutFinishedListener != null) {
            mOnLayoutFinishedListener.onLayoutFinished(this);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // MarginLayoutParams, so that item margins can be read from any item.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    // ---- positions

    public ViewHolder getViewHolderByPosition(int position) {
        return mAttached.get(position);
    }

    public View getViewByPosition(int position) {
        ViewHolder holder = mAttached.get(position);
        return holder != null ? holder.itemView : null;
    }

    /** The position of an item view (or of a view inside one), -1 when it is not an item here. */
    public int getViewPosition(View view) {
        // Works for views nested inside an item too, since findHolder climbs to the item view.
        ViewHolder holder = findHolder(view);
        return holder != null ? holder.mPosition : -1;
    }

    private ViewHolder findHolder(View view) {
        // Climbs to the ancestor that is a direct child of this view, then searches the attached
        // holders for it. The result is null for views outside this view or for children that are
        // not attached items.
        while (view != null && view.getParent() != this) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            return null;
        }
        for (int i = 0; i < mAttached.size(); i++) {
            if (mAttached.valueAt(i).itemView == view) {
                return mAttached.valueAt(i);
            }
        }
        return null;
    }

    private boolean isDescendant(View view) {
        return findHolder(view) != null;
    }

    public int getFirstAttachedPosition() {
        return mLayoutManager.getFirstAttachedPosition();
    }

    public int getLastAttachedPosition() {
        return mLayoutManager.getLastAttachedPosition();
    }

    /** The last direction focus moved in (a View.FOCUS_* value). */
    public int getDirection() {
        return mDirection;
    }

    public int getFocusPosition() {
        return mFocusPosition;
    }

    /** Makes position the focused one; moves focus to it at once when this view has focus. */
    public void setFocusPosition(int position) {
        // Only remembers the position when the item is not attached or the view lacks focus; focus
        // goes there later through onRequestFocusInDescendants.
        mFocusPosition = position;
        View view = getViewByPosition(position);
        if (view != null && hasFocus()) {
            view.requestFocus();
        }
    }

    // ---- focus and keys

    @Override
    protected boolean onRequestFocusInDescendants(int direction, android.graphics.Rect previouslyFocusedRect) {
        // The remembered item gets focus back when memory is on, or when there is no previous
        // rectangle to search from. If that fails, the default search runs.
        if (mFocusMemorable || previouslyFocusedRect == null) {
            View view = getViewByPosition(mFocusPosition);
            if (view != null && view.requestFocus(direction, null)) {
                return true;
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // The parent's focus handling runs first. A focus move inside the item that already has
        // focus changes nothing, because the holder is the same.
        super.requestChildFocus(child, focused);
        ViewHolder holder = findHolder(child);
        if (holder == null || holder == mFocusedHolder) {
            return;
        }
        ViewHolder old = mFocusedHolder;
        mFocusedHolder = holder;
        mFocusPosition = holder.mPosition;
        // The order is old item loses focus, new item gains it, then the position listener; after
        // that the item is scrolled into sight.
        if (old != null && mOnItemFocusChangedListener != null) {
            mOnItemFocusChangedListener.onItemFocusChanged(this, old, false);
        }
        if (mOnItemFocusChangedListener != null) {
            mOnItemFocusChangedListener.onItemFocusChanged(this, holder, true);
        }
        if (mOnFocusPositionChangedListener != null) {
            mOnFocusPositionChangedListener.onFocusPositionChanged(this, mFocusPosition, true);
        }
        scrollToView(child);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Searches inside this view first, then asks the listener, and only then lets the parent
        // search.
        View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (next != null) {
            return next;
        }
        if (mOnFocusSearchListener != null) {
            View found = mOnFocusSearchListener.onFocusSearch(this, focused, direction);
            if (found != null) {
                return found;
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The focused child and its descendants get the key first; the rest runs only if they did
        // not handle it.
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        View focusedChild = getFocusedChild();
        if (focusedChild == null) {
            return false;
        }
        int keyCode = event.getKeyCode();
        // A click fires on the release of centre or enter, and is consumed only when a listener
        // took it.
        if (event.getAction() == KeyEvent.ACTION_UP
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            ViewHolder holder = findHolder(focusedChild);
            if (holder != null && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(this, holder);
                return true;
            }
            return false;
        }
        int direction = directionOf(keyCode);
        // Only arrow keys on press go on; releases and other keys are left unhandled.
        if (direction == 0 || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // The direction is saved before searching, so it is set even when focus can't move.
        mDirection = direction;
        // findFocus gives the deepest focused view, so the search starts from the focused view
        // inside the item.
        View next = FocusFinder.getInstance().findNextFocus(this, findFocus(), direction);
        if (next != null) {
            return next.requestFocus(direction);
        }
        // At the border the listener is told first. The return value then says whether the key is
        // kept from the parent: with FOCUS_UP | FOCUS_DOWN forbidden, pressing down at the bottom
        // returns true, while left returns false and lets the parent move focus.
        if (mOnMoveToTheBorderListener != null) {
            mOnMoveToTheBorderListener.onMoveToTheBorder(this, focusedChild, direction);
        }
        // A forbidden direction keeps focus here at the border.
        return (mFocusLeaveForbidden & direction) == direction && mFocusLeaveForbidden != 0;
    }

    private static int directionOf(int keyCode) {
        // Maps D-pad arrows to focus directions, and any other key to 0.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            default:
                return 0;
        }
    }

    /** Scrolls so that the item is in sight: centred, or just inside the near edge. */
    private void scrollToView(View child) {
        boolean vertical = getOrientation() == LayoutManager.Orientation.VERTICAL;
        int start = vertical ? child.getTop() : child.getLeft();
        int end = vertical ? child.getBottom() : child.getRight();
        int scroll = vertical ? getScrollY() : getScrollX();
        int length = vertical ? getHeight() : getWidth();
        int padMin = vertical ? getPaddingTop() : getPaddingLeft();
        int padMax = vertical ? getPaddingBottom() : getPaddingRight();
        int delta;
        // Centring: an item from 900 to 1100 in a view 1000 long at scroll 0 gives delta 1000 -
        // 500 = 500. Edge mode moves only as much as needed: the same item with bottom padding 50
        // gives delta 1100 - 950 = 150.
        if (mFocusPlace == LayoutManager.FocusPlace.FOCUS_CENTER) {
            delta = (start + end) / 2 - (scroll + length / 2);
        } else if (start < scroll + padMin) {
            delta = start - (scroll + padMin);
        } else if (end > scroll + length - padMax) {
            delta = end - (scroll + length - padMax);
        } else {
            delta = 0;
        }
        if (delta == 0) {
            return;
        }
        // Start and stop are reported for every non-zero request; onScroll only when scrollBy,
        // which clamps to the content, really moved.
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStart(this);
        }
        int scrolled = mLayoutManager.scrollBy(delta, 0);
        if (mOnScrollListener != null) {
            if (scrolled != 0) {
                mOnScrollListener.onScroll(this, getFirstAttachedPosition(), getLastAttachedPosition(),
                        mAdapter != null ? mAdapter.getCount() : 0);
            }
            mOnScrollListener.onScrollStop(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The focus listener is registered only while the view is attached.
        getViewTreeObserver().addOnGlobalFocusChangeListener(mGlobalFocusListener);
        if (mOnAttachStateChangeListener != null) {
            mOnAttachStateChangeListener.onViewAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the parent detaches, while the tree observer is still the window's.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mGlobalFocusListener);
        if (mOnAttachStateChangeListener != null) {
            mOnAttachStateChangeListener.onViewDetachedFromWindow(this);
        }
        super.onDetachedFromWindow();
    }

    // ---- settings

    public void setFocusPlace(LayoutManager.FocusPlace place) {
        mFocusPlace = place;
    }

    public void setFocusMode(int mode) {
        mFocusMode = mode;
    }

    public void setFocusMemorable(boolean memorable) {
        mFocusMemorable = memorable;
    }

    /** Directions (View.FOCUS_* values or-ed) in which the border is not shaken. */
    public void setShakeForbidden(int directions) {
        mShakeForbidden = directions;
    }

    public void setFocusLoop(int directions) {
        mFocusLoop = directions;
    }

    /** Directions (View.FOCUS_* values or-ed) in which focus may not leave this view. */
    public void setFocusLeaveForbidden(int directions) {
        mFocusLeaveForbidden = directions;
    }

    public void setQuickFocusLeaveForbidden(boolean forbidden) {
        mQuickFocusLeaveForbidden = forbidden;
    }

    public void setClipCanvas(boolean clip) {
        mClipCanvas = clip;
        // Also passed to the platform's child clipping.
        setClipChildren(clip);
    }

    /** Scroll speed factors (kept for the scroll animation; scrolling here is immediate). */
    public void setScrollRoteScale(float normal, float fast, float fastest) {
        mScrollRoteScale = new float[]{normal, fast, fastest};
    }

    public void showPositionInfo(boolean show) {
        mShowPositionInfo = show;
    }

    public void setHorizontalMargin(int margin) {
        mHorizontalMargin = margin;
        // Pushed to the blocks the layout manager holds now; blocks added later don't get it from
        // here.
        for (com.norlelor.video.albumlist.layout.BlockLayout layout : mLayoutManager.getLayouts()) {
            layout.setHorizontalMargin(margin);
        }
    }

    public void setVerticalMargin(int margin) {
        mVerticalMargin = margin;
        for (com.norlelor.video.albumlist.layout.BlockLayout layout : mLayoutManager.getLayouts()) {
            layout.setVerticalMargin(margin);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemFocusChangedListener(OnItemFocusChangedListener listener) {
        mOnItemFocusChangedListener = listener;
    }

    public void setOnFocusLostListener(OnFocusLostListener listener) {
        mOnFocusLostListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnMoveToTheBorderListener(OnMoveToTheBorderListener listener) {
        mOnMoveToTheBorderListener = listener;
    }

    public void setOnFocusPositionChangedListener(OnFocusPositionChangedListener listener) {
        mOnFocusPositionChangedListener = listener;
    }

    public void setOnItemStateChangeListener(OnItemStateChangeListener listener) {
        mOnItemStateChangeListener = listener;
    }

    public void setOnFirstLayoutListener(OnFirstLayoutListener listener) {
        mOnFirstLayoutListener = listener;
    }

    public void setOnAttachStateChangeListener(OnAttachStateChangeListener listener) {
        mOnAttachStateChangeListener = listener;
    }

    public void setOnLayoutFinishedListener(OnLayoutFinishedListener listener) {
        mOnLayoutFinishedListener = listener;
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        mOnFocusSearchListener = listener;
    }

    // ---- adapter, holder, listeners

    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * Set by setAdapter while this adapter is in use, null otherwise; the notify methods do
         * nothing while it is null.
         */
        BlocksView mView;

        public abstract int getCount();

        /**
         * The view type keys the holder pool and decides whether a holder can be reused for a
         * position.
         */
        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public boolean isFocusable(int position) {
            return true;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        /** Rebinds the items from start to end (count of them) on the next layout. */
        public void notifyDataSetChanged(int start, int end, int count) {
            if (mView != null) {
                // The range is cut to count items. For start 4, end 20 and count 3 the items 4 to
                // 6 are marked; a count of 0 marks none, but the preload cache is still cleared
                // and a layout requested.
                mView.onDataSetChanged(start, Math.min(end, start + count - 1));
            }
        }

        /** Rebinds the items on the next layout. */
        public void notifyDataSetChanged() {
            if (mView != null) {
                mView.onDataSetChanged();
            }
        }
    }

    public static class ViewHolder {
        public final View itemView;
        /**
         * -1 while the holder is pooled.
         */
        int mPosition = -1;
        int mItemViewType;
        /**
         * The layout pass in which obtainView last gave out this holder.
         */
        int mLayoutPass;
        /**
         * Starts true, so a new holder is bound the first time obtainView gives it out.
         */
        boolean mNeedsBind = true;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public int getLayoutPosition() {
            return mPosition;
        }

        public int getItemViewType() {
            return mItemViewType;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, ViewHolder holder);
    }

    public interface OnItemFocusChangedListener {
        void onItemFocusChanged(ViewGroup parent, ViewHolder holder, boolean hasFocus);
    }

    public interface OnFocusLostListener {
        void onFocusLost(ViewGroup parent, ViewHolder holder);
    }

    public interface OnScrollListener {
        void onScrollStart(ViewGroup parent);

        void onScrollStop(ViewGroup parent);

        void onScroll(ViewGroup parent, int firstAttachedItem, int lastAttachedItem, int totalItemCount);
    }

    public interface OnMoveToTheBorderListener {
        void onMoveToTheBorder(ViewGroup parent, View child, int direction);
    }

    public interface OnFocusPositionChangedListener {
        void onFocusPositionChanged(ViewGroup parent, int position, boolean hasFocus);
    }

    public interface OnItemStateChangeListener {
        void onItemAttached(ViewGroup parent, ViewHolder holder);

        void onItemDetached(ViewGroup parent, ViewHolder holder);
    }

    public interface OnFirstLayoutListener {
        void onFirstLayout(ViewGroup parent);
    }

    public interface OnAttachStateChangeListener {
        void onViewAttachedToWindow(View view);

        void onViewDetachedFromWindow(View view);
    }

    public interface OnLayoutFinishedListener {
        void onLayoutFinished(ViewGroup parent);
    }

    /** Asked for the next focus when none is found inside the view; null lets the parent search. */
    public interface OnFocusSearchListener {
        View onFocusSearch(ViewGroup parent, View focused, int direction);
    }
}
