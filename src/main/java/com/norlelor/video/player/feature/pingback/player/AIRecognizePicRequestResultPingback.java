/*
 * Request-result pingback whose TYPES repeats all seven keys of the parent's ALLTYPES, in the same
 * order.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.RequestResultPingback;

//!AI图片识别接口请求结果
public class AIRecognizePicRequestResultPingback extends RequestResultPingback{
    public AIRecognizePicRequestResultPingback() {
        super(TYPES);
    }
    private static final String[] TYPES={
        "ct", "ri", "st", "td", "c1", "r", "s1"
    };
}
