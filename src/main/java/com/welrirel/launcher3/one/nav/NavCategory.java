/*
 * Sets up and steers the launcher's horizontal category bar, and moves focus between its tabs.
 * setNavRecyclerView and then initNavCategoryAdapter must run before the other methods, because
 * initNavCategoryAdapter creates the adapter and the snapping layout manager that they use. The
 * adapter's current page index is the shared state: the setters change it and scroll the bar, and
 * requestFocusLayout tries to focus the tab at that index. If that tab is not laid out yet,
 * requestFocusLayout only starts a scroll and returns false. Once a retry message reaches the
 * handler, it keeps re-posting itself through retryFocusChild every 200 ms, blocking keys
 * meanwhile, until focus succeeds or the index leaves the adapter's range.
 */
package com.welrirel.launcher3.one.nav;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.page.item.TopCategoryItem;
import com.zentaria.lib.widget.FxcRecyclerView;
import com.zentaria.lib.widget.RecyclerViewPositionHelper;
import com.nshmura.snappysmoothscroller.SnapType;
import com.nshmura.snappysmoothscroller.SnappyLinearLayoutManager;
import com.welrirel.launcher3.one.TaitumLauncher;

import java.util.List;

public class NavCategory {

    private SnappyLinearLayoutManager snappyLinearLayoutManager;
    private FxcRecyclerView navRecyclerView;
    private NavCategoryAdapter navCategoryAdapter;
    private TaitumLauncher taitumLauncher;
    /**
     * This is the handler's message code, and it also serves to remove queued retries, so at most
     * one retry is pending at a time.
     */
    private static final int RETRY_FOCUS_CHILD = 2000;

    /**
     * Keeps retrying focus on the current category every 200 ms until requestFocusLayout returns
     * true or the current page index is outside the data.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            LogUtil.v("msg.what=" + msg.what);
            switch (msg.what) {
                case RETRY_FOCUS_CHILD:
                    // Drops any retry queued meanwhile before this attempt.
                    handler.removeMessages(RETRY_FOCUS_CHILD);

                    if (!requestFocusLayout()) {
                        int index = navCategoryAdapter.getCurrentPageIndex();
                        if (index >= 0 && index < navCategoryAdapter.getItemCount()) {
                            // msg.arg1 is passed along unchanged; the loop ends when the index is
                            // negative or at least the item count.
                            retryFocusChild(msg.arg1);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * smoothUnFocusSelect checks this before scrolling.
     */
    public boolean checkViewAndAdapter() {
        return navRecyclerView != null && navCategoryAdapter != null && navRecyclerView.getLayoutManager() != null;
    }

    public NavCategoryAdapter getNavCategoryAdapter() {
        return navCategoryAdapter;
    }

    public FxcRecyclerView getNavRecyclerView() {
        return navRecyclerView;
    }

    public void setNavRecyclerView(FxcRecyclerView navRecyclerView) {
        this.navRecyclerView = navRecyclerView;
    }

