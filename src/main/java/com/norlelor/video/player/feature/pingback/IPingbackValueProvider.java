package com.norlelor.video.player.feature.pingback;

/**
 * Supplies the value of a pingback item that a context does not hold itself.
 */
public interface IPingbackValueProvider {
    PingbackItem getValue(String key);
}
