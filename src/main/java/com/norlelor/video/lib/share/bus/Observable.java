package com.norlelor.video.lib.share.bus;

import com.norlelor.video.lib.share.bus.util.Logger;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands for a observable
 * maintain a subscription observer list.
 *
 * customize 2 methods {@link Observable#register(SubscriptionInfo)} and {@link Observable#unRegister(SubscriptionInfo)}
 *
 */
final class Observable {

    /** all subscriptionInfo */
    final CopyOnWriteArrayList<SubscriptionInfo> observers = new CopyOnWriteArrayList<>();

    /**
     * register a subscriptionInfo
     */
    public void register(SubscriptionInfo subscription) {
        // The lock makes contains-then-add one step. The list alone would let two threads add the
        // same subscription. A duplicate is logged and dropped.
        synchronized (observers) {
            if (isRegistered(subscription)) {
                Logger.e(subscription+" already registered");
            } else {
                observers.add(subscription);
            }
        }
    }

    /**
     * unregister a subscriptionInfo
     */
    public void unRegister(SubscriptionInfo subscriptionInfo) {
        synchronized (observers) {
            // Removing an absent subscription leaves the list unchanged. Matching uses
            // SubscriptionInfo.equals, which compares observer identity.
            observers.remove(subscriptionInfo);
        }
    }

    /**
     * whether a subscriptionInfo already registered
     * @return true if registered otherwise false
     */
    private boolean isRegistered(SubscriptionInfo subscriptionInfo) {
        return observers.contains(subscriptionInfo);
    }

    public boolean isEmpty() {
        return observers.size() == 0;
    }

    @Override
    public String toString() {
        return "Observable{" +
                "observers=" + observers +
                '}';
    }
}
