/*
 * Defines a click pingback that hands five field names, rpage, block, rseat, c1 and r, to
 * ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class PreviewClickPingback extends ClickPingback {
    private static final String[] TYPES = {"rpage", "block", "rseat", "c1", "r"};

    public PreviewClickPingback() {
        super(TYPES);
    }
}
