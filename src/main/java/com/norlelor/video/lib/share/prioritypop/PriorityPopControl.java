/*
 * Drives the pop lifecycle between the public manager, the shared queue and the dispatcher.
 * Registration puts a node into the queue and, when it has a positive timeOut, starts a timer on a
 * private HandlerThread keyed by the node's id. A timed-out HIGH node is lowered to LOW and timed
 * again, and a timed-out LOW node is cancelled. Status and runnable calls for tags not yet
 * registered are parked in mMissingStateMap and applied at registration, where a parked CANCEL
 * drops the node instead. prepare must run before a timed node is registered or a registered
 * node's status is set, since the timer handler is created there.
 */
package com.norlelor.video.lib.share.prioritypop;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.pingback.PingBackParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class PriorityPopControl {
    private static final String TAG = "PriorityPopManager/PriorityPopControl";
    private Handler mTimeOutHandler;
    private HandlerThread mTimeOutThread;
    private final PriorityPopDispatcher mPriorityPopDispatcher;
    private final PriorityPopsQueue mPriorityPopsQueue;
    private final Map<String, MissingState> mMissingStateMap = new HashMap<>();

    PriorityPopControl(PriorityPopDispatcher dispatcher, PriorityPopsQueue priorityPopsQueue) {
        this.mPriorityPopDispatcher = dispatcher;
        this.mPriorityPopsQueue = priorityPopsQueue;
    }

    /**
     * Creates a fresh timer thread and handler on each call; PriorityPopManager.init calls it once
     * per init/onDestroy cycle.
     */
    void prepare() {
        this.mTimeOutThread = new HandlerThread("PriorityPopControl-Timer");
        this.mTimeOutThread.start();
        this.mTimeOutHandler = new Handler(this.mTimeOutThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // msg.obj carries the node's tag and msg.what its id; the node is looked up again
                // by tag, so a node already removed from the queue yields null and the message is
                // dropped.
                String pendingTag = (String) msg.obj;
                LogUtils.d(PriorityPopControl.TAG, "PriorityPopControl-Timer receive timeOutMessage of " + pendingTag);
                if (!StringUtils.isEmpty(pendingTag)) {
                    PriorityPopNode node = PriorityPopControl.this.mPriorityPopsQueue.getPopNodeByTag(pendingTag);
                    LogUtils.e(PriorityPopControl.TAG, "TimerHandler PriorityPopNode: " + node + " is time limited");
                    // MIDDLE_PRIORITY nodes match neither branch below, so their timeout has no
                    // effect.
                    if (node != null) {
                        // A timed-out high priority node is downgraded to low priority and gets a second timer
                        if (node.priority == PriorityPopConstants.HIGH_PRIORITY) {
                            node.priority = PriorityPopConstants.LOW_PRIORITY;
                            Message tMessage = Message.obtain();
                            tMessage.what = node.id;
                            tMessage.obj = node.tag;
                            // Drops any other queued timer message for this id, so the node is
                            // left with exactly the one timer sent next.
                            PriorityPopControl.this.mTimeOutHandler.removeMessages(node.id);
                            // Example: a HIGH node with timeOut 3000 ms registered at t=0 drops to
                            // LOW at t=3000 and, if no status was set on it meanwhile, is
                            // cancelled at t=6000.
                            PriorityPopControl.this.mTimeOutHandler.sendMessageDelayed(tMessage, node.timeOut);
                            // Re-dispatches the unchanged status so the queue is checked again
                            // under the lowered priority. It goes to the dispatcher directly, so
                            // the second timer just sent stays pending.
                            PriorityPopControl.this.mPriorityPopDispatcher.dispatchStatus(node, node.getStatus());
                        } else if (node.priority == PriorityPopConstants.LOW_PRIORITY) {
                            if (PriorityPopConstants.TAG_NEW_USER_ACTIVITY.equals(pendingTag)) {
                                PriorityPopControl.sendNewUserActivityTimeOutPingback();
                            }
                            // Cancelling also removes the node's timer messages and asks the
                            // dispatcher to drop it and show the next pop.
                            PriorityPopControl.this.setStatusInternal(node, PriorityPopConstants.STATUS_CANCEL);
                        }
                    }
                }
            }
        };
    }

    /**
     * Accepts only nodes whose current status is UNREADY or READY; others are ignored. It never
     * dispatches, so a READY node registered here waits for the next handleResume, or for another
     * node's cancel or dismiss, to be shown. There is no duplicate check: a second node with a
     * queued tag is added too, and tag lookups then return the earlier one.
     */
    void checkAndBindPopInfo(PriorityPopNode priorityPopNode) {
        if (PriorityPopHelper.checkRegisterStatus(priorityPopNode.getStatus())) {
            // Removing the parked state means it is applied at most once, to the first node
            // registered with this tag.
            MissingState missingState = this.mMissingStateMap.remove(priorityPopNode.tag);
            if (LogUtils.mIsDebug) {
                LogUtils.d(TAG, "checkAndBindPopInfo: " + priorityPopNode + " and missingState: " + missingState);
            }
            if (missingState != null) {
                // A CANCEL parked before registration drops the node entirely: it is neither
                // queued nor timed.
                if (missingState.status != PriorityPopConstants.STATUS_CANCEL) {
                    this.mPriorityPopsQueue.addPriorityPopNode(priorityPopNode);
                    setRunnableInternal(priorityPopNode, missingState.runner);
                    // Status -1 (only a runnable was parked) is rejected by checkSetStatus,
                    // leaving the node's own status; an accepted status is stored without a
                    // dispatch.
                    setOnlyStatusInternal(priorityPopNode, missingState.status);
                    startTimerOfPopNode(priorityPopNode);
                    return;
                }
                return;
            }
            this.mPriorityPopsQueue.addPriorityPopNode(priorityPopNode);
            startTimerOfPopNode(priorityPopNode);
        }
    }

    /**
     * NEVER_TIME_OUT (-1) and 0 start no timer. The message's what is the node id, which is how
     * setStatusInternal and the downgrade path find and remove it; the delay is in milliseconds.
     */
    private void startTimerOfPopNode(PriorityPopNode node) {
        if (node.timeOut > 0) {
            LogUtils.d(TAG, "send delay message of: " + node.tag);
            Message timeOutMessage = Message.obtain();
            timeOutMessage.what = node.id;
            timeOutMessage.obj = node.tag;
            this.mTimeOutHandler.sendMessageDelayed(timeOutMessage, node.timeOut);
        }
    }

    /**
     * A null runner leaves the existing one in place.
     */
    private void setRunnableInternal(PriorityPopNode priorityPopNode, Runnable runner) {
        if (runner != null) {
            priorityPopNode.runner = runner;
        }
    }

    /**
     * Any accepted status, READY included, cancels the node's pending timeout, so a node that
     * becomes READY before its timer fires is never downgraded or auto-cancelled.
     */
    private void setStatusInternal(PriorityPopNode priorityPopNode, int status) {
        if (setOnlyStatusInternal(priorityPopNode, status)) {
            this.mTimeOutHandler.removeMessages(priorityPopNode.id);
            this.mPriorityPopDispatcher.dispatchStatus(priorityPopNode, status);
        }
    }

    /**
     * Writes the status only if it is READY, CANCEL or DISMISS and reports whether it did; it
     * never dispatches.
     */
    private boolean setOnlyStatusInternal(PriorityPopNode priorityPopNode, int status) {
        if (!PriorityPopHelper.checkSetStatus(status)) {
            return false;
        }
        priorityPopNode.setStatus(status);
        return true;
    }

    /**
     * The status is parked even when checkSetStatus would reject it; such a value is then ignored
     * at registration. Later calls overwrite earlier ones, so READY followed by CANCEL parks
     * CANCEL.
     */
    void setStatusInternal(String tag, int status) {
        PriorityPopNode priorityPopNode = this.mPriorityPopsQueue.getPopNodeByTag(tag);
        if (priorityPopNode != null) {
            setStatusInternal(priorityPopNode, status);
            return;
        }
        // Node not registered yet: keep the status until it is registered
        MissingState missingState = this.mMissingStateMap.get(tag);
        if (missingState == null) {
            missingState = new MissingState();
            this.mMissingStateMap.put(tag, missingState);
        }
        missingState.status = status;
    }

    /**
     * Parks the runnable for an unregistered tag in the same MissingState record as any parked
     * status.
     */
    void setRunnableInternal(String tag, Runnable runner) {
        PriorityPopNode priorityPopNode = this.mPriorityPopsQueue.getPopNodeByTag(tag);
        if (priorityPopNode != null) {
            setRunnableInternal(priorityPopNode, runner);
            return;
        }
        MissingState missingState = this.mMissingStateMap.get(tag);
        if (missingState == null) {
            missingState = new MissingState();
            this.mMissingStateMap.put(tag, missingState);
        }
        missingState.runner = runner;
    }

    /**
     * Only queued nodes count; a tag with parked state but no registered node returns false.
     */
    boolean isRegistered(String tag) {
        if (StringUtils.isEmpty(tag)) {
            return false;
        }
        PriorityPopNode priorityPopNode = this.mPriorityPopsQueue.getPopNodeByTag(tag);
        if (priorityPopNode != null) {
            return true;
        }
        return false;
    }

    /**
     * The resumed flag is set first because the dispatcher ignores every status while paused; the
     * replay then delivers statuses set during the pause.
     */
    void handleResume() {
        this.mPriorityPopDispatcher.onHomeResume();
        tryStatusMakeUp();
    }

    /**
     * While paused, status changes still update nodes but are not dispatched until handleResume
     * replays them.
     */
    void handlePause() {
        this.mPriorityPopDispatcher.onHomePause();
    }

    /**
     * The queue's iterator is a snapshot of its CopyOnWriteArrayList, so nodes removed by a
     * replayed CANCEL or DISMISS don't disturb the loop. UNREADY and SHOWING nodes are skipped.
     */
    private void tryStatusMakeUp() {
        Iterator<PriorityPopNode> iterator = this.mPriorityPopsQueue.iterate();
        while (iterator.hasNext()) {
            PriorityPopNode node = iterator.next();
            if (PriorityPopHelper.checkSetStatus(node.getStatus())) {
                this.mPriorityPopDispatcher.dispatchStatus(node, node.getStatus());
            }
        }
    }

    /**
     * Holds a status and runnable given for a tag before its node is registered.
     */
    private static class MissingState {
        Runnable runner;
        int status;

        private MissingState() {
            // -1 marks that no status was given; it fails checkSetStatus and so is never applied.
            this.status = -1;
        }

        @Override
        public String toString() {
            return "MissingState{status=" + this.status + ", runner=" + this.runner + '}';
        }
    }

    /**
     * quitSafely, available from API 18, still delivers messages already due, while quit discards
     * all pending ones.
     */
    private void quit() {
        HandlerThread handlerThread = this.mTimeOutThread;
        if (handlerThread != null) {
            handlerThread.interrupt();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                this.mTimeOutThread.quitSafely();
            } else {
                this.mTimeOutThread.quit();
            }
        }
    }

    /**
     * Stops the timer thread, removes main-thread runners not yet run, clears the queue and parked
     * state, and then removes leftover timer messages. A later prepare builds a new thread and
     * handler.
     */
    void destroy() {
        quit();
        this.mPriorityPopDispatcher.destroy();
        this.mPriorityPopsQueue.clear();
        this.mMissingStateMap.clear();
        Handler handler = this.mTimeOutHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Posts a fixed set of parameters through PingBack when the new-user-activity pop times out at
     * LOW priority.
     */
    private static void sendNewUserActivityTimeOutPingback() {
        PingBackParams params = new PingBackParams();
        params.add("ct", "160810_rcvmsg").add("t", "11").add("a", "998").add("check_new_user", "new_user_dialog_time_out");
        PingBack.getInstance().postPingBackToLongYuan(params.build());
    }
}
