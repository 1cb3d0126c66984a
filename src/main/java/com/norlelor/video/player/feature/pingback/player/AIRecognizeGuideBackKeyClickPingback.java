/*
 * Click pingback passing the five keys in TYPES to ClickPingback; being static, TYPES is set
 * before the constructor runs.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

//!AI识别返回会员购买点击窗
public class AIRecognizeGuideBackKeyClickPingback extends ClickPingback {
    public AIRecognizeGuideBackKeyClickPingback() {
        super(TYPES);
    }
    private static final String[] TYPES = {
        "r", "block", "rseat", "rpage", "c1"
    };
}
