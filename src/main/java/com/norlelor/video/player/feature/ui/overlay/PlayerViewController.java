/*
 * Decides which registered overlay views may be on screen, so that each cell of a 3x3 grid of the
 * screen holds at most one view at a time. Views register under an integer key through a weak
 * reference and report, for each show type, their regions, their priority, whether they still need
 * showing, and a hide delay. show compares the requested view with every view in mCurrentShowList
 * that shares a region: a higher-priority holder parks the request in mDelayViewList, otherwise
 * the holders are hidden (and parked if still needed) and the new view is shown at once or through
 * a delayed Handler message. hide frees the view's regions and calls checkNextShowView, which
 * retries parked views in descending priority order wherever their regions are free. getRegions
 * turns a Rect into grid cells for views to report as their regions.
 */
package com.norlelor.video.player.feature.ui.overlay;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/* Only one view is shown at the same time for each region.
 * Regions form a 3x3 grid of the screen, numbered row by row:
 *   91 92 93
 *   94 95 96
 *   97 98 99
 * A view with a lower priority waits in the delay list until the region is free.
 * */

public class PlayerViewController {
    private static final String TAG = "Player/UI/PlayerViewController";
    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly built instance.
     */
    public static volatile PlayerViewController viewController;

    /**
     * Registered views by key. Only weak references are held, so a view whose controller has been
     * collected reads as absent and its entry is dropped by getViewControllerCallBack.
     */
    private HashMap<Integer, WeakReference<IShowController>> mViewMap = new HashMap<Integer, WeakReference<IShowController>>();
    /**
     * Parked requests, view key to show type. A key holds one pending type, so a later put
     * replaces the earlier one.
     */
    private HashMap<Integer, Integer> mDelayViewList = new HashMap<Integer, Integer>();
    /**
     * Runs delayed shows. Each message uses the view key as what and the type as arg1, so
     * removeMessages(key) cancels a pending show of just that view.
     */
    private MyHandler mHandler = new MyHandler();
    /**
     * Views counted as on screen, key to type. A view is put here before its delayed show runs, so
     * requests made during the wait already see its regions as taken.
     */
    private HashMap<Integer, Integer> mCurrentShowList = new HashMap<Integer, Integer>();

    public static PlayerViewController getInstance() {
        if (viewController == null) {
            synchronized (PlayerViewController.class) {
                if (viewController == null) {
                    viewController = new PlayerViewController();
                }
            }
        }
        return viewController;
    }

    /**
     * Uses the view's own priority and allows waiting for displaced views to finish hiding.
     */
    public void show(int showViewKey, int type) {
        show(showViewKey, type, -1);
    }

    public void show(int showViewKey, int type, boolean canDelay) {
        show(showViewKey, type, -1, canDelay);
    }

    public void show(int showViewKey, int showType, int tempPriority) {
        show(showViewKey, showType, tempPriority, true);
    }

