/*
 * Keeps a shared, synchronized pool of up to 10000 PendingPost objects so that posting an event
 * does not always allocate. obtainPendingPost reuses the most recently released instance or
 * creates one, and releasePendingPost clears an instance and returns it to the pool. The next
 * field links instances into a PendingPostQueue.
 */
package com.norlelor.video.lib.share.bus;

import java.util.ArrayList;
import java.util.List;

/** An event waiting for delivery to one subscription; instances are pooled. */
final class PendingPost {
    private static final List<PendingPost> pendingPostPool = new ArrayList<PendingPost>();
    private static final int MAX_POOL_SIZE = 10000;

    Object event;
    SubscriptionInfo subscription;
    PendingPost next;

    private PendingPost(Object event, SubscriptionInfo subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    static PendingPost obtainPendingPost(SubscriptionInfo subscription, Object event) {
        synchronized (pendingPostPool) {
            int size = pendingPostPool.size();
            if (size > 0) {
                // Taking the last element keeps the list removal cheap; next is reset so a reused
                // post carries no old queue link.
                PendingPost pendingPost = pendingPostPool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        // Created outside the lock, because only the pool itself needs guarding.
        return new PendingPost(event, subscription);
    }

    static void releasePendingPost(PendingPost pendingPost) {
        // Clearing the references keeps a pooled post from holding the event or subscription
        // alive; a caller must not use the post after releasing it.
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.next = null;
        synchronized (pendingPostPool) {
            // Past the cap the post is simply dropped for the garbage collector.
            if (pendingPostPool.size() < MAX_POOL_SIZE) {
                pendingPostPool.add(pendingPost);
            }
        }
    }

    @Override
    public String toString() {
        return "PendingPost{event=" + event + ", subscription=" + subscription + "}";
    }
}
