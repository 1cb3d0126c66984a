/*
 * Defines a click pingback whose constructor passes seven field names, led by now_c1 and now_qpid,
 * to ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class InteractBackDialogClickPingback extends ClickPingback {
    private static final String[] TYPES = {"now_c1", "now_qpid", "block", "rseat", "rpage", "r", "c1"};

    public InteractBackDialogClickPingback() {
        super(TYPES);
    }
}
