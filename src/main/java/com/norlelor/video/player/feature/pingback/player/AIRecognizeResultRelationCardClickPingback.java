/*
 * Click pingback with the same seven keys, in the same order, as
 * AIRecognizeResultRecommandCardClickPingback, passed to ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

//!AI识别结果页点击相关内容
public class AIRecognizeResultRelationCardClickPingback extends ClickPingback {
    public AIRecognizeResultRelationCardClickPingback(){
        super(TYPES);
    }
    private static final String[] TYPES = {
        "r", "block", "rseat", "rpage", "c1", "now_c1", "now_qpid"
    };
}
