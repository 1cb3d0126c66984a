/*
 * Defines a click pingback with the same seven field names, led by now_c1 and now_qpid, handed to
 * ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class InteractStoryLineClickPingback extends ClickPingback {
    private static final String[] TYPES = {"now_c1", "now_qpid", "block", "rseat", "rpage", "r", "c1"};

    public InteractStoryLineClickPingback() {
        super(TYPES);
    }
}
