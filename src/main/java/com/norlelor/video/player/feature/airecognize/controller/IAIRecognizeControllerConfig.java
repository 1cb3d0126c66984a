/*
 * Supplies the authorization string, DRM flag and controller configuration string to the
 * recognition feature.
 */
package com.norlelor.video.player.feature.airecognize.controller;

public interface IAIRecognizeControllerConfig {
    public String getAuthorization();
    public int getDrmEnable();
    public String getControllerConfig();
}
