/*
 * Defines a show pingback that hands four field names, c1, qpid, block and qtcurl, to
 * ShowPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class PlayNextShowPingback extends ShowPingback {
    private static final String[] TYPES = {"c1", "qpid", "block", "qtcurl"};

    public PlayNextShowPingback() {
        super(TYPES);
    }
}
