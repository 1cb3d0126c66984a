/*
 * Defines a click pingback whose constructor passes five field names, now_c1, now_qpid, block,
 * rseat and rpage, to ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class PlayNextClickPingback extends ClickPingback {
    private static final String[] TYPES = {"now_c1", "now_qpid", "block", "rseat", "rpage"};

    public PlayNextClickPingback() {
        super(TYPES);
    }
}
