/*
 * Sends a tracking event by show id with string key-value parameters.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import java.util.Map;

/**
 * AI识别埋点
 */
public interface IAIRecognizePingbackListener {
    void sendPingback(int showid, Map<String, String> data);


    int PRESS_KEY_ON_FAIL_STATE = 1;
}
