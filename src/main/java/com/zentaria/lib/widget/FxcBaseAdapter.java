/*
 * Base RecyclerView adapter that holds a list of items of type T and exposes slots for click, key
 * and focus listeners. It also runs D-pad and page-key navigation for the FxcRecyclerView it is
 * attached to. The constructors store the data list, loop flag, fragment and activity, take the
 * application context from the activity, and record the owning recycler. The selection, visibility
 * and navigation helpers read that recycler later. Navigation either focuses an already laid-out
 * neighbour or scrolls first and requests focus later through the static sHandler, blocking key
 * input for 400 ms through the launcher activity; scroll and lifecycle callbacks go to each holder
 * found in the visible position range.
 */
package com.zentaria.lib.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.FxcFragment;
import com.zentaria.lib.page.FxcFragmentActivity;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.divider.LinearLayoutColorDivider;
import com.zentaria.lib.widget.iface.BaseAdapterInterface;
import com.zentaria.lib.widget.iface.OnItemClickedListener;
import com.zentaria.lib.widget.iface.OnItemFocusListener;
import com.zentaria.lib.widget.iface.OnItemHolderFocusListener;
import com.zentaria.lib.widget.iface.OnItemHolderKeyListener;
import com.zentaria.lib.widget.iface.OnItemKeyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type kept in data and VH the holder type; the BaseAdapterInterface methods are the
 * listener getters and setters below.
 */
public abstract class FxcBaseAdapter<T, VH extends FxcBaseHolder> extends RecyclerView.Adapter<VH> implements BaseAdapterInterface {

