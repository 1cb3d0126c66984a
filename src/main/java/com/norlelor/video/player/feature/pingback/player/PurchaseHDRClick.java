/*
 * Defines a click pingback passing the same six field names, block through viptype, to the
 * ClickPingback constructor.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class PurchaseHDRClick extends ClickPingback {
    private static final String[] TYPES = {"block", "rt", "rseat", "rpage", "c1", "viptype"};

    public PurchaseHDRClick() {
        super(TYPES);
    }
}
