package com.norlelor.video.player.feature.pingback;

/**
 * Holds pingback items by key for the pages that share one context.
 */
public interface IPingbackContext {
    void setItem(String key, PingbackItem pingbackItem);

    PingbackItem getItem(String key);

    void setPingbackValueProvider(IPingbackValueProvider provider);
}
