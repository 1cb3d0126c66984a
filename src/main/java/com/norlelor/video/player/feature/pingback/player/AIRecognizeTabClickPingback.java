/*
 * Click pingback passing the five keys r, block, rseat, rpage and c1 to the ClickPingback
 * constructor.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

//!AI识别入口点击
public class AIRecognizeTabClickPingback extends ClickPingback{
    public AIRecognizeTabClickPingback(){
        super(TYPES);
    }
    private static final String[] TYPES = {
        "r", "block", "rseat", "rpage", "c1"
    };
}
