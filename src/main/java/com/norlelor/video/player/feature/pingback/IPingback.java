package com.norlelor.video.player.feature.pingback;

/**
 * One pingback being built: items are added in a chain, then post() sends it.
 */
public interface IPingback {
    IPingback addItem(PingbackItem item);

    void post();
}
