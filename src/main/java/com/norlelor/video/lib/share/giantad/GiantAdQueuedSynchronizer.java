/*
 * Queues dialogs as WaitingNode entries and decides when each one may run: high-priority dialogs
 * show one at a time, and low-priority ones wait until no high-priority node remains and the giant
 * ad has finished. Callers call init, which creates the timeout thread, then register a node,
 * attach a runner, mark the node ready, and finally report dismiss or cancel. Each status change
 * may pick the next ready node and post its runner on the main thread. A delayed message enforces
 * each node's wait limit by cancelling the node, and an optional display delay schedules an
 * automatic dismiss. A shared lock serializes status changes, and onDestroy clears the state so
 * that init can start again.
 */
package com.norlelor.video.lib.share.giantad;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GiantAdQueuedSynchronizer implements ActivityLifeCycle {

    private static final String TAG = "GiantAdQueuedSynchronizer";

    /**
     * Single-thread scheduler used only for the auto-dismiss timers started in show; init replaces
     * it after onDestroy has shut it down.
     */
    private ScheduledExecutorService mTimerService = Executors.newScheduledThreadPool(1);
    /**
     * Main-thread handler on which dialog runners are posted, so every dialog is shown on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so the scans below can iterate while the timer thread or the dismiss
     * scheduler removes nodes; insertion order decides which ready node is shown first.
     */
    private final CopyOnWriteArrayList<WaitingNode> mWaitingNodes = new CopyOnWriteArrayList<>();
    private IGiantAdFinishCallback mGiantAdFinishCallback;
    /**
     * Volatile, so the timer thread and the dismiss scheduler see the flag written by
     * setGiantAdPlayFinished without taking the lock.
     */
    private volatile boolean mGiantAdPlayFinished = false;
    /**
     * Held around every node status change and every choice of the next node, so a scheduled
     * dismiss and a ready call cannot both pick and show nodes at the same time.
     */
    private final Lock mLock = new ReentrantLock();
    /**
     * Tags cancelled before they were registered; register refuses any node whose tag is listed
     * here until onDestroy clears the list.
     */
    private final List<String> mCanceledNodes = new ArrayList<>();
    /**
     * Makes init create the timer thread only once per lifecycle; onDestroy sets it back to false.
     */
    private boolean mInit = false;
    private HandlerThread mHandlerThread;
    /**
     * Runs on mHandlerThread and receives the wait-limit messages that register sends, keyed by
     * node id.
     */
    private Handler mTimerHandler;

    public static GiantAdQueuedSynchronizer getInstance() {
        return SingletonHolder.SYNCHRONIZER;
    }

    private GiantAdQueuedSynchronizer() {
    }

    /**
     * Must run before register and before any status change that reaches a queued node, because
     * both use mTimerHandler; a second call while initialised does nothing.
     */
    public void init() {
        LogUtils.d(TAG, "init call ", mInit);
        if (!mInit) {
            mInit = true;
            if (mTimerService.isShutdown()) {
                // onDestroy shuts the executor down, so a later init needs a new one
                mTimerService = Executors.newScheduledThreadPool(1);
            }
            mHandlerThread = new HandlerThread("GiantAdQueuedSynchronizer Timer");
            mHandlerThread.start();
            mTimerHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // The message carries the node's tag; when the wait limit expires, the node is
                    // cancelled, which removes it and lets the next candidate show.
                    String tag = (String) msg.obj;
                    LogUtils.e(TAG, "TimerHandler handleMessage in: ", Thread.currentThread(),
                            ",tag is: ", tag);
                    if (!StringUtils.isEmpty(tag)) {
                        WaitingNode waitingNodeOfTag = findWaitingNodeOfTag(tag);
                        LogUtils.e(TAG, "TimerHandler waitingNodeOfTag: ", waitingNodeOfTag,
                                " is time limited");
                        // The timeout pingback is sent before the null check, so it does not
                        // depend on the node still being queued.
                        if (WaitingTags.TAG_NEW_USER_ACTIVITY.equals(tag)) {
                            sendTimeOutPingback();
                        }
                        if (waitingNodeOfTag != null) {
                            setStatus(waitingNodeOfTag, WaitingNode.STATUS_CANCEL);
                        }
                    }
                }
            };
        }
    }

    /**
     * True only while a node with this tag is queued; dismissed and cancelled nodes are removed
     * and no longer count.
     */
    public boolean checkExistOfTag(String tag) {
        return findWaitingNodeOfTag(tag) != null;
    }

    /**
     * Records the ad state and, once the ad is finished and no high-priority node is left, shows
     * the first ready low-priority node unless a low-priority node is already showing.
     */
    public void setGiantAdPlayFinished(boolean giantAdPlayFinished) {
        LogUtils.d(TAG, "setGiantAdPlayFinished: ", giantAdPlayFinished);
        mGiantAdPlayFinished = giantAdPlayFinished;
        mLock.lock();
        try {
            if (mGiantAdPlayFinished && highPriorityDialogEmpty()) {
                WaitingNode nextLowPriorityDialog = findTargetPriorityDialogToShow(
                        WaitingNode.LOW_PRIORITY);
                LogUtils.d(TAG, "setGiantAdPlayFinished nextLowPriorityDialog: ",
                        nextLowPriorityDialog);
                if (nextLowPriorityDialog != null) {
                    show(nextLowPriorityDialog);
                }
            }
        } finally {
            mLock.unlock();
        }
        // The callback runs after the lock has been released.
        if (mGiantAdPlayFinished && mGiantAdFinishCallback != null) {
            mGiantAdFinishCallback.onFinished();
        }
    }

    /**
     * Accepts only unready or ready nodes whose tag was not cancelled earlier. A ready node is
     * only queued here, not shown; showing starts from a later status change. Two nodes with the
     * same tag are both added, but a lookup by tag always finds the first one.
     */
    public void register(WaitingNode waitingNode) {
        LogUtils.d(TAG, "register: ", waitingNode);
        if (waitingNode != null
                && WaitingNode.checkRegisterStatus(waitingNode.getStatus())) {
            boolean checkCanceled = mCanceledNodes.contains(waitingNode.tag);
            LogUtils.d(TAG, "register checkCanceled: ", checkCanceled);
            if (!checkCanceled) {
                mWaitingNodes.add(waitingNode);
                LogUtils.d(TAG, "register size: ", mWaitingNodes.size());
                // With a wait limit of 5000 ms, the message makes the timer handler cancel the
                // node after five seconds, unless a ready, dismiss or cancel on that node removes
                // the message by id first.
                if (waitingNode.waitingMills > 0) {
                    LogUtils.d(TAG, "send delay message of: ", waitingNode.tag);
                    Message message = Message.obtain();
                    message.what = waitingNode.id;
                    message.obj = waitingNode.tag;
                    mTimerHandler.sendMessageDelayed(message, waitingNode.waitingMills);
                }
            }
        }
    }

    /**
     * Attaches the runner and then applies the status, which can show the node at once if it
     * becomes ready.
     */
    public void setRunnableAndStatus(String tag, Runnable runnable, int status) {
        setRunnable(tag, runnable, status);
    }

    /**
     * Passes -1, which checkSetStatus rejects, so only the runner is attached and the node keeps
     * its current status.
     */
    public void setRunnable(String tag, Runnable runnable) {
        setRunnable(tag, runnable, -1);
    }

    /**
     * Public entry point for ready, cancel and dismiss; any other value is ignored. Cancelling a
     * tag that is not queued records it, so a later register of that tag is refused; ready or
     * dismiss for an unknown tag is dropped.
     */
    public void setStatus(String tag, int status) {
        LogUtils.d(TAG, "setStatus tag: ", tag, ",status: ", status);
        if (!StringUtils.isEmpty(tag) && WaitingNode.checkSetStatus(status)) {
            WaitingNode waitingNodeOfTag = findWaitingNodeOfTag(tag);
            LogUtils.d(TAG, "setStatus waitingNodeOfTag: ", waitingNodeOfTag);
            if (waitingNodeOfTag != null) {
                LogUtils.d(TAG, "setStatus waitNode was not removed");
                setStatus(waitingNodeOfTag, status);
            } else {
                LogUtils.d(TAG, tag, " was not registered");
                if (status == WaitingNode.STATUS_CANCEL) {
                    LogUtils.d(TAG, tag, " set canceled state");
                    mCanceledNodes.add(tag);
                }
            }
        }
    }

    /**
     * The runner is attached only to a node that is already queued, so register has to come first.
     */
    private void setRunnable(String tag, Runnable runnable, int status) {
        LogUtils.d(TAG, "setRunnable of: ", tag, ",runnable: ", runnable, ",status: ",
                status);
        if (!StringUtils.isEmpty(tag) && runnable != null) {
            WaitingNode waitingNodeOfTag = findWaitingNodeOfTag(tag);
            LogUtils.d(TAG, "setRunnable waitingNodeOfTag: ", waitingNodeOfTag);
            if (waitingNodeOfTag != null) {
                waitingNodeOfTag.runner = runnable;
                if (WaitingNode.checkSetStatus(status)) {
                    LogUtils.d(TAG, "set status of ", tag);
                    setStatus(waitingNodeOfTag, status);
                }
            }
        }
    }

    /**
     * Linear scan that returns the first node whose tag is equal, or null; the tag must not be
     * null because equals is called on it.
     */
    private WaitingNode findWaitingNodeOfTag(String tag) {
        WaitingNode waitingNode = null;
        for (WaitingNode waitingNode1 : mWaitingNodes) {
            if (tag.equals(waitingNode1.tag)) {
                waitingNode = waitingNode1;
                break;
            }
        }
        return waitingNode;
    }

    /**
     * Core transition under the lock. Ready stops the timeout and shows the node if its priority
     * allows it. Dismiss and cancel remove the node and hand the screen to the next candidate:
     * another ready high-priority node while any high-priority node remains, otherwise a
     * low-priority one if the ad has finished, or else a bus event saying that the high-priority
     * dialogs are over.
     */
    private void setStatus(WaitingNode waitingNode, int status) {
        mLock.lock();
        try {
            // A node that is already removed, for example by the timeout, is left alone, so a late
            // call cannot show it again.
            if (!mWaitingNodes.contains(waitingNode)) {
                LogUtils.e(TAG,
                        "call setStatus but waitingNode is null,because when timer limited you call setStatus");
                return;
            }
            waitingNode.setStatus(status);
            switch (status) {
            case WaitingNode.STATUS_READY:
                LogUtils.d(TAG, "setStatus enter ready block");
                // Stops the wait limit, so a ready node waiting behind others is no longer
                // cancelled by timeout.
                mTimerHandler.removeMessages(waitingNode.id);
                // Every priority other than high, including middle, goes through the low-priority
                // rule.
                if (checkDialogCanShown(waitingNode.priority == WaitingNode.HIGH_PRIORITY)) {
                    show(waitingNode);
                }
                break;
            case WaitingNode.STATUS_DISMISS:
            case WaitingNode.STATUS_CANCEL:
                LogUtils.d(TAG, "enter dismiss block");
                mTimerHandler.removeMessages(waitingNode.id);
                mWaitingNodes.remove(waitingNode);
                if (highPriorityDialogEmpty()) {
                    LogUtils.d(TAG, "setStatus all high priority dialog over");
                    if (mGiantAdPlayFinished) {
                        WaitingNode targetPriorityDialogToShow = findTargetPriorityDialogToShow(
                                WaitingNode.LOW_PRIORITY);
                        LogUtils.d(TAG, "setStatus targetPriorityDialogToShow: ",
                                targetPriorityDialogToShow);
                        if (targetPriorityDialogToShow != null) {
                            show(targetPriorityDialogToShow);
                        }
                    } else {
                        LogUtils.d(TAG, "setStatus have giant ad");
                        // Posted when the last high-priority node leaves while the ad is still
                        // playing; low-priority dialogs then wait for setGiantAdPlayFinished.
                        ExtendDataBus.getInstance().postStickyName("high_priority_dialog_over");
                    }
                } else {
                    LogUtils.d(TAG, "setStatus all high priority dialog not over");
                    WaitingNode targetPriorityDialogToShow = findTargetPriorityDialogToShow(
                            WaitingNode.HIGH_PRIORITY);
                    LogUtils.d(TAG, "setHighStatus targetPriorityDialogToShow: ",
                            targetPriorityDialogToShow);
                    if (targetPriorityDialogToShow != null) {
                        show(targetPriorityDialogToShow);
                    }
                }
                break;
            }
        } finally {
            mLock.unlock();
        }
    }

    /**
     * A high-priority node may show when no high-priority node is showing. Any other node needs no
     * high-priority node queued in any status, no low-priority node showing, and the ad finished.
     * Example: a single unready high-priority node in the queue blocks a ready low-priority node
     * even after the ad ends.
     */
    private boolean checkDialogCanShown(boolean highPriority) {
        boolean canShow;
        if (highPriority) {
            ArrayList<WaitingNode> showingHighNodes = new ArrayList<>();
            for (WaitingNode waitingNode : mWaitingNodes) {
                if (waitingNode.priority == WaitingNode.HIGH_PRIORITY
                        && waitingNode.getStatus() == WaitingNode.STATUS_SHOWING) {
                    LogUtils.d(TAG, "showingNode: ", waitingNode);
                    showingHighNodes.add(waitingNode);
                }
            }
            canShow = showingHighNodes.size() == 0;
            LogUtils.d(TAG, "high flag: ", canShow);
        } else {
            ArrayList<WaitingNode> highNodes = new ArrayList<>();
            ArrayList<WaitingNode> showingLowNodes = new ArrayList<>();
            for (WaitingNode waitingNode : mWaitingNodes) {
                if (waitingNode.priority == WaitingNode.HIGH_PRIORITY) {
                    LogUtils.d(TAG, "highNode: ", waitingNode);
                    highNodes.add(waitingNode);
                } else if (waitingNode.priority == WaitingNode.LOW_PRIORITY
                        && waitingNode.getStatus() == WaitingNode.STATUS_SHOWING) {
                    LogUtils.d(TAG, "lowShowingNode: ", waitingNode);
                    showingLowNodes.add(waitingNode);
                }
            }
            canShow =
                    highNodes.size() == 0 && showingLowNodes.size() == 0 && mGiantAdPlayFinished;
            LogUtils.d(TAG, "low flag: ", canShow);
        }
        return canShow;
    }

    /**
     * True when no high-priority node is queued, whatever its status.
     */
    private boolean highPriorityDialogEmpty() {
        boolean empty = true;
        for (WaitingNode waitingNode : mWaitingNodes) {
            if (waitingNode.priority == WaitingNode.HIGH_PRIORITY) {
                empty = false;
                break;
            }
        }
        return empty;
    }

    /**
     * Returns null while a node of this priority is showing; otherwise returns the first ready
     * node of that priority in insertion order, or null if there is none.
     */
    private WaitingNode findTargetPriorityDialogToShow(int priority) {
        boolean isShowing = false;
        for (WaitingNode waitingNode : mWaitingNodes) {
            LogUtils.d(TAG, "iterate waitingNode: ", waitingNode);
            if (waitingNode.priority == priority
                    && waitingNode.getStatus() == WaitingNode.STATUS_SHOWING) {
                isShowing = true;
            }
        }
        if (isShowing) {
            return null;
        } else {
            for (WaitingNode waitingNode : mWaitingNodes) {
                LogUtils.d(TAG, "iterate waitingNode: ", waitingNode);
                if (waitingNode.priority == priority
                        && waitingNode.getStatus() == WaitingNode.STATUS_READY) {
                    return waitingNode;
                }
            }
        }
        return null;
    }

    /**
     * Marks the node as showing before posting its runner, so scans made before the runner
     * executes already treat it as showing. A node without a runner is skipped and keeps its
     * status.
     */
    private void show(final WaitingNode waitingNode) {
        LogUtils.d(TAG, "show: ", waitingNode);
        if (waitingNode != null) {
            if (waitingNode.runner != null) {
                LogUtils.d(TAG, "try post dialog show runner");
                waitingNode.setStatus(WaitingNode.STATUS_SHOWING);
                mHandler.post(waitingNode.runner);
                // With a delay of 3000, a dismiss runs three seconds later through the public
                // setStatus, which finds the node again by tag and takes the lock; if the node is
                // already gone, nothing happens.
                if (waitingNode.delay > 0) {
                    LogUtils.d(TAG, "set dismiss delay: ", waitingNode.delay);
                    mTimerService.schedule(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.d(TAG, "dismiss runnable execute");
                            setStatus(waitingNode.tag, WaitingNode.STATUS_DISMISS);
                        }
                    }, waitingNode.delay, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    /**
     * Builds the new-user timeout report from fixed parameters and posts it through the shared
     * PingBack instance.
     */
    private static void sendTimeOutPingback() {
        PingBackParams params = new PingBackParams();
        params.add("ct", "160810_rcvmsg")
                .add("t", "11")
                .add("a", "998")
                .add("check_new_user", "new_user_dialog_time_out");
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }

    /**
     * Only logs; resuming and pausing do not affect the queue.
     */
    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume call");
    }

    @Override
    public void onPause() {
        LogUtils.d(TAG, "onPause");
    }

    /**
     * Resets the state for a fresh init. It forgets queued and cancelled nodes, drops pending
     * runner posts, marks the ad unfinished, stops the scheduler and the timer thread, and
     * restarts node ids. The finish callback is kept.
     */
    @Override
    public void onDestroy() {
        LogUtils.d(TAG, "onDestroy");
        mInit = false;
        mCanceledNodes.clear();
        mWaitingNodes.clear();
        mHandler.removeCallbacksAndMessages(null);
        mGiantAdPlayFinished = false;
        mTimerService.shutdown();
        WaitingNode.reset();
        if (mHandlerThread != null) {
            mHandlerThread.interrupt();
            // quitSafely, available from API 18, first handles messages that are already due;
            // older versions fall back to quit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mHandlerThread.quitSafely();
            } else {
                mHandlerThread.quit();
            }
        }
    }

    @Override
    public boolean isGiantAdFinished() {
        return mGiantAdPlayFinished;
    }

    @Override
    public void setGiantAdCallback(IGiantAdFinishCallback callback) {
        mGiantAdFinishCallback = callback;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation by the JVM makes sure it is created only once.
     */
    private static class SingletonHolder {
        private static final GiantAdQueuedSynchronizer SYNCHRONIZER = new GiantAdQueuedSynchronizer();
    }
}
