/*
 * Defines a show pingback whose constructor passes twelve field names, including qy_prv, is4k and
 * is1080p, to the ShowPingback constructor.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class PanelHDRTogglePageShowPingback extends ShowPingback {
    private static final String[] TYPES = {"bstp", "c1", "qtcurl", "qpid", "e", "block", "qy_prv", "is4k", "is1080p", "now_c1", "c2", "viptype"};

    public PanelHDRTogglePageShowPingback() {
        super(TYPES);
    }
}