    /**
     * It must run after setNavRecyclerView, because it calls methods on navRecyclerView straight
     * away. The bar first scrolls to the launcher's last category position and then to
     * initPosition; if the adapter's index is then non-negative, it scrolls there again and the
     * selected tab is shown unfocused.
     */
    public void initNavCategoryAdapter(TaitumLauncher pLauncher, List<TopCategoryItem> data, final int initPosition) {

        this.taitumLauncher = pLauncher;
        this.navCategoryAdapter = new NavCategoryAdapter(pLauncher, navRecyclerView, data, taitumLauncher.getMainRecyclerView());
        this.navRecyclerView.setAdapter(navCategoryAdapter);

        snappyLinearLayoutManager = new SnappyLinearLayoutManager(taitumLauncher, LinearLayoutManager.HORIZONTAL, false);

        snappyLinearLayoutManager.setSnapType(SnapType.CENTER);
        // A 10 ms snap makes centring almost instant; requestFocusLayout later switches between 10
        // and 120.
        snappyLinearLayoutManager.setSnapDuration(10);

        // 1024 extra pixels are laid out beyond the visible area, so more off-screen tabs exist as
        // views for findViewByPosition.
        snappyLinearLayoutManager.setExtraLayoutSpace(1024);
        this.navRecyclerView.setLayoutManager(snappyLinearLayoutManager);
        this.navRecyclerView.setHasFixedSize(true);
        this.navRecyclerView.setEnableLeftOverScroll(false);
        this.navRecyclerView.setEnableRightOverScroll(false);

        this.navRecyclerView.setCurrentFocusPosition(taitumLauncher.getLastCategoryPosition());
        this.navRecyclerView.smoothScrollToPosition(taitumLauncher.getLastCategoryPosition());
        this.navRecyclerView.setLayoutOrientation(LinearLayout.HORIZONTAL);

        this.navRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        navCategoryAdapter.setCurrentPageIndex(initPosition);
        navRecyclerView.smoothScrollToPosition(initPosition);
        if (navCategoryAdapter.getCurrentPageIndex() >= 0) {
            LogUtil.v("select,unfocus");
            navRecyclerView.setCurrentFocusPosition(navCategoryAdapter.getCurrentPageIndex());
            navRecyclerView.smoothScrollToPosition(navCategoryAdapter.getCurrentPageIndex());
            navCategoryAdapter.unFocusSelected();
        }

        // This is applied again after the adapter calls, so when init ends the bar itself comes
        // before its tabs for focus.
        this.navRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /**
     * It blocks keys for 200 ms and replaces any queued retry with one due after the same 200 ms,
     * so input stays blocked until the next attempt.
     */
    private void retryFocusChild(int index) {
        navRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        Message msg = new Message();
        msg.what = RETRY_FOCUS_CHILD;
        msg.arg1 = index;

        LogUtil.v("block key 200ms");
        taitumLauncher.blockKeyDown(true, 200);
        handler.removeMessages(RETRY_FOCUS_CHILD);
        handler.sendMessageDelayed(msg, 200);
    }

    public void setNavCategoryHolderCurrentPageIndex(int index) {

        if (navCategoryAdapter != null) {
            navCategoryAdapter.setCurrentPageIndex(index);
        }

    }

    /**
     * Returns -1 while no adapter exists.
     */
    public int getNavCategoryHolderCurrentPageIndex() {

        int currentPageIndex = -1;

        if (navCategoryAdapter != null) {
            currentPageIndex = navCategoryAdapter.getCurrentPageIndex();
        }

        return currentPageIndex;
    }

    /**
     * Returns true if any tab from the first visible position to one past the last visible
     * position holds focus. If no layout manager is set, it creates a plain snapping one first;
     * that one lacks the snap type and the extra space set in initNavCategoryAdapter.
     */
    public boolean isFocusSection() {

        if (navRecyclerView.getLayoutManager() == null) {

            snappyLinearLayoutManager = new SnappyLinearLayoutManager(taitumLauncher, LinearLayoutManager.HORIZONTAL, false);
            navRecyclerView.setLayoutManager(snappyLinearLayoutManager);
        }

        if (navRecyclerView != null && navRecyclerView.getLayoutManager() != null) {

            int firstVisibleItemPosition = RecyclerViewPositionHelper.createHelper(navRecyclerView).findFirstVisibleItemPosition();
            int lastVisibleItemPosition = RecyclerViewPositionHelper.createHelper(navRecyclerView).findLastVisibleItemPosition();

            // also check the partly laid out item just after the last visible one
            if (navRecyclerView.getLayoutManager().findViewByPosition(lastVisibleItemPosition + 1) != null) {
                lastVisibleItemPosition++;
            }

            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                View child = navRecyclerView.getLayoutManager().findViewByPosition(i);

                if (child != null && child.hasFocus()) {
                    LogUtil.v("main,firstPosition=" + i);
                    return true;
                }

            }
        }

        return false;
    }

    /**
     * An index at or beyond the data size is ignored; a negative index is not checked here.
     * scrollToPosition jumps near the tab, and smoothScrollToPosition then lets the snapping
     * manager settle it.
     */
    public void setCurrentPageIndex(int index) {
        if (index < navCategoryAdapter.getDataList().size()) {
            navCategoryAdapter.setCurrentPageIndex(index);

            navRecyclerView.setCurrentFocusPosition(index);
            navRecyclerView.scrollToPosition(index);
            navRecyclerView.smoothScrollToPosition(index);
        }
    }

