/*
 * Show pingback whose TYPES list of four keys, qtcurl, block, c1 and qpid, goes to the
 * ShowPingback constructor.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

//!AI识别正在进行中曝光页
public class AIRecognizeInProcessShowPingback extends ShowPingback {
    private static final String[] TYPES = {
        "qtcurl", "block", "c1", "qpid"
    };

    public AIRecognizeInProcessShowPingback() {
        super(TYPES);
    }
}
