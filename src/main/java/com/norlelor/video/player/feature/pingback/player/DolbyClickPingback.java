/*
 * Defines a click pingback whose constructor hands a fixed list of thirteen field names, including
 * now_speed and viptype, to ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class DolbyClickPingback extends ClickPingback {
    private static final String[] TYPES = {"rpage", "block", "rseat", "rt", "now_qpid", "now_c2", "c2", "c1", "now_c1", "r", "e", "now_speed", "viptype"};

    public DolbyClickPingback() {
        super(TYPES);
    }
}
