/*
 * Drives a horizontal, center-snapping row of top-level category tabs inside a launcher section.
 * initHolder builds or refreshes the NavCategoryAdapter from the launcher's top category items,
 * sets up the layout manager and installs focus and attach listeners. When the row gains focus, it
 * clears selection on the bound tabs, opens descendant focus, scrolls to the adapter's current
 * page index and focuses that tab. If the tab view is not laid out yet, retryFocusChild posts a
 * delayed message that calls requestFocusLayout again until it succeeds. The adapter's current
 * page index is the shared target for every focus routine, and switching descendant focusability
 * between blocked and after-descendants decides whether tabs may take focus.
 */
package com.welrirel.launcher3.one.nav;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcBaseAdapter;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.launcher3.one.TaitumLauncher;
import com.welrirel.launcher3.one.core.SectionHolder;
import com.welrirel.launcher3.one.core.TaitumBaseActivity;

public class NavCategoryHolder extends SectionHolder {

    /**
     * Null until initHolder runs, which is why most public methods check it; later initHolder
     * calls reuse the same instance, so its current page index survives a data reload.
     */
    private NavCategoryAdapter navCategoryAdapter;
    /**
     * Created once; its snap duration changes at runtime: 100 at creation, 120 after a focus pass
     * and 10 while scrolling toward a tab that is not yet laid out.
     */
    protected SnappyLinearLayoutManager snappyLinearLayoutManager;
    /**
     * Kept so a repeated initHolder can remove the previous listener before adding a new one.
     */
    private View.OnAttachStateChangeListener attachStateChangeListener;

    public NavCategoryAdapter getNavCategoryAdapter() {
        return navCategoryAdapter;
    }

    /**
     * Ignored when initHolder has not run yet.
     */
    public void setNavCategoryHolderCurrentPageIndex(int pos) {
        if (navCategoryAdapter != null) {
            navCategoryAdapter.setCurrentPageIndex(pos);
        }
    }

    public int getNavCategoryHolderCurrentPageIndex() {
        return navCategoryAdapter.getCurrentPageIndex();
    }


    public NavCategoryHolder(View itemView, TaitumBaseActivity pLauncher, FxcRecyclerView mOwnerRecycler, FxcBaseAdapter mOwnerAdapter, TopCategoryItem itemData) {
        super(itemView, pLauncher, mOwnerRecycler, mOwnerAdapter, itemData);
    }

    /**
     * Used only as the Message.what code that identifies retry messages.
     */
    private static final int RETRY_FOCUS_CHILD = 2000;

