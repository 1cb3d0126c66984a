/*
 * Delivers bus events on a pool thread, strictly one after another in the order they were posted.
 * enqueue wraps each event in a pooled PendingPost and adds it to the queue. It then starts this
 * runnable on the bus's cached executor unless a run is already active. run drains the queue
 * through dataBus.notifyObserver, waiting up to a second for more posts before it stops. Both
 * methods read and change executorRunning while holding this object's lock, so at most one run
 * loop is active at a time.
 */
package com.norlelor.video.lib.share.bus;

import com.norlelor.video.lib.share.bus.util.Logger;

/** Delivers posts one after another on one pool thread at a time, in posting order. */
final class BackgroundPoster implements Runnable, Poster {
    private final PendingPostQueue queue;
    private final ExtendDataBus dataBus;
    private volatile boolean executorRunning;

    BackgroundPoster(ExtendDataBus dataBus) {
        this.dataBus = dataBus;
        queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(SubscriptionInfo subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        // The add and the flag check share this lock with run's final empty check, so a post added
        // here is either seen by the running loop or starts a new one.
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!executorRunning) {
                executorRunning = true;
                dataBus.getCachedExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Waits up to 1000 ms for a post, so a burst of posts reuses one pool thread
                // instead of handing each post to the executor.
                PendingPost pendingPost = queue.poll(1000);
                if (pendingPost == null) {
                    synchronized (this) {
                        // Checked again under the lock because enqueue may have added a post after
                        // the timed poll returned null; clearing the flag without this check could
                        // leave that post queued with no loop running.
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            executorRunning = false;
                            return;
                        }
                    }
                }
                dataBus.notifyObserver(pendingPost);
            }
        } catch (InterruptedException e) {
            // After an interrupt the loop ends and any queued posts wait until the next enqueue
            // starts a new run.
            Logger.e(Thread.currentThread().getName() + " was interrupted", e);
        } finally {
            executorRunning = false;
        }
    }
}
