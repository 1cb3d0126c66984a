package com.norlelor.sdk.player;

import java.util.List;

/**
 * The ad part of a player: key events for the ad (skip, click through) are dispatched here, and
 * the events the current ad accepts are reported to the AdEventListener.
 */
public interface IAdController {
    void setAdEventListener(AdEventListener listener);

    void dispatchAdEvent(int event);

    interface AdEventListener {
        void onAdEvent(List<Integer> events);
    }
}
