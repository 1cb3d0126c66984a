/*
 * Defines a show pingback by passing four field names, bstp, qtcurl, e and block, to the
 * ShowPingback constructor.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class EpisodeAdPingback extends ShowPingback {
    private static final String[] TYPES = {"bstp", "qtcurl", "e", "block"};

    public EpisodeAdPingback() {
        super(TYPES);
    }
}
