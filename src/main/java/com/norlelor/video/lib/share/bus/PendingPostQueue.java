/*
 * A thread-safe FIFO: enqueue appends at tail, poll takes from head, and every method locks on the
 * queue itself. The timed poll waits on that same lock, and notifyAll in enqueue wakes it.
 */
package com.norlelor.video.lib.share.bus;

/** A FIFO of pending posts, linked through PendingPost.next. */
final class PendingPostQueue {
    private PendingPost head;
    private PendingPost tail;

    synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        // A non-null tail means a non-empty queue. Head without tail breaks the invariant and
        // throws.
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            head = tail = pendingPost;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            // Taking the last post also clears tail, so the next enqueue starts a fresh list.
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    synchronized PendingPost poll(int maxMillisToWait) throws InterruptedException {
        if (head == null) {
            // Waits at most once: on a timeout or a spurious wake-up the poll below may still
            // return null. By Object.wait, 0 waits until notified.
            wait(maxMillisToWait);
        }
        return poll();
    }
}
