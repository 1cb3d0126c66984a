/*
 * Describes one queued dialog: a tag used for lookup, a priority, a status, an optional runner
 * that shows it, an auto-dismiss delay and a wait limit. The status moves from unready or ready to
 * showing, and then to cancel or dismiss. The static checks limit which statuses may be registered
 * or set from outside.
 */
package com.norlelor.video.lib.share.giantad;

import java.util.concurrent.atomic.AtomicInteger;

public class WaitingNode {

	/**
	 * Shared by all instances, so each node gets an increasing id that serves as the what of its
	 * timeout message; reset restarts numbering at 1.
	 */
	private static AtomicInteger sCounter = new AtomicInteger(0);
	public final int id = sCounter.incrementAndGet();
	public final String tag;
	private final AtomicInteger status;
	public final int priority;
	public Runnable runner;
	public final long delay;
	public final long waitingMills;
	public static final int HIGH_PRIORITY = 2;
	public static final int MIDDLE_PRIORITY = 1;
	public static final int LOW_PRIORITY = 0;
	public static final int STATUS_UNREADY = 0;
	public static final int STATUS_READY = 1;
	public static final int STATUS_SHOWING = 2;
	public static final int STATUS_CANCEL = 3;
	public static final int STATUS_DISMISS = 4;

	/**
	 * A delay of -1 means no auto-dismiss, because show schedules one only when the delay is above
	 * zero.
	 */
	public WaitingNode(String tag, int priority, long waitingMills) {
		this(tag, priority, -1, waitingMills);
	}

	/**
	 * Delay and wait limit are both -1, so the node neither times out nor dismisses itself.
	 */
	public WaitingNode(String tag, int priority) {
		this(tag, priority, -1);
	}

	public WaitingNode(String tag, int priority, long delay, long waitingMills) {
		this.tag = tag;
		this.status = new AtomicInteger(STATUS_UNREADY);
		this.priority = priority;
		this.delay = delay;
		this.waitingMills = waitingMills;
	}

    public void setStatus(int status) {
        this.status.set(status);
    }

    public int getStatus() {
        return status.get();
    }

	@Override
	public String toString() {
		return "WaitingNode{" +
				"id=" + id +
				", tag='" + tag + '\'' +
				", status=" + status +
				", priority=" + priority +
				", runner=" + runner +
				", delay=" + delay +
				", waitingMills=" + waitingMills +
				'}';
	}

	public static boolean checkStatus(int status) {
		return status >= STATUS_UNREADY && status <= STATUS_DISMISS;
	}

	public static boolean checkRegisterStatus(int status) {
		return status == STATUS_UNREADY || status == STATUS_READY;
	}

	public static boolean checkSetStatus(int targetStatus) {
		return targetStatus == STATUS_READY || targetStatus == STATUS_CANCEL || targetStatus == STATUS_DISMISS;
	}

	public static void reset() {
    	sCounter.set(0);
	}
}
