package com.norlelor.video.lib.share.bus;

/**
 * Records how events are delivered to the observer
 * 1. threadMode
 * 2. executeInOneThread
 * 3 mergeEventsPost
 */
final class SubscriptionInfo {

    final IDataBus.Observer observer;
    final ThreadMode threadMode;
    final boolean executeInOneThread;
    final boolean mergeEventsPost;
    final boolean sticky;

    /**
     * All delivery settings are fixed at construction. Changing how an observer receives events
     * needs a new subscription.
     */
    SubscriptionInfo(final IDataBus.Observer observer, boolean sticky,
                     final ThreadMode threadMode,
                     final boolean executeInOneThread, final boolean mergeEventsPost) {
        this.observer = observer;
        this.sticky = sticky;
        this.threadMode = threadMode;
        this.executeInOneThread = executeInOneThread;
        this.mergeEventsPost = mergeEventsPost;
    }

    /**
     * if subscription observer equals appear to distinct subscription
     * @return true if two observer equals otherwise false
     * !!! if you wanna register an anonymous type many times watch out !!!!
     */
    @Override
    public boolean equals(Object obj) {
        // Only the observer reference counts and the flags are ignored. Registering one observer
        // again with other settings is treated as a duplicate. Each new anonymous instance is a
        // distinct observer.
        return obj instanceof SubscriptionInfo && ((SubscriptionInfo) obj).observer == observer;
    }

    @Override
    public String toString() {
        return "SubscriptionInfo{" +
                "observer=" + observer +
                ", sticky=" + sticky +
                ", threadMode=" + threadMode +
                ", executeInOneThread=" + executeInOneThread +
                ", mergeEventsPost=" + mergeEventsPost +
                '}';
    }
}
