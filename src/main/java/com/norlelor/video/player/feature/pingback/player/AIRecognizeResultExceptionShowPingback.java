/*
 * Show pingback passing qtcurl, block, c1, qpid plus td, five keys in all, to the ShowPingback
 * constructor.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

//!AI识别结果页异常情况曝光
public class AIRecognizeResultExceptionShowPingback extends ShowPingback{
    public AIRecognizeResultExceptionShowPingback() {
        super(TYPES);
    }
    private static final String[] TYPES = {
        "qtcurl", "block", "c1", "qpid", "td"
    };
}
