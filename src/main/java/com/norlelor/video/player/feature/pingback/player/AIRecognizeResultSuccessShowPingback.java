/*
 * Show pingback with seven keys, adding td, result and count to qtcurl, block, c1 and qpid.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

//!AI识别结果展示
public class AIRecognizeResultSuccessShowPingback extends ShowPingback{
    public AIRecognizeResultSuccessShowPingback() {
        super(TYPES);
    }
    private static final String[] TYPES = {
        "qtcurl", "block", "c1", "qpid", "td", "result", "count"
    };
}