    /**
     * Returns false and leaves the bar untouched while no adapter exists.
     */
    public boolean unFocusSelected() {
        boolean result = false;
        if (navCategoryAdapter != null) {

            navRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            result = navCategoryAdapter.unFocusSelected();
        }

        return result;
    }

    public boolean unFocusSelected(int scrollIndex) {
        boolean result = false;
        if (navCategoryAdapter != null) {
            result = navCategoryAdapter.unFocusSelected(scrollIndex);
        }
        return result;
    }

    /**
     * Does nothing until initNavCategoryAdapter has set up the bar.
     */
    public void smoothUnFocusSelect(int currentIndex) {
        if (checkViewAndAdapter()) {
            navRecyclerView.smoothScrollToPosition(currentIndex);
            unFocusSelected(currentIndex);
        }
    }

    /**
     * Returns true only when the tab at the adapter's current index is laid out and accepts focus
     * from touch. If that tab is not laid out, it only starts a 10 ms snap scroll towards it and
     * returns false, so the handler can try again. It reads the adapter and the snapping manager,
     * so initNavCategoryAdapter must have run.
     */
    public boolean requestFocusLayout() {

        boolean result = false;

        LogUtil.v("requestFocusLayout");
        if (navRecyclerView != null) {

            LogUtil.v("requestFocusLayout");

            RecyclerView.LayoutManager layoutManager = navRecyclerView.getLayoutManager();
            View child = layoutManager.findViewByPosition(navCategoryAdapter.getCurrentPageIndex());

            if (child == null) {
                LogUtil.v("one,mLastCategoryPosition=" + taitumLauncher.getLastCategoryPosition());

                // A rejected scroll request is swallowed, and result stays false.
                try {
                    LogUtil.v("requestFocusLayout");
                    snappyLinearLayoutManager.setSnapDuration(10);
                    navRecyclerView.smoothScrollToPosition(navCategoryAdapter.getCurrentPageIndex());
                } catch (IllegalArgumentException e) {

                }

                LogUtil.v("requestFocusLayout");
            } else {
                LogUtil.v("requestFocusLayout");

                // From here on the bar offers focus to its tabs before itself, the reverse of the
                // setting used elsewhere in this class.
                navRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                int lastCategoryPosition = taitumLauncher.getLastCategoryPosition();
                LogUtil.v("one,mLastCategoryPosition=" + lastCategoryPosition + ",navCategoryAdapter.getCurrentPageIndex()=" + navCategoryAdapter.getCurrentPageIndex());
                navRecyclerView.smoothScrollToPosition(navCategoryAdapter.getCurrentPageIndex());
                // Once the tab is on screen, later snaps take 120 ms instead of the 10 ms used
                // while looking for it.
                snappyLinearLayoutManager.setSnapDuration(120);

                // The tab is looked up again after the scroll request; if it is gone, result stays
                // false.
                RecyclerView.LayoutManager layoutManagerTmp = navRecyclerView.getLayoutManager();
                View childTmp = layoutManagerTmp.findViewByPosition(navCategoryAdapter.getCurrentPageIndex());

                if (childTmp != null) {
                    LogUtil.v("requestFocusLayout");
                    LogUtil.v("one,child !=null");

                    // The tab's focus listener is called by hand, so its focused look is applied
                    // before real focus arrives.
                    childTmp.getOnFocusChangeListener().onFocusChange(childTmp, true);

                    childTmp.invalidate();
                    // The current tab may have been disabled by unFocusSelected, and a disabled
                    // view takes no focus, so it is enabled again first.
                    childTmp.setEnabled(true);
                    result = childTmp.requestFocusFromTouch();
                } else {
                    LogUtil.v("requestFocusLayout");
                    LogUtil.v("one,RETRY_FOCUS_CHILD,index=" + navCategoryAdapter.getCurrentPageIndex());
                }
            }
        }

        return result;
    }

    public void stopDemo() {
        if (navCategoryAdapter != null) {
            navCategoryAdapter.stopDemo();
        }
    }

}
