/*
 * Defines a show pingback that hands four field names, bstp, qtcurl, e and block, to ShowPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class MenupanelAdPingback extends ShowPingback {

    private static final String[] TYPES = {"bstp", "qtcurl", "e", "block"};

    public MenupanelAdPingback() {
        super(TYPES);
    }
}
