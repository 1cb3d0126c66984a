/*
 * Defines a click pingback whose constructor passes the same seven names, now_c1 through c1, to
 * ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class InteractStoryLineTabClickPingback extends ClickPingback {
    private static final String[] TYPES = {"now_c1", "now_qpid", "block", "rseat", "rpage", "r", "c1"};

    public InteractStoryLineTabClickPingback() {
        super(TYPES);
    }
}
