/*
 * Click pingback extending the common five click keys with suggest, intention and count, eight
 * keys in all.
 */
package com.norlelor.video.player.feature.pingback.player;

import com.norlelor.video.player.feature.pingback.ClickPingback;

//!AI识别语音提词点击
public class AIRecognizeVoiceTriggerPingback extends ClickPingback{
    public AIRecognizeVoiceTriggerPingback(){
        super(TYPES);
    }
    private static final String[] TYPES = {
        "r", "block", "rseat", "rpage", "c1", "suggest", "intention", "count"
    };
}