    // Keeps retrying to focus the current page item until its view is laid out
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtil.v("msg.what=" + msg.what);
            switch (msg.what) {
                case RETRY_FOCUS_CHILD: {
                    // Drops any duplicate queued retry so only one loop runs. It repeats every 200
                    // ms until requestFocusLayout succeeds or the index is outside the data. arg1 is
                    // only carried forward, because the target is re-read from the adapter each time.
                    handler.removeMessages(RETRY_FOCUS_CHILD);
                    // requestFocusLayout returns true only when the target tab exists and accepted
                    // focus, so the loop ends on success. An index of -1 or one past the end also
                    // stops it, because no retry is posted then.
                    if (!requestFocusLayout()) {
                        int index = navCategoryAdapter.getCurrentPageIndex();
                        if (index >= 0 && index < navCategoryAdapter.getItemCount()) {
                            retryFocusChild(msg.arg1);
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * Blocks the tabs from taking focus before the adapter drops focus from the selected one. The
     * result is false when there is no adapter.
     */
    public boolean unFocusSelected() {
        boolean result = false;
        if (navCategoryAdapter != null) {
              childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            result = navCategoryAdapter.unFocusSelected();
        }
        return result;
    }

    /**
     * Unlike the no-argument form, this leaves the row's descendant focusability as it is.
     */
    public boolean unFocusSelected(int pos) {
        boolean result = false;
        if (navCategoryAdapter != null) {
            result = navCategoryAdapter.unFocusSelected(pos);
        }
        return result;
    }

    /**
     * n only gates the scroll, which targets the launcher's last category position. Nothing
     * happens when the child recycler is missing (getCurrentFocusPosition gives -1) or its focus
     * position is negative.
     */
    public void scrollToUnFocusSelected() {
        int n = getCurrentFocusPosition();
        if (n >= 0) {
            childRecyclerView.smoothScrollToPosition(mLauncher.getLastCategoryPosition());
        }
    }

    @Override
    public void initHolder() {
        // The first call builds the adapter. Later calls reload its data and re-register its
        // listener instead of replacing it.
        if (navCategoryAdapter == null) {
            navCategoryAdapter = new NavCategoryAdapter(mLauncher,
                    childRecyclerView, mLauncher.getTopCategoryItems(), mLauncher.getMainRecyclerView());
        } else {
            navCategoryAdapter.setData(mLauncher.getTopCategoryItems());
            navCategoryAdapter.initNavCategoryListener();
        }
        // Horizontal, not reversed, with center snapping, a snap duration of 100 and extra layout
        // space of 100.
        if (snappyLinearLayoutManager == null) {
            snappyLinearLayoutManager = new SnappyLinearLayoutManager(mLauncher, LinearLayoutManager.HORIZONTAL, false);
            snappyLinearLayoutManager.setSnapType(SnapType.CENTER);
            snappyLinearLayoutManager.setSnapDuration(100);
            snappyLinearLayoutManager.setExtraLayoutSpace(100);
        }
        // Runs on every initHolder call. For either of these two chip names, compared
        // case-insensitively, it raises the snap duration to 120.
        if("Hi3751ARBCV3100D00".equalsIgnoreCase(FxcDefine.PUB_CHIP_NAME) || "Hi3751ARBCV5100D00".equalsIgnoreCase(FxcDefine.PUB_CHIP_NAME)){
            snappyLinearLayoutManager.setSnapDuration(120);
            snappyLinearLayoutManager.setExtraLayoutSpace(100);
        }
        childRecyclerView.setLayoutManager(snappyLinearLayoutManager);
        childRecyclerView.setHasFixedSize(true);
        childRecyclerView.setEnableLeftOverScroll(false);
        childRecyclerView.setEnableRightOverScroll(false);
        // Restores the launcher's last category as the focus position and scrolls it into view
        // before the adapter is attached.
        childRecyclerView.setCurrentFocusPosition(mLauncher.getLastCategoryPosition());
        LogUtil.v("LastCategoryPosition=" +mLauncher.getLastCategoryPosition());
        childRecyclerView.smoothScrollToPosition(mLauncher.getLastCategoryPosition());
        childRecyclerView.setLayoutOrientation(0);
        // Focus that reaches the row lands on the RecyclerView itself. The listener below then
        // chooses which tab receives it.
        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        childRecyclerView.setAdapter(navCategoryAdapter);

        childRecyclerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Only holders that are currently bound are cleared; positions off screen
                    // return null and are skipped.
                    for (int i = 0; i < navCategoryAdapter.getItemCount(); i++) {
                        NavCategoryAdapter.CategoryViewHolder holder = (NavCategoryAdapter.CategoryViewHolder) childRecyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            holder.setSelected(false);
                        }
                    }
                    // Opens descendant focus so the target tab can take focus.
                    childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    int position = mLauncher.getLastCategoryPosition();
                    LogUtil.v("one,mLastCategoryPosition=" + position+",navCategoryAdapter.getCurrentPageIndex()="+navCategoryAdapter.getCurrentPageIndex());
                    childRecyclerView.smoothScrollToPosition(navCategoryAdapter.getCurrentPageIndex());
                    // From the first focus gain on, scrolls snap with a duration of 120.
                    snappyLinearLayoutManager.setSnapDuration(120);

                    final View child = childRecyclerView.getLayoutManager().findViewByPosition(navCategoryAdapter.getCurrentPageIndex());
                    if (child != null) {
                        LogUtil.v("one,child !=null");
                        // A tab that already has focus gets no new focus-change event. Its own
                        // listener is therefore invoked by hand, and the tab is redrawn.
                        if (child.hasFocus()) {
                            LogUtil.v("one,child.hasFocus()");
                            child.getOnFocusChangeListener().onFocusChange(child, true);
                            child.invalidate();
                        } else if (!child.requestFocusFromTouch()) {
                            LogUtil.v("one,child.requestFocus()==false,index=" + navCategoryAdapter.getCurrentPageIndex());
                            retryFocusChild(navCategoryAdapter.getCurrentPageIndex());
                        }
                    } else {
                        LogUtil.v("one,RETRY_FOCUS_CHILD,index=" + navCategoryAdapter.getCurrentPageIndex());
                        retryFocusChild(navCategoryAdapter.getCurrentPageIndex());
                    }
                }
            }
        });

        // When a page index is set, it becomes the focus position and the adapter drops focus from
        // the selected tab.
        if (navCategoryAdapter.getCurrentPageIndex() >= 0) {
            LogUtil.v("select,unfocus");
            childRecyclerView.setCurrentFocusPosition(navCategoryAdapter.getCurrentPageIndex());
            navCategoryAdapter.unFocusSelected();
        }

