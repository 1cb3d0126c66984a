/*
 * Defines a show pingback whose six field names are qtcurl, block, c1 and qpid plus hd_id and
 * hd_type.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class InteractionStoryLineSelectionShowPingback extends ShowPingback {

    private static final String[] TYPES = {"qtcurl", "block", "c1", "qpid","hd_id", "hd_type"};

    public InteractionStoryLineSelectionShowPingback() {
        super(TYPES);
    }
}
