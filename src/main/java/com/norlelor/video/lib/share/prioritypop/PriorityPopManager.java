/*
 * Public entry point and process-wide singleton for prioritised pops. Callers register a node,
 * attach a runnable and move it to READY, CANCEL or DISMISS by tag, and each call is forwarded to
 * one PriorityPopControl that owns the shared queue and dispatcher. The home activity must call
 * handleResume and handlePause so pops are shown only while it is resumed. init must run before
 * timed nodes are registered.
 */
package com.norlelor.video.lib.share.prioritypop;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class PriorityPopManager {
    private static final String TAG = "PriorityPopManager";
    private boolean mInitFlag = false;
    private final PriorityPopControl mPriorityPopControl;

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * makes that happen once.
     */
    private static class ManagerHolder {
        private static final PriorityPopManager INSTANCE = new PriorityPopManager();

        private ManagerHolder() {
        }
    }

    private PriorityPopManager() {
        LogUtils.d(TAG, "PriorityPopManager Constructor()");
        // One queue instance is shared by the control and the dispatcher, so both see the same
        // ordering and statuses.
        PriorityPopsQueue priorityPopsQueue = new PriorityPopsQueue();
        this.mPriorityPopControl = new PriorityPopControl(new PriorityPopDispatcher(priorityPopsQueue), priorityPopsQueue);
    }

    public static PriorityPopManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    public void init() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "init mInitFlag: " + this.mInitFlag);
        }
        // Guards against creating a second timer thread; onDestroy clears the flag so init works
        // again afterwards.
        if (!this.mInitFlag) {
            this.mInitFlag = true;
            this.mPriorityPopControl.prepare();
        }
    }

    public void register(PriorityPopNode priorityPopNode) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "register " + priorityPopNode);
        }
        if (priorityPopNode != null) {
            this.mPriorityPopControl.checkAndBindPopInfo(priorityPopNode);
        }
    }

    public void handleResume() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "HomeActivity handleResume");
        }
        this.mPriorityPopControl.handleResume();
    }

    public void handlePause() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "HomeActivity handlePause");
        }
        this.mPriorityPopControl.handlePause();
    }

    /**
     * Cancelling a tag that is not registered yet parks CANCEL, so the node is dropped when it is
     * later registered.
     */
    public void removePriorityPop(String tag) {
        setStatus(tag, PriorityPopConstants.STATUS_CANCEL);
    }

    public void setStatus(String tag, int status) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setStatus of " + tag + " status: " + status);
        }
        // Empty tags are ignored; other status codes are passed on and filtered in
        // PriorityPopControl.
        if (!StringUtils.isEmpty(tag)) {
            this.mPriorityPopControl.setStatusInternal(tag, status);
        }
    }

    public void setRunnable(String tag, Runnable runner) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "setRunnable of " + tag + " runnable: " + runner);
        }
        if (!StringUtils.isEmpty(tag) && runner != null) {
            this.mPriorityPopControl.setRunnableInternal(tag, runner);
        }
    }

    public void setRunnableAndStatus(String tag, Runnable runner, int status) {
        if (!StringUtils.isEmpty(tag)) {
            // The runnable is set before the status so that a READY dispatch finds a runner; in
            // the other order execute would skip the node, leaving it READY until the next replay.
            setRunnable(tag, runner);
            setStatus(tag, status);
        }
    }

    public boolean isRegistered(String tag) {
        return this.mPriorityPopControl.isRegistered(tag);
    }

    /**
     * Clears the init flag first so a later init rebuilds the timer thread.
     */
    public void onDestroy() {
        this.mInitFlag = false;
        this.mPriorityPopControl.destroy();
    }
}
