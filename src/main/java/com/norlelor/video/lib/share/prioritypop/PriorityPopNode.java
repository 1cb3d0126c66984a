/*
 * A pop entry holding a tag, priority, timeout, status and the runnable that shows it. Its id
 * comes from a process-wide counter and keys the node's timer messages; priority may be lowered
 * from HIGH to LOW when its timeout fires.
 */
package com.norlelor.video.lib.share.prioritypop;

import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

public class PriorityPopNode implements Comparable<PriorityPopNode> {
    private static AtomicInteger mCounter = new AtomicInteger(0);
    public static final long NEVER_TIME_OUT = -1;
    /**
     * Unique per node in the process, starting at 1.
     */
    final int id = mCounter.incrementAndGet();
    private final AtomicInteger nodeStatus;
    int priority;
    Runnable runner;
    final String tag;
    final long timeOut;

    @Override
    public String toString() {
        return "PriorityPopNode{id=" + this.id + ", tag='" + this.tag + "', nodeStatus=" + this.nodeStatus + ", priority=" + this.priority + ", runner=" + this.runner + ", timeOut=" + this.timeOut + '}';
    }

    PriorityPopNode(String tag, int priority, int status, long timeOut) {
        this.tag = tag;
        // Out-of-range inputs are coerced: a status other than UNREADY or READY becomes UNREADY,
        // and an unknown priority becomes LOW.
        this.nodeStatus = new AtomicInteger(!PriorityPopHelper.checkRegisterStatus(status) ? PriorityPopConstants.STATUS_UNREADY : status);
        this.priority = !PriorityPopHelper.checkPriority(priority) ? PriorityPopConstants.LOW_PRIORITY : priority;
        this.timeOut = timeOut;
    }

    public int getStatus() {
        return this.nodeStatus.get();
    }

    /**
     * No range check here; the dispatcher uses it to set SHOWING directly.
     */
    public void setStatus(int status) {
        this.nodeStatus.set(status);
    }

    @Override
    public int compareTo(@NonNull PriorityPopNode another) {
        // Orders higher priority first: this=2, another=0 gives diff -2 and returns -1; equal
        // priorities give 0.
        int diff = another.priority - this.priority;
        if (diff > 0) {
            return 1;
        }
        if (diff < 0) {
            return -1;
        }
        return 0;
    }
}
