/*
 * Click pingback whose six keys add code to the common r, block, rseat, rpage and c1 set.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

//!AI识别失败后点击
public class AIRecognizeResultErrorClickPingback extends ClickPingback{
    public AIRecognizeResultErrorClickPingback(){
        super(TYPES);
    }
    private static final String[] TYPES = {
        "r", "block", "rseat", "rpage", "c1","code"
    };
}
