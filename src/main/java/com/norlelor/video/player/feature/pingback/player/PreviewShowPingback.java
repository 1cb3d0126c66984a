/*
 * Defines a show pingback whose constructor passes eight field names, from bstp through viptype,
 * to ShowPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class PreviewShowPingback extends ShowPingback {
    private static final String[] TYPES = {"bstp", "c1", "qtcurl", "block", "now_c1", "e", "qpid", "viptype"};

    public PreviewShowPingback() {
        super(TYPES);
    }
}
