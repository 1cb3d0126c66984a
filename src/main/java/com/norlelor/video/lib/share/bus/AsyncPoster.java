/*
 * Delivers events off the posting thread by wrapping each one in a PendingPost inside a Runner and
 * handing it to one of the bus's executors. Subscriptions flagged executeInOneThread go to the
 * single executor and all others to the cached one. On the worker thread, the Runner asks
 * ExtendDataBus to notify the observer.
 */
package com.norlelor.video.lib.share.bus;

import com.norlelor.video.lib.share.bus.util.Logger;

/**
 * Poster using a thread pool to deal events.
 */
class AsyncPoster implements Poster {
    private final ExtendDataBus dataBus;

    AsyncPoster(ExtendDataBus newDataBus) {
        dataBus = newDataBus;
    }

    @Override // com.norlelor.video.lib.share.bus.Poster
    public void enqueue(SubscriptionInfo subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        Logger.d("subscription-" + subscription.toString());
        Runner runner = new Runner(pendingPost);
        // The flag comes from SubscribeOnType.executeInOneThread, as read by AnnotationsFinder.
        if (subscription.executeInOneThread) {
            dataBus.getSingleExecutorService().execute(runner);
        } else {
            dataBus.getCachedExecutorService().execute(runner);
        }
    }

    final class Runner implements Runnable {
        final PendingPost pendingPost;

        Runner(PendingPost post) {
            pendingPost = post;
        }

        @Override // java.lang.Runnable
        public void run() {
            Logger.d("AsyncPoster run() " + Thread.currentThread() + " pendingPost: " + pendingPost);
            PendingPost post = pendingPost;
            // pendingPost is final and set once in the constructor. It is null only if
            // obtainPendingPost returned null, and then the exception is thrown on the executor
            // thread, not in enqueue.
            if (post != null) {
                dataBus.notifyObserver(post);
                return;
            }
            Logger.e("NO pending post available");
            throw new IllegalStateException("No pending post available");
        }
    }
}
