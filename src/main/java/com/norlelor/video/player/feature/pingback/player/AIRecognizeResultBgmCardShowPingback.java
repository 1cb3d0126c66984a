/*
 * Show pingback giving ShowPingback the four keys qtcurl, block, c1 and qpid, the same set the
 * in-process variant uses.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ShowPingback;

//!AI识别结果页 音乐卡片 曝光
public class AIRecognizeResultBgmCardShowPingback extends ShowPingback{
    public AIRecognizeResultBgmCardShowPingback() {
        super(TYPES);
    }
    private static final String[] TYPES = {
        "qtcurl", "block", "c1", "qpid"
    };
}