    /**
     * An unregistered or collected key is ignored. Example: A is current in region 92 at priority
     * 5 and B asks for {92, 95}. At priority 3, B loses and is parked. At priority 5, B wins,
     * because ties go to the new request, and A is hidden.
     */
    public void show(int showViewKey, int showType, int tempPriority, boolean canDelay) {
        LogUtils.d(TAG, "show showViewKey=", showViewKey, " mCurrentShowList=", mCurrentShowList.toString(), " showType=", showType, " tempPriority=", tempPriority);
        IShowController showViewCallBack = getViewControllerCallBack(showViewKey);
        if (showViewCallBack != null) {
            HashSet<Integer> showRegionList = showViewCallBack.getRegion(showType);
            // With no regions there is nothing to conflict with, so the view is shown at once
            // without any check.
            if (showRegionList == null || showRegionList.size() == 0) {
                LogUtils.e(TAG, "show showRegionList is empty");
                delayShow(showViewCallBack, showViewKey, showType, 0);
            } else {
                int showViewPriority = showViewCallBack.getPriority(showType);
                // -1 means: use the view's own priority
                tempPriority = tempPriority == -1 ? showViewPriority : tempPriority;
                LogUtils.d(TAG, "show showViewKey = ", showViewKey, "  showRegionList =", showRegionList.toString(), " priority=", tempPriority);
                boolean shouldShow = true;
                Iterator<Map.Entry<Integer, Integer>> currentListIt = mCurrentShowList.entrySet().iterator();
                int delayTime;
                HashSet<Integer> removeList = new HashSet<Integer>();
                // The scan stops at the first overlapping view with a higher priority. Views
                // already added to removeList are then left alone, because shouldShow is false.
                while (currentListIt.hasNext() && shouldShow) {
                    Map.Entry<Integer, Integer> entry = currentListIt.next();
                    int viewKey = entry.getKey();
                    IShowController viewControllerCallback = getViewControllerCallBack(viewKey);
                    if (viewControllerCallback != null) {
                        int currentViewPriority = viewControllerCallback.getPriority(entry.getValue());
                        HashSet<Integer> currentRegionList = viewControllerCallback.getRegion(entry.getValue());
                        if (currentRegionList != null) {
                            LogUtils.d(TAG, "delete currentViewKey = ", viewKey, "  currentRegionList =" + currentRegionList.toString(), " currentViewPriority=", currentViewPriority,
                                    " tempPriority=", tempPriority);
                            // Only the first shared region decides each current view, since every
                            // shared region gives the same priority comparison.
                            Iterator<Integer> showRegionListIt = showRegionList.iterator();
                            while (showRegionListIt.hasNext()) {
                                int showRegion = showRegionListIt.next();
                                if (currentRegionList.contains(showRegion)) {
                                    LogUtils.d(TAG, "contains showRegion=", showRegion);
                                    if (tempPriority >= currentViewPriority) {
                                        shouldShow = true;
                                        removeList.add(viewKey);
                                    } else {
                                        shouldShow = false;
                                        LogUtils.d(TAG, "shouldShow = false; newPriority=", tempPriority, " currentViewKey=", viewKey, " currentViewPriority=", currentViewPriority);
                                    }
                                    break;
                                }
                            }
                        }

                    }
                }
                // The new view waits for the longest hide delay among the views it displaces. For
                // example, delays of 200 and 500 give 500 ms. delayTime starts at 0, so a negative
                // return never lowers it.
                if (shouldShow) {
                    delayTime = 0;
                    for (Integer key : removeList) {
                        int tempDelayTime = showByPriority(key, mCurrentShowList.get(key), showViewKey, showType, tempPriority);
                        if (tempDelayTime > delayTime)
                            delayTime = tempDelayTime;
                    }
                    // Without canDelay the view shows at once, even while the displaced views are
                    // still running their hide delay.
                    if (!canDelay)
                        delayTime = 0;
                    delayShow(showViewCallBack, showViewKey, showType, delayTime);
                } else {
                    // A losing request is kept only while the view says it still needs showing, so
                    // it can come back when the region frees.
                    if (showViewCallBack.isNeedShow(showType)) {
                        mDelayViewList.put(showViewKey, showType);
                    }
                }
            }
        }
    }

