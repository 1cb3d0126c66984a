/*
 * Click pingback whose seven keys match AIRecognizeResultRelationCardClickPingback in content and
 * order, handed to ClickPingback.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

//!AI识别结果页点击艺人卡
public class AIRecognizeResultStarCardClickPingback extends ClickPingback {
    public AIRecognizeResultStarCardClickPingback(){
        super(TYPES);
    }
    private static final String[] TYPES = {
        "r", "block", "rseat", "rpage", "c1", "now_c1", "now_qpid"
    };
}
