/*
 * Contract through which the recognition feature queries the host player: permission checks,
 * playback state and position, surface geometry, the recognition view and request cache,
 * authorization and content ids, and the event listener. The helper above uses only the surface
 * location and size, which it applies to every recognized box.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import com.norlelor.video.player.feature.airecognize.data.AIRecognizeRequestCache;

import java.util.List;

public interface IAIRecognizeAdapter {
    public String TAG_AIRECOGNIZE_VIEW_ROOT = "airecognize_controller_root_xxxyyy";

    public String DEFINITION_X1080P_QIPU = "X1080P";
    public String DEFINITION_1080P50_QIPU = "1080P50";
    public String DEFINITION_4K_QIPU = "4K";
    public String DEFINITION_1080P_QIPU = "1080P";
    public String DEFINITION_720P_QIPU = "720P";
    public String DEFINITION_HIGH_QIPU = "600";
    public String DEFINITION_STANDARD_QIPU = "300";

    public boolean isRecognizeAllowed(int recognizeType);
    public boolean isGuideAllowedShown();
    public List<String> getSupportRates();

    public boolean isPlaying();

    public long getTotalDuration();
    public int getCurrentPosition();

    /**
     * Together with getPlayerSurfaceSize, passed to AIRecognizeAxisUtils.calculateAbsAxis to place
     * each recognized box on screen.
     */
    public int[] getPlayerSurfaceLocation();
    public int[] getPlayerSurfaceSize();

    public IAIRecognizeView getAIRecognizeView();
    public AIRecognizeRequestCache getRequestCache();
    public boolean isPaused();

    public String getAuthorization();
    public int getDrmEnable();
    public String getTvId();
    public String getTvChannelId();
    public String getAlbumId();

    public String getControllerConfig();

    public int getPlayerHashCode();

    /**
     * Listener to which recognition events and the ready controller are delivered.
     */
    IAIRecognizeEventListener getAIRecognizeEventListener();
}
