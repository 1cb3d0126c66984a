/*
 * Defines a click pingback whose nine field names are the seven shared story-line click names plus
 * hd_id and hd_type, passed to ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

public class InteractionStoryLineSelectionClickPingback extends ClickPingback {
    private static final String[] TYPES = {"now_c1", "now_qpid", "block", "rseat", "rpage", "r", "c1", "hd_id", "hd_type"};

    public InteractionStoryLineSelectionClickPingback() {
        super(TYPES);
    }
}
