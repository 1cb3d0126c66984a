/*
 * Creates an IPingback for a numeric pingback id; PingbackManager is one implementation.
 */
package com.norlelor.video.player.feature.pingback;

public interface IPingbackFactory {
    IPingback createPingback(int type);
}