    /**
     * Returns 0 without hiding anything when the holder is the requesting view itself or is gone.
     * Otherwise the holder is hidden with its current type and parked if it still needs showing,
     * so it comes back after the newcomer leaves. The return is its hide delay clamped to at least
     * 0.
     */
    private int showByPriority(int currentViewKey, int currentViewType, int showViewKey, int showType, int showPriority) {
        int delayTime = 0;
        LogUtils.d(TAG, "priorityShow tempPriority=", showPriority, " currentViewKey=", currentViewKey, " showViewKey=", showViewKey);
        final IShowController currentViewCallback = getViewControllerCallBack(currentViewKey);
        if (currentViewCallback != null && currentViewKey != showViewKey) {
            // -1 survives only on the lower-priority branch, where nothing is hidden.
            delayTime = -1;
            boolean isNeedShow = currentViewCallback.isNeedShow(currentViewType);
            LogUtils.d(TAG, "hide =", currentViewKey, " isNeedShow=", isNeedShow, " mDelayViewList=", mDelayViewList.toString());
            if (showPriority >= currentViewCallback.getPriority(currentViewType)) {
                if (currentViewCallback != null) {
                    currentViewCallback.hide(mCurrentShowList.get(currentViewKey));
                    if (isNeedShow) {
                        LogUtils.d(TAG, "hide ", " mCurrentViewKey=", currentViewKey, " showViewKey=", showViewKey, " showViewKey > mCurrentViewKey mDelayViewList.add",
                                "(", currentViewKey, ")", " mDelayViewList=", mDelayViewList.toString());
                        mDelayViewList.put(currentViewKey, mCurrentShowList.get(currentViewKey));
                    }
                    delayTime = currentViewCallback.getHideDelayTime();
                    delayTime = delayTime < 0 ? 0 : delayTime;
                }
                LogUtils.d(TAG, "> show remove showViewKey=", showViewKey, " mDelayViewList=", mDelayViewList.toString());
                mCurrentShowList.remove(currentViewKey);
                // Cancels any delayed show still pending for the displaced view, so it cannot
                // reappear over the newcomer.
                mHandler.removeMessages(currentViewKey);
            } else {
                LogUtils.d(TAG, "< hide ", " mCurrentViewKey=", currentViewKey, " showViewKey=", showViewKey, " showViewKey < mCurrentViewKey mDelayViewList.add", "(", showViewKey, ")",
                        " mDelayViewList=", mDelayViewList.toString());
                if (isNeedShow) {
                    mDelayViewList.put(showViewKey, showType);
                }

            }
        }
        return delayTime;
    }

    /**
     * The view is recorded as current before any wait, so its regions count as taken at once. A
     * null callback is looked up again by key, which lets the Handler path drop views collected
     * meanwhile.
     */
    private void delayShow(IShowController showViewCallBack, int showViewKey, int type, int delayTime) {
        LogUtils.d(TAG, "delayShow showViewCallBack =", showViewCallBack, " showViewKey=", showViewKey, " type=", type, " delayTime=", delayTime, " mDelayViewList=",
                mDelayViewList.toString());
        if (showViewCallBack == null) {
            showViewCallBack = getViewControllerCallBack(showViewKey);
            if (showViewCallBack == null) {
                LogUtils.d(TAG, "delayShow showViewCallBack = null");
                return;
            }
        }
        setCurrentViewCallBack(showViewKey, type);
        // -1 marks a show coming from the handler, onShowReady was already called
        if (delayTime != -1)
            showViewCallBack.onShowReady(type);
        // Only a positive delay is scheduled. 0 and the Handler's -1 both show immediately.
        if (delayTime > 0) {
            Message message = mHandler.obtainMessage();
            message.what = showViewKey;
            message.arg1 = type;
            mHandler.sendMessageDelayed(message, delayTime);
        } else {
            // The parked entry is cleared only when it is for this same type. A different pending
            // type for the view stays parked.
            if (mDelayViewList.containsKey(showViewKey) && mDelayViewList.get(showViewKey) == type) {
                mDelayViewList.remove(showViewKey);
            }
            showViewCallBack.show(type);
        }
    }

    /**
     * Passes type 1 to the view's hide.
     */
    public void hide(int hideViewkey) {
        hide(hideViewkey, 1);

    }

    /**
     * The parked entry is kept only if the view still needs showing for that parked type. Parked
     * views are retried only when the hidden view was current, and then after its hide delay, with
     * anything not positive giving 0.
     */
    public void hide(int hideViewkey, int type) {
        LogUtils.d(TAG, "hide hideViewkey=", hideViewkey, " type=", type);
        final IShowController viewControllerCallback = getViewControllerCallBack(hideViewkey);
        if (viewControllerCallback != null) {
            viewControllerCallback.hide(type);
            if (mDelayViewList.containsKey(hideViewkey)) {
                if (!viewControllerCallback.isNeedShow(mDelayViewList.get(hideViewkey)))
                    mDelayViewList.remove(hideViewkey);
                LogUtils.d(TAG, "hide remove =", hideViewkey, " mDelayViewList=", mDelayViewList.toString());
            } else {
                LogUtils.d(TAG, "hide remove =", hideViewkey, " mDelayViewList is Empty");
            }
            if (mCurrentShowList.containsKey(hideViewkey)) {
                // Cancels a pending delayed show so the view does not pop back after being hidden.
                mHandler.removeMessages(hideViewkey);
                mCurrentShowList.remove(hideViewkey);
                int delayTime = 0;
                if (viewControllerCallback.getHideDelayTime() > 0) {
                    delayTime = viewControllerCallback.getHideDelayTime();
                }
                checkNextShowView(delayTime);
            }
        }
    }

