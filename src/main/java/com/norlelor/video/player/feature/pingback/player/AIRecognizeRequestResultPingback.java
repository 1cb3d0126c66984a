/*
 * Request-result pingback passing five of the parent's seven keys, leaving out td and s1, to
 * RequestResultPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.RequestResultPingback;

//!AI识别接口请求结果
public class AIRecognizeRequestResultPingback extends RequestResultPingback{
    public AIRecognizeRequestResultPingback(){
        super(TYPES);
    }
    private static final String[] TYPES = {
        "ct", "ri", "st", "c1", "r"
    };
}
