/*
 * Defines a click pingback whose constructor passes seven field names, from r through viptype, to
 * ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class HDRGuideClickPingback extends ClickPingback {
    private static final String[] TYPES = {"r", "block", "rt", "rseat", "rpage", "c1", "viptype"};

    public HDRGuideClickPingback() {
        super(TYPES);
    }
}
