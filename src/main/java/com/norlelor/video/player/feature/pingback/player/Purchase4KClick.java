/*
 * Defines a click pingback whose constructor passes six field names, block, rt, rseat, rpage, c1
 * and viptype, to ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class Purchase4KClick extends ClickPingback {
    private static final String[] TYPES = {"block", "rt", "rseat", "rpage", "c1", "viptype"};

    public Purchase4KClick() {
        super(TYPES);
    }
}
