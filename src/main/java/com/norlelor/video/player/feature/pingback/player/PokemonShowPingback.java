/*
 * Defines a show pingback that hands four field names, c1, block, qpid and qtcurl, to
 * ShowPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class PokemonShowPingback extends ShowPingback {

    private static final String[] TYPES = {"c1", "block", "qpid", "qtcurl"};

    public PokemonShowPingback() {
        super(TYPES);
    }
}
