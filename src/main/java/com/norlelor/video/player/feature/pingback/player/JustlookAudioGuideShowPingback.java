/*
 * Defines a show pingback whose constructor passes four field names, qtcurl, block, c1 and qpid,
 * to ShowPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

public class JustlookAudioGuideShowPingback extends ShowPingback {
    private static final String[] TYPES = {"qtcurl", "block", "c1", "qpid"};

    public JustlookAudioGuideShowPingback() {
        super(TYPES);
    }
}
