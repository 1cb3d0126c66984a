/*
 * Hands a chosen AIRecognizeVideoData on either to play it or to open its detail page.
 */
package com.norlelor.video.player.feature.airecognize.ui;

/**
 * 换看某个节目回调
 */
public interface IAIRecognizeChangeVideoListener {

    void changeVideo(AIRecognizeVideoData data);

    void openVideoDetail(AIRecognizeVideoData data);
}