    public static final int mDuration = 450;
    protected static final String ANIM_ALPHA_IN = "AlphaIn";
    protected static final String ANIM_ALPHA_OUT = "AlphaOUT";
    /**
     * Static, so the value is shared by every adapter instance rather than kept per adapter.
     */
    protected static long RecycledCount = 0;
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that loads this
     * class; being static, every adapter's delayed focus requests and deferred notifications share
     * this one queue.
     */
    protected static Handler sHandler = new Handler();
    /**
     * Application context taken from the launcher in the main constructor, not the activity
     * itself.
     */
    protected Context context;
    /**
     * 是否為當前頁面的中間目標,將其focus置中
     */
    protected boolean FocusCenter = false;
    protected OnItemClickedListener mOnItemClickedListener;
    protected OnItemKeyListener mOnItemKeyListener;
    protected FxcFragment<TopCategoryItem> fxcFragment;
    protected FxcFragmentActivity mLauncher;
    protected OnItemFocusListener mItemFocusListener;
    protected LinearLayoutColorDivider mLinearLayoutColorDivider;
    /**
     * 卡片縮放參數
     */
    protected float scaleSize = 1f;
    /**
     * Only addLast synchronizes on this lock; the other mutators change data without taking it.
     */
    protected final Object mLock = new Object();
    protected OnItemHolderFocusListener<VH> itemHolderFocusListener;
    protected OnItemHolderKeyListener<VH> itemHolderKeyListener;
    /**
     * Asks the touched view's parent not to intercept the rest of the gesture, and returns false
     * so the view still handles the event itself.
     */
    protected View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };
    /**
     * When true, getData maps any position onto the list modulo its size, so positions past the
     * end repeat the items.
     */
    protected boolean isLoop = false;
    protected boolean isChildTab = false;
    /**
     * Stored by reference, so it is the same list object the caller passed to the constructor or
     * setData; it may be null until setData, addAll or addLast supplies one.
     */
    protected List<T> data;
    protected Intent mIntent;

    /**
     * Convenience constructor with no fragment and no looping; pLauncher must be non-null because
     * the main constructor reads its application context.
     */
    public FxcBaseAdapter(FxcFragmentActivity pLauncher, FxcRecyclerView mOwnerRecycler, List<T> data) {
        this(pLauncher, null, false, mOwnerRecycler, data);
    }

    public FxcBaseAdapter(FxcFragmentActivity pLauncher, FxcFragment pFxcFragment, boolean isLoop, FxcRecyclerView mOwnerRecycler, OnItemClickedListener pOnItemClickedListener, List<T> data) {
        this(pLauncher, pFxcFragment, isLoop, mOwnerRecycler, data);
        this.mOnItemClickedListener = pOnItemClickedListener;
    }

    public FxcBaseAdapter(FxcFragmentActivity pLauncher, FxcFragment pFxcFragment, boolean isLoop, FxcRecyclerView mOwnerRecycler, OnItemKeyListener onItemKeyListener, OnItemClickedListener pOnItemClickedListener, List<T> data) {
        this(pLauncher, pFxcFragment, isLoop, mOwnerRecycler, data);
        mOnItemClickedListener = pOnItemClickedListener;
        mOnItemKeyListener = onItemKeyListener;
    }

    /**
     * Main constructor that the other three delegate to; they assign their listeners only after it
     * returns.
     */
    public FxcBaseAdapter(FxcFragmentActivity pLauncher, FxcFragment pFxcFragment, boolean isLoop, FxcRecyclerView mOwnerRecycler, List<T> data) {
        this.data = data;
        this.isLoop = isLoop;
        this.fxcFragment = pFxcFragment;
        mLauncher = pLauncher;
        this.context = mLauncher.getApplicationContext();
        setOwnerRecycler(mOwnerRecycler);
    }

    public FxcFragment getFxcFragment() {
        return fxcFragment;
    }

    public boolean isLoop() {
        return this.isLoop;
    }

    public void setLoop(boolean loop) {
        this.isLoop = loop;
    }

    public boolean isChildTab() {
        return isChildTab;
    }

    public void setChildTab(boolean childTab) {
        isChildTab = childTab;
    }

    public Context getmContext() {
        return this.context;
    }

    /**
     * Example: with 5 items and isLoop true, position 12 maps to 12 % 5 = 2; without looping an
     * out-of-range position gives null, and a null or empty list gives null in both modes.
     */
    public T getData(int position) {
        T t = null;
        if (data != null && data.size() > 0) {
            if (isLoop) {
                t = data.get(position % data.size());
            } else {
                if (position >= 0 && position < data.size()) {
                    t = data.get(position);
                }
            }

        }
        return t;
    }

    public List<T> getDataList() {
        return data;
    }


    /**
     * Returns -1 both for a null or empty list and when the item is absent, the latter being the
     * List.indexOf result.
     */
    public int indexOfData(T section) {
        if (data != null && data.size() > 0) {
            return data.indexOf(section);
        }
        return -1;

    }

    /**
     * Removes the first element equal to section but sends no RecyclerView notification, so the
     * caller must notify afterwards.
     */
    public void reomveItem(T section) {
        if (data != null && data.size() > 0) {
            data.remove(section);
        }

    }

    protected FxcRecyclerView mOwnerRecycler;

    public void setOwnerRecycler(FxcRecyclerView mRecycler) {
        this.mOwnerRecycler = mRecycler;
    }

    @Override
    public OnItemClickedListener getOnItemClickedListener() {
        return this.mOnItemClickedListener;
    }

    @Override
    public void setOnItemClickedListener(OnItemClickedListener pOnItemClickedListener) {
        this.mOnItemClickedListener = pOnItemClickedListener;
    }

    @Override
    public OnItemKeyListener getOnItemKeyListener() {
        return this.mOnItemKeyListener;
    }

    @Override
    public void setOnItemKeyListener(OnItemKeyListener pOnItemKeyListener) {
        this.mOnItemKeyListener = pOnItemKeyListener;
    }

    @Override
    public OnItemFocusListener getOnItemFocusListener() {
        return this.mItemFocusListener;
    }

    @Override
    public void setOnItemFocusListener(OnItemFocusListener pOnItemFocusListener) {
        this.mItemFocusListener = pOnItemFocusListener;
    }

    /**
     * With a null list nothing is cleared and no notification is sent.
     */
    public void clear() {
        if (data != null) {
            data.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Clears in place but sends no notification, leaving the caller to notify the RecyclerView.
     */
    public void clearWithoutNotify() {
        if (data != null) data.clear();
    }

    /**
     * Selected means equal to the owning recycler's current focus position; false when no recycler
     * is attached.
     */
    public boolean isSelected(int index) {
        return mOwnerRecycler != null && mOwnerRecycler.getCurrentFocusPosition() == index;
    }

    public int getSelectedIndex() {
        return mOwnerRecycler != null ? mOwnerRecycler.getCurrentFocusPosition() : -1;
    }

    /**
     * Replaces the list reference without any notification; null becomes an empty ArrayList so
     * later add calls have a list to append to.
     */
    public void setData(List<T> detailSets) {
        this.data = (detailSets != null) ? detailSets : new ArrayList<T>();
    }

    /**
     * 用來釋放Bitmap
     *
     * @param view rootView
     */
    public void unbindDrawables(View view) {
        // Walks the view tree depth-first, clearing each background drawable's callback, then
        // empties every ViewGroup after its children are processed, so the views are detached and
        // cannot be shown again as they were.
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
            }
        }
    }

    public void addAll(List<T> detailSets) {
        addAll(detailSets, false);
    }

    public void addPreAll(List<T> detailSets) {
        addAll(detailSets, true);
    }

    /**
     * Creates the list on first use, so unlike add it also works when data is null; no
     * notification is sent.
     */
    public void addLast(T item) {
        synchronized (mLock) {
            if (data != null) {
                data.add(item);
            } else {
                data = new ArrayList<>();
                data.add(item);
            }
        }
    }

    public void addAll(List<T> detailSets, boolean isAddPre) {
        // With a null list, the incoming list itself becomes data through setData, with no
        // notification and with isAddPre ignored.
        if (data != null) {
            try {
                if (detailSets != null && detailSets.size() > 0) {
                    if (isAddPre) {
                        data.addAll(0, detailSets);
                        // Prepending shifts the old items, so the new range is announced at 0 and
                        // the old items, now starting at detailSets.size(), are marked changed;
                        // example: 3 old plus 2 new gives inserted (0, 2) and changed (2, 3).
                        notifyItemRangeInserted(0, detailSets.size());
                        notifyItemRangeChanged(detailSets.size(), data.size() - detailSets.size());
                    } else {
                        data.addAll(detailSets);
                        // Example: 4 old items plus 3 new makes the size 7, so the insert is
                        // announced at 7 - 3 = 4 for 3 items.
                        notifyItemRangeInserted(data.size() - detailSets.size(), detailSets.size());
                    }
                }
            } catch (Exception e) {
                // Exceptions from the list or from a notification are only printed; the list may
                // already have been changed when one is thrown.
                e.printStackTrace();
            }
        } else {
            setData(detailSets);
        }
    }

    /**
     * Does nothing when data is null and takes no lock; no notification is sent.
     */
    public void add(T item) {
        if (data != null) {
            data.add(item);
        }
    }

    @Override
    public int getItemCount() {
        return this.data != null ? this.data.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return (long) position;
    }

    public T getItem(int position) {
        // Unlike getData, never wraps for looping; out-of-range positions and a null list give
        // null.
        return this.data != null && position >= 0 && position < this.data.size() ? this.data.get(position) : null;
    }

    public RecyclerView.ViewHolder getHolderByView(View v) {
        // getChildViewHolder expects v to be a direct child of the owning recycler.
        return this.mOwnerRecycler != null && v != null ? this.mOwnerRecycler.getChildViewHolder(v) : null;
    }

    public void setItemSelected(int index) {

    }


    public boolean hasChildFocus() {
        return getChildFocusIndex() >= 0;
    }

    /**
     * Returns the index among currently attached child views, not the adapter position; -1 when no
     * child holds focus or no recycler is attached.
     */
    public int getChildFocusIndex() {
        int ret = -1;
        if (mOwnerRecycler != null) {
            for (int i = 0; i < mOwnerRecycler.getChildCount(); i++) {
                View view = mOwnerRecycler.getChildAt(i);
                if (view != null && view.hasFocus()) {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }

    public void notifyDataSetChangedRunnable() {
        // Posts the full refresh to sHandler instead of running it now, so it happens after the
        // messages already queued there.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                FxcBaseAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public void onDestroyView() {

    }

    public boolean isFocusCenter() {
        return FocusCenter;
    }

    public void setFocusCenter(boolean focusCenter) {
        FocusCenter = focusCenter;
    }

    /**
     * Last delayed focus step scheduled by onKeyLeftRight, kept so the next left or right key can
     * cancel it before scheduling another.
     */
    protected PageKeyRunnable mPageKeyRunnable;

    /**
     * Handles only left and right D-pad codes and always returns true, so the key counts as
     * consumed even when neither focus nor scroll changes.
     */
    protected boolean onKeyLeftRight(final FxcRecyclerView mRecycler, final FxcBaseAdapter adapter, final View v, final int keyCode, final int position) {
            View nextView = null;
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Drops any pending page-focus step so an earlier delayed request cannot take
                // focus after this key.
                if (mPageKeyRunnable != null) sHandler.removeCallbacks(mPageKeyRunnable);
                // At the first item with left overscroll enabled, neither scroll nor focus change
                // happens.
                if (position == 0 && mRecycler.isEnableLeftOverScroll()) {
                    // 已在第一項且允許越界捲動，不處理
                } else if (position - 1 >= 0 && mRecycler.getLayoutManager().findViewByPosition(position - 1) == null && mRecycler.isEnableLeftOverScroll()) {
                    // The left neighbour is not laid out, so the recycler scrolls back one full
                    // measured width, keys are blocked for 400 ms, and after 200 ms
                    // PageKeyRunnable focuses position - 1 if it is attached by then.
                    mRecycler.smoothScrollBy(-mRecycler.getMeasuredWidth(), 0);
                    mPageKeyRunnable = new PageKeyRunnable(mRecycler, position, false);
                    mLauncher.blockKeyDown(true, 400);
                    sHandler.postDelayed(mPageKeyRunnable, 200);
                } else {
                    // Otherwise the standard focus search picks the next view to the left; if it
                    // finds none, focus stays put.
                    nextView = mRecycler.focusSearch(v, View.FOCUS_LEFT);
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (mPageKeyRunnable != null) sHandler.removeCallbacks(mPageKeyRunnable);
                // At the last item with right overscroll enabled nothing happens, mirroring the
                // left case.
                if (position == adapter.getItemCount() - 1 && mRecycler.isEnableRightOverScroll()) {
                    // 已在最後一項且允許越界捲動，不處理
                } else if (position < mRecycler.getAdapter().getItemCount() && mRecycler.getLayoutManager().findViewByPosition(position + 1) == null && mRecycler.isEnableRightOverScroll()) {
                    // Mirror of the left paging case: scroll forward one measured width and focus
                    // position + 1 after 200 ms.
                    mRecycler.smoothScrollBy(mRecycler.getMeasuredWidth(), 0);
                    mPageKeyRunnable = new PageKeyRunnable(mRecycler, position, true);
                    mLauncher.blockKeyDown(true, 400);
                    sHandler.postDelayed(mPageKeyRunnable, 200);
                } else {
                    nextView = mRecycler.focusSearch(v, View.FOCUS_RIGHT);
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                }
            }
        return true;
    }


    /**
     * Page Down & Page Up
     */
    public boolean onKeyPageUpDown(final FxcRecyclerView mRecycler, final FxcBaseAdapter adapter, final View v, int keyCode, final int position) {

        // sectionSize is the item count of the parent recycler whose items contain this one, and
        // sectionPosition below is the parent's focused item; the method always returns false, so
        // the key is never reported as consumed.
        int sectionSize = 0;
        if (mRecycler.getParentRecyclerView() != null)
            sectionSize = mRecycler.getParentRecyclerView().getAdapter().getItemCount();
        if (sectionSize == 0) {
            LogUtil.v("Check Page Down Up sectionSize=0");
        }
        // Without a parent recycler there are no sections to jump between, so the key is left
        // unhandled.
        if (mRecycler.getParentRecyclerView() == null) return false;
        final int sectionPosition = mRecycler.getParentRecyclerView().getCurrentFocusPosition();

        if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {

            // Page down jumps two sections when that target exists; example: with 6 sections and
            // focus on 2, 4 < 6 so section 4 is used, while from 4 the target 6 is out of range
            // and the branch below moves to 5.
            if ((mRecycler.getParentRecyclerView().getCurrentFocusPosition() + 2) < sectionSize) {
                // An attached target holder is focused at once; otherwise the parent scrolls to it
                // and the focus is retried after 400 ms, with keys blocked for the same time.
                if (mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 2) != null && mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 2).itemView != null) {
                    mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 2).itemView.requestFocusFromTouch();
                } else {
                    mRecycler.getParentRecyclerView().smoothScrollToPosition(sectionPosition + 2);
                    sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 2) != null && mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 2).itemView != null) {
                                mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 2).itemView.requestFocusFromTouch();
                            }
                        }
                    }, 400);
                    mLauncher.blockKeyDown(true, 400);
                }
            } else {
                // Near the end the step is one section; from the last section nothing happens.
                if ((sectionPosition + 1) < sectionSize) {
                    mRecycler.getParentRecyclerView().smoothScrollToPosition(sectionPosition + 1);
                    // The scroll starts before the check, so even an attached target is scrolled
                    // toward while it is focused immediately.
                    if (mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 1) == null || mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 1).itemView == null) {
                        sHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 1) != null && mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 1).itemView != null) {
                                    mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 1).itemView.requestFocusFromTouch();
                                }
                            }
                        }, 400);
                        mLauncher.blockKeyDown(true, 400);
                    } else {
                        mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition + 1).itemView.requestFocusFromTouch();
                    }
                }
            }

        } else if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {

            // Page up goes back two sections and clamps to the first section when sectionPosition
            // - 2 is 0 or less; example: from section 1 the target is 0.
            if ((sectionPosition - 2) <= 0) {
                mRecycler.getParentRecyclerView().smoothScrollToPosition(0);
                if (mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(0) != null && mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(0).itemView != null) {
                    mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(0).itemView.requestFocusFromTouch();
                } else {
                    sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(0) != null && mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(0).itemView != null) {
                                mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(0).itemView.requestFocusFromTouch();
                            }
                        }
                    }, 400);
                    mLauncher.blockKeyDown(true, 400);
                }
            } else {
                // Same scroll, then focus-now-or-retry-after-400-ms pattern as page down, aimed at
                // sectionPosition - 2.
                mRecycler.getParentRecyclerView().smoothScrollToPosition(sectionPosition - 2);
                if (mRecycler != null && mRecycler.getParentRecyclerView() != null && mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition - 2) != null && mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition - 2).itemView != null) {
                    mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition - 2).itemView.requestFocusFromTouch();
                } else {
                    sHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition - 2) != null && mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition - 2).itemView != null) {
                                mRecycler.getParentRecyclerView().findViewHolderForAdapterPosition(sectionPosition - 2).itemView.requestFocusFromTouch();
                            }
                        }
                    }, 400);
                    mLauncher.blockKeyDown(true, 400);
                }
            }
        }

        return false;
    }

    /**
     * Default leaves up and down keys unhandled by returning false; subclasses can override it.
     */
    protected boolean onKeyUpDown(final FxcRecyclerView mRecycler, final FxcBaseAdapter adapter, final View v, int keyCode, final int position) {
        return false;
    }


    /**
     * Default leaves the center key unhandled by returning false.
     */
    protected boolean onKeyCenter(final FxcRecyclerView mRecycler, final FxcBaseAdapter adapter, final View v, int position) {
        return false;
    }

    /**
     * Default hook returns the given intent unchanged.
     */
    protected Intent KeyCenterAccount(Intent mIntent) {
        return mIntent;
    }

    protected boolean KeyCenterMMP(View v) {
        return true;
    }

    protected boolean KeyCenterSettings(View v) {
        return true;
    }

    /**
     * Default hook does nothing with the title and uuid.
     */
    protected void AnalyticsChildActionListItemClick(String title, String uuid) {
    }

    public int getFirstVisibleItemPosition() {
        // Returns 0 rather than -1 when no recycler is attached; positions come from
        // RecyclerViewPositionHelper built on the owning recycler.
        return mOwnerRecycler != null ? RecyclerViewPositionHelper.createHelper(mOwnerRecycler).findFirstVisibleItemPosition() : 0;
    }

    public int getLastVisibleItemPosition() {
        return mOwnerRecycler != null ? RecyclerViewPositionHelper.createHelper(mOwnerRecycler).findLastVisibleItemPosition() : 0;
    }


    public OnItemHolderFocusListener<VH> getItemHolderFocusListener() {
        return itemHolderFocusListener;
    }

    public void setItemHolderFocusListener(OnItemHolderFocusListener<VH> itemHolderFocusListener) {
        this.itemHolderFocusListener = itemHolderFocusListener;
    }

    public OnItemHolderKeyListener<VH> getItemHolderKeyListener() {
        return itemHolderKeyListener;
    }

    public void setItemHolderKeyListener(OnItemHolderKeyListener<VH> itemHolderKeyListener) {
        this.itemHolderKeyListener = itemHolderKeyListener;
    }

    /**
     * Needs mOwnerRecycler to be set, since its layout manager is read without a null check.
     */
    public ArrayList<VH> getVisibleItemHolderList() {
        ArrayList<VH> list = new ArrayList<>();

        int firstPosition = getFirstVisibleItemPosition();
        int lastPosition = getLastVisibleItemPosition();
        // Widens the range by one when the view after the last visible position is already laid
        // out; positions with no attached holder are skipped in the loop below.
        if (mOwnerRecycler.getLayoutManager().findViewByPosition(lastPosition + 1) != null) {
            lastPosition++;
        }
        for (int i = firstPosition; i <= lastPosition; i++) {
            VH holder = (VH) mOwnerRecycler.findViewHolderForAdapterPosition(i);
            if (holder != null) list.add(holder);
        }
        return list;
    }

    /**
     * Empty hook that receives scroll deltas.
     */
    public void onRuntimeScrolling(int dx, int dy) {

    }

    public void onScrolling() {
        // Forwards the scroll state to each holder in the visible range; the lifecycle methods
        // below follow the same pattern.
        ArrayList<VH> list = getVisibleItemHolderList();
        for (VH holder : list) {
            holder.onScrolling();
        }
    }

    public void onScrollIdle() {
        ArrayList<VH> list = getVisibleItemHolderList();
        for (VH holder : list) {
            holder.onScrollIdle();
        }
    }

    public void onResume() {
        // Only holders in the visible range receive onResume; holders outside it are not reached.
        ArrayList<VH> list = getVisibleItemHolderList();
        for (VH holder : list) {
            holder.onResume();
        }
    }

    public void onPause() {
        ArrayList<VH> list = getVisibleItemHolderList();
        for (VH holder : list) {
            holder.onPause();
        }
    }

    public void onStop() {
        ArrayList<VH> list = getVisibleItemHolderList();
        for (VH holder : list) {
            holder.onStop();
        }
    }

    /**
     * Delayed focus step for onKeyLeftRight paging: it looks up the neighbour on the side set by
     * rightPage at run time, after the scroll may have attached it.
     */
    protected class PageKeyRunnable implements Runnable {
        private RecyclerView mRecycler;
        private final int position;
        private boolean RightPage = false;

        public PageKeyRunnable(RecyclerView recyclerView, int position, boolean rightPage) {
            this.mRecycler = recyclerView;
            this.position = position;
            this.RightPage = rightPage;
        }

        @Override
        public void run() {
            // If the neighbour is still not laid out when this runs, no focus request is made and
            // focus stays where it was.
            if (RightPage) {
                if (mRecycler.getLayoutManager().findViewByPosition(position + 1) != null)
                    mRecycler.getLayoutManager().findViewByPosition(position + 1).requestFocus();
            } else {
                if (mRecycler.getLayoutManager().findViewByPosition(position - 1) != null)
                    mRecycler.getLayoutManager().findViewByPosition(position - 1).requestFocus();
            }

        }
    }
}
