/*
 * Receives a string map of common pingback fields for the player SDK.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import java.util.Map;

public interface IPlayerSDKPingbackHelper {
    void updatePlayerSDKCommonPingbackField(Map<String, String> commonField);
}
