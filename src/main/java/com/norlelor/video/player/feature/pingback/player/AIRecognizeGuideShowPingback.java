/*
 * Show pingback whose no-argument constructor hands ShowPingback five keys: qtcurl, block, c1,
 * qpid and rseat.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

//!AI识别会员购买曝光页
public class AIRecognizeGuideShowPingback extends ShowPingback {
    private static final String[] TYPES = {
        "qtcurl", "block", "c1", "qpid", "rseat"
    };

    public AIRecognizeGuideShowPingback() {
        super(TYPES);
    }
}
