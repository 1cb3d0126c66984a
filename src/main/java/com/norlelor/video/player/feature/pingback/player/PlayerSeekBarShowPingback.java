/*
 * Defines a show pingback that hands four field names, qtcurl, block, c1 and qpid, to
 * ShowPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class PlayerSeekBarShowPingback extends ShowPingback {
    private static final String[] TYPES = {"qtcurl", "block", "c1", "qpid"};

    public PlayerSeekBarShowPingback() {
        super(TYPES);
    }
}
