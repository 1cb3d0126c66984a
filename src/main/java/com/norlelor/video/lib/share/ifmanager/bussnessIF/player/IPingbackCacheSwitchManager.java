/*
 * Declares a cache switch setter, a destroy-time reset, a check-and-remove-fetch query, and four
 * state notifications.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

public interface IPingbackCacheSwitchManager {
    void updateCacheSwitch(boolean isOn);

    void clearStatesOnDestory();

    boolean isPingbackCachedAndRemoveFetch();

    void notifyPingbackCacheNotVip();

    void notifyPingbackCacheIsVip();

    void notifyPingbackCacheNotUse();

    void notifyPingbackCacheNeedFlush();
}