    /**
     * delayTime is forwarded to each delayShow, so every view released here waits for the hidden
     * view's hide delay.
     */
    private void checkNextShowView(int delayTime) {
        LogUtils.d(TAG, "checkNextShowView mDelayViewList=", mDelayViewList.toString());
        if (!ListUtils.isEmpty(mDelayViewList)) {
            // Works on a copy of the entries, so removing through delayListIt changes only this
            // list. mDelayViewList entries are cleared by delayShow when a view is actually shown.
            List<Map.Entry<Integer, Integer>> delayList = new ArrayList<Map.Entry<Integer, Integer>>(mDelayViewList.entrySet());
            if(mDelayViewList.size() > 1){
                // highest priority first
                Collections.sort(delayList, new Comparator<Map.Entry<Integer, Integer>>() {
                    @Override
                    public int compare(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
                        IShowController showCallback = getViewControllerCallBack(o2.getKey());
                        IShowController currentCallback = getViewControllerCallBack(o1.getKey());
                        // Comparing o2 against o1 gives descending priority; a view that is gone sorts last.
                        int showPriority = showCallback == null ? Integer.MIN_VALUE : showCallback.getPriority(o2.getValue());
                        int currentPriority = currentCallback == null ? Integer.MIN_VALUE : currentCallback.getPriority(o1.getValue());
                        return showPriority > currentPriority ? 1 : (showPriority < currentPriority ? -1 : 0);
                    }

                });
            }
            // Each view shown here enters mCurrentShowList at once, so later candidates in the
            // same pass see its regions. For example, parked A (priority 5, region 92) and B
            // (priority 3, region 92): A is sorted first and shown, and B then overlaps A and
            // stays parked.
            Iterator<Map.Entry<Integer, Integer>> delayListIt = delayList.iterator();
            while (delayListIt.hasNext()) {
                Map.Entry<Integer, Integer> entry = delayListIt.next();
                int viewKey = entry.getKey();
                IShowController viewControllerCallback = getViewControllerCallBack(viewKey);
                LogUtils.d(TAG, "checkNextShowView viewKey=", viewKey);
                if (viewControllerCallback != null) {
                    LogUtils.d(TAG, "checkNextShowView viewControllerCallback.isNeedShow()=", viewControllerCallback.isNeedShow(entry.getValue()));
                }
                if (viewControllerCallback != null && viewControllerCallback.isNeedShow(entry.getValue())) {
                    HashSet<Integer> showRegions = viewControllerCallback.getRegion(entry.getValue());
                    Iterator<Map.Entry<Integer, Integer>> currentListIt = mCurrentShowList.entrySet().iterator();
                    boolean hasRegionsSame = false;
                    while (currentListIt.hasNext()) {
                        Map.Entry<Integer, Integer> currentEntry = currentListIt.next();
                        // Skips the candidate's own entry, since it may still be listed as
                        // current. Once an overlap is found, the scan stops at the next other
                        // entry.
                        if (currentEntry.getKey() == viewKey) {
                            continue;
                        } else {
                            if (hasRegionsSame) {
                                break;
                            }
                        }
                        final IShowController currentViewControllerCallback = getViewControllerCallBack(currentEntry.getKey());
                        if (currentViewControllerCallback != null) {
                            HashSet<Integer> currentRegions = currentViewControllerCallback.getRegion(currentEntry.getValue());
                            Iterator<Integer> showRegionsIt = showRegions.iterator();
                            while (showRegionsIt.hasNext()) {
                                int region = showRegionsIt.next();
                                // A current view with a null region set blocks nothing.
                                if (currentRegions != null && currentRegions.contains(region)) {
                                    hasRegionsSame = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!hasRegionsSame) {
                        delayShow(viewControllerCallback, viewKey, entry.getValue(), delayTime);
                        delayListIt.remove();
                    }
                } else {
                    // A view that is gone or no longer needs showing is dropped from this pass.
                    delayListIt.remove();
                }
            }

        }

    }

    /**
     * STATUS_INVALID is returned both for keys never registered and for views that have been
     * collected.
     */
    public IShowController.ViewStatus getViewState(int viewKey) {
        IShowController viewControllerCallback = getViewControllerCallBack(viewKey);
        return viewControllerCallback == null ? IShowController.ViewStatus.STATUS_INVALID : viewControllerCallback.getCurrentState();
    }

    /**
     * Replaces any earlier registration for the key. The caller must keep its controller strongly
     * reachable, or it will vanish from here.
     */
    public void registerView(int viewKey, IShowController controllerCallback) {
        LogUtils.d(TAG, "registerView viewKey=", viewKey, "   mViewMap=", mViewMap.toString());
        mViewMap.put(viewKey, new WeakReference<IShowController>(controllerCallback));
    }

    /**
     * Returns null for unregistered or collected keys. In the collected case it also drops the key
     * from mViewMap and mDelayViewList, but not from mCurrentShowList.
     */
    private IShowController getViewControllerCallBack(int viewKey) {
        IShowController viewControllerCallback;
        if (!mViewMap.containsKey(viewKey)) {
            LogUtils.d(TAG, "getViewControllerCallBack showViewKey=", viewKey, " mViewMap no contain", mViewMap.toString());
            viewControllerCallback = null;
        } else {
            WeakReference<IShowController> weakViewControllerCallback = mViewMap.get(viewKey);
            viewControllerCallback = weakViewControllerCallback.get();
            if (viewControllerCallback == null)
                cleanViewCallBack(viewKey);
        }
        return viewControllerCallback;
    }

    public void cleanViewCallBack(int viewKey) {
        LogUtils.d(TAG, "cleanViewCallBack viewKey=", viewKey);
        if (mViewMap.containsKey(viewKey)) {
            mViewMap.remove(viewKey);
        }
        if (!ListUtils.isEmpty(mDelayViewList))
            mDelayViewList.remove(viewKey);

    }

    /**
     * Overwrites any type already recorded for the key.
     */
    private void setCurrentViewCallBack(int viewKey, int type) {
        LogUtils.d(TAG, "setCurrentViewCallBack viewKey=", viewKey);
        mCurrentShowList.put(viewKey, type);

    }

    /**
     * Hides every current view with type 1 and also forgets all registrations, so views must call
     * registerView again afterwards.
     */
    public void init() {
        LogUtils.d(TAG, "init");
        mDelayViewList.clear();
        for (int viewKey : mCurrentShowList.keySet()) {
            IShowController controllerCallBack = getViewControllerCallBack(viewKey);
            if (controllerCallBack != null)
                controllerCallBack.hide(1);
        }
        mViewMap.clear();
        mCurrentShowList.clear();
        // A null token removes every pending message, cancelling all delayed shows.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Like init but keeps registrations, and passes type 2 to each view's hide.
     */
    public void clear() {
        LogUtils.d(TAG, "clear");
        mDelayViewList.clear();
        for (int viewKey : mCurrentShowList.keySet()) {
            IShowController controllerCallBack = getViewControllerCallBack(viewKey);
            if (controllerCallBack != null)
                controllerCallBack.hide(2);
        }
        mCurrentShowList.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Same as clear except that it passes type 3 to hide.
     */
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        mDelayViewList.clear();
        for (int viewKey : mCurrentShowList.keySet()) {
            IShowController controllerCallBack = getViewControllerCallBack(viewKey);
            if (controllerCallBack != null)
                controllerCallBack.hide(3);
        }
        mCurrentShowList.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, " Handler.handleMessage(" + msg + " )");
            }
            // A null callback makes delayShow look the view up again, and -1 skips a second
            // onShowReady and shows at once.
            delayShow(null, msg.what, msg.arg1, -1);
        }
    }

    /**
     * Drops rows below the one holding rect.bottom. With height 900, a bottom of 300 keeps only
     * the top row and 450 drops the bottom row. A bottom exactly on a boundary stays in the upper
     * row.
     */
    private void removeBottomRegions(Rect rect, float width, float height, HashSet<Integer> regions) {
        if (rect.bottom <= height / 3) {
            regions.remove(97);
            regions.remove(98);
            regions.remove(99);
            regions.remove(94);
            regions.remove(96);
            regions.remove(95);
        } else if (rect.bottom > height / 3 && rect.bottom <= 2 * height / 3) {
            regions.remove(97);
            regions.remove(98);
            regions.remove(99);
        }
    }

    private void removeTopRegions(Rect rect, float width, float height, HashSet<Integer> regions) {
        // A top in the first third keeps every row. A top exactly at height / 3 already counts as
        // the middle row.
        if (rect.top < height / 3) {

        } else if (rect.top >= height / 3 && rect.top < 2 * height / 3) {
            regions.remove(91);
            regions.remove(92);
            regions.remove(93);
        } else {
            regions.remove(91);
            regions.remove(92);
            regions.remove(93);
            regions.remove(94);
            regions.remove(96);
            regions.remove(95);
        }
    }

    /**
     * Same rule as removeBottomRegions for columns: rect.right decides which right-hand columns
     * are dropped, and a right exactly on a boundary stays in the left column.
     */
    private void removeRightRegions(Rect rect, float width, float height, HashSet<Integer> regions) {
        if (rect.right <= width / 3) {
            regions.remove(93);
            regions.remove(96);
            regions.remove(99);
            regions.remove(92);
            regions.remove(95);
            regions.remove(98);
        } else if (rect.right > width / 3 && rect.right <= 2 * width / 3) {
            regions.remove(93);
            regions.remove(96);
            regions.remove(99);
        }
    }

    private void removeLeftRegions(Rect rect, float width, float height, HashSet<Integer> regions) {
        // A left in the first third keeps every column. From width / 3 the left column is dropped,
        // and from 2 * width / 3 the middle column is dropped as well.
        if (rect.left < width / 3) {

        } else if (rect.left >= width / 3 && rect.left < 2 * width / 3) {
            regions.remove(91);
            regions.remove(94);
            regions.remove(97);
        } else {
            regions.remove(91);
            regions.remove(94);
            regions.remove(97);
            regions.remove(92);
            regions.remove(95);
            regions.remove(98);
        }
    }

    /**
     * Returns the grid regions (91-99) that the rect covers, or null if rect is null.
     *
     * @param rect
     * @param width
     *            screen width
     * @param height
     *            screen height
     */
    public HashSet<Integer> getRegions(Rect rect, float width, float height) {
        // Starts from all nine cells and cuts away columns outside left..right and rows outside
        // top..bottom. Example: width 1920, height 1080, rect (700, 100, 1300, 400). Left 700 is
        // at least 640 and below 1280, so 91, 94 and 97 go. Right 1300 is above 1280, so no column
        // goes on that side. Top 100 keeps every row. Bottom 400 lies between 360 and 720, so 97,
        // 98 and 99 go. The result is {92, 93, 95, 96}.
        if (rect == null)
            return null;
        HashSet<Integer> regions = new HashSet<Integer>();
        regions.add(91);
        regions.add(92);
        regions.add(93);
        regions.add(94);
        regions.add(95);
        regions.add(96);
        regions.add(97);
        regions.add(98);
        regions.add(99);

        removeLeftRegions(rect, width, height, regions);
        removeRightRegions(rect, width, height, regions);
        removeTopRegions(rect, width, height, regions);
        removeBottomRegions(rect, width, height, regions);
        return regions;

    }
}
