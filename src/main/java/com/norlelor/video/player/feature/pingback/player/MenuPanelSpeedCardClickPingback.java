/*
 * Defines a click pingback whose constructor passes five field names, c1, r, block, rseat and
 * rpage, to ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class MenuPanelSpeedCardClickPingback extends ClickPingback {
    private static final String[] TYPES = {"c1", "r", "block", "rseat", "rpage"};

    public MenuPanelSpeedCardClickPingback() {
        super(TYPES);
    }
}