        // Blocks tab focus again after the adapter call, so the row starts in the blocked state.
        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (childRecyclerView != null) {
            // Removing the old listener first keeps a single attach listener across repeated
            // initHolder calls.
            if (attachStateChangeListener != null) {
                childRecyclerView.removeOnAttachStateChangeListener(attachStateChangeListener);
            }
            attachStateChangeListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (mLauncher != null) {
                        // On first boot, the current page becomes this item's position and the row
                        // asks for focus 400 ms after attach, which runs the focus listener above.
                        // Otherwise, when this section is not focused, the adapter unfocuses the
                        // last category tab.
                        if (((TaitumLauncher) mLauncher).isFirstBoot()) {
                            LogUtil.v("one,mLastCategoryPosition=" + mLauncher.getLastCategoryPosition());
                            navCategoryAdapter.setCurrentPageIndex(itemData.getPosition());
                            childRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    childRecyclerView.requestFocusFromTouch();
                                }
                            }, 400);
                        } else if (!isFocusSection()) {
                            LogUtil.v("one,mLastCategoryPosition=" + mLauncher.getLastCategoryPosition());
                            navCategoryAdapter.unFocusSelected(mLauncher.getLastCategoryPosition());
                        }
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            };
            childRecyclerView.addOnAttachStateChangeListener(attachStateChangeListener);
        }
    }


    /**
     * Blocks tab focus while waiting and calls mLauncher.blockKeyDown(true, 200). It replaces any
     * pending retry with one due in 200 ms. For example, on a focus gain with tab 7 not laid out,
     * the message at 200 ms scrolls toward 7 with a snap duration of 10, and a later message
     * focuses tab 7 once its view exists.
     */
    private void retryFocusChild(int pos) {
        childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        Message msg;
        msg = new Message();
        msg.what = RETRY_FOCUS_CHILD;
        msg.arg1 = pos;
        mLauncher.blockKeyDown(true,200);
        handler.removeMessages(RETRY_FOCUS_CHILD);
        handler.sendMessageDelayed(msg, 200);
    }

    /**
     * Jumps without animation. If the view at position is not present right after
     * scrollToPosition, only the focus position is recorded and no focus is requested.
     */
    public void scrollToPositionAndFocus(int position) {
        if(childRecyclerView!=null){
            childRecyclerView.scrollToPosition(position);
            childRecyclerView.setCurrentFocusPosition(position);
            if(childRecyclerView.getLayoutManager().findViewByPosition(position)!=null){
                LogUtil.v("position="+position);
                childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                childRecyclerView.getLayoutManager().findViewByPosition(position).requestFocusFromTouch();
            }
        }
    }

    @Override
    public int getCurrentFocusPosition() {
        // -1 when there is no child recycler.
        int n = -1;
        if (childRecyclerView != null) {
            n = childRecyclerView.getCurrentFocusPosition();
        }
        return n;
    }

    @Override
    public boolean requestFocusLayout() {
        boolean result = false;
        if (childRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = childRecyclerView.getLayoutManager();
            int lastCategoryPosition = navCategoryAdapter.getCurrentPageIndex();
            if (null == layoutManager.findViewByPosition(lastCategoryPosition)) {
                LogUtil.v("one,mLastCategoryPosition=" + mLauncher.getLastCategoryPosition());
                try {
                    snappyLinearLayoutManager.setSnapDuration(10);
                    childRecyclerView.smoothScrollToPosition(navCategoryAdapter.getCurrentPageIndex());
                } catch (java.lang.IllegalArgumentException e) {

                }
            } else {
                childRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                int position = mLauncher.getLastCategoryPosition();
                LogUtil.v("one,mLastCategoryPosition=" + position+",navCategoryAdapter.getCurrentPageIndex()="+navCategoryAdapter.getCurrentPageIndex());
                childRecyclerView.smoothScrollToPosition(navCategoryAdapter.getCurrentPageIndex());
                snappyLinearLayoutManager.setSnapDuration(120);

                final View child = childRecyclerView.getLayoutManager().findViewByPosition(navCategoryAdapter.getCurrentPageIndex());
                if (child != null) {
                    LogUtil.v("one,child !=null");
                    if (child.hasFocus()) {
                        LogUtil.v("one,child.hasFocus()");
                        child.getOnFocusChangeListener().onFocusChange(child, true);
                        child.invalidate();
                        // Unlike the focus listener, this also requests focus when the tab already
                        // has it, so the result reflects that request.
                        result =  child.requestFocusFromTouch();
                    } else   {
                        LogUtil.v("one,child.requestFocus()==false,index="+navCategoryAdapter.getCurrentPageIndex());
                        result =  child.requestFocusFromTouch();
                    }
                } else {
                    LogUtil.v("one,RETRY_FOCUS_CHILD,index=" + navCategoryAdapter.getCurrentPageIndex());
                }
            }
        }
        return result;
    }


    /**
     * Forwarded only once the adapter exists.
     */
    public void setReadyDropDown(boolean set) {
        if (navCategoryAdapter != null) {
            navCategoryAdapter.setReadyDropDown(set);
        }
    }

    /**
     * 0 before initHolder has created the adapter.
     */
    public int getChildCount() {
        int result = 0;
        if (navCategoryAdapter != null) {
            result = navCategoryAdapter.getItemCount();
        }
        return result;
    }
}
