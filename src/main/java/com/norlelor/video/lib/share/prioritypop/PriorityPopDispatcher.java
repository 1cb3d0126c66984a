/*
 * Decides when queued pops are shown and posts their runners on the main thread. It acts only
 * while the home screen is resumed. A READY node runs if its priority is the queue head's and
 * nothing in that head group is showing. A CANCEL or DISMISS removes the node and runs the next
 * READY node of the head group.
 */
package com.norlelor.video.lib.share.prioritypop;

import android.os.Handler;
import android.os.Looper;

final class PriorityPopDispatcher {
    /**
     * Runners always run on the main looper, whatever thread set the status.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mHomeActivityResumed = false;
    private final PriorityPopsQueue mPriorityPopsQueue;

    PriorityPopDispatcher(PriorityPopsQueue priorityPopsQueue) {
        this.mPriorityPopsQueue = priorityPopsQueue;
    }

    void onHomePause() {
        this.mHomeActivityResumed = false;
    }

    void onHomeResume() {
        this.mHomeActivityResumed = true;
    }

    /**
     * When paused, every status is ignored; the node keeps its status so a later replay can
     * deliver it.
     */
    void dispatchStatus(PriorityPopNode priorityPopNode, int status) {
        if (this.mHomeActivityResumed) {
            if (status == PriorityPopConstants.STATUS_READY) {
                if (this.mPriorityPopsQueue.checkCanExecute(priorityPopNode.priority)) {
                    execute(priorityPopNode);
                }
            } else if (status == PriorityPopConstants.STATUS_CANCEL || status == PriorityPopConstants.STATUS_DISMISS) {
                this.mPriorityPopsQueue.removePriorityPopNode(priorityPopNode);
                dispatchNext();
            }
        }
    }

    private void dispatchNext() {
        execute(this.mPriorityPopsQueue.getNextPriorityPop());
    }

    private void execute(PriorityPopNode priorityPopNode) {
        if (priorityPopNode != null && priorityPopNode.runner != null) {
            // SHOWING is set before posting, so checkCanExecute blocks other pops of the same
            // group from the moment of dispatch. A node with no runner is left READY.
            priorityPopNode.setStatus(PriorityPopConstants.STATUS_SHOWING);
            this.mHandler.post(priorityPopNode.runner);
        }
    }

    /**
     * Drops posted runners that have not run yet.
     */
    void destroy() {
        this.mHandler.removeCallbacksAndMessages(null);
        this.mHomeActivityResumed = false;
    }
}
