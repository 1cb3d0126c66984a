package com.norlelor.video.lib.share.bus;

/**
 * Delivers pending posts to the thread a subscription asks for.
 *
 * {@link MainThreadPoster} is the class post event to main thread
 */
interface Poster {

    /**
     * to deliver pending post in a thread maybe main
     * maybe other thread
     */
    void enqueue(SubscriptionInfo subscription, Object event);
}
