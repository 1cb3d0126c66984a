/*
 * Click pingback with the same five keys as the back-key variant, handed to the ClickPingback
 * constructor.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

//!AI识别会员购买点击窗
public class AIRecognizeGuideOverlayClickPingback extends ClickPingback{
    public AIRecognizeGuideOverlayClickPingback() {
        super(TYPES);
    }
    private static final String[] TYPES = {
        "r", "block", "rseat", "rpage", "c1"
    };
}
