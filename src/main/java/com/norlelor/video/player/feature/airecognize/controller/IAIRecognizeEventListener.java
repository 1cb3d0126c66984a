/*
 * Receives recognition events, and receives the controller once it is ready so events can be
 * dispatched to it.
 */
package com.norlelor.video.player.feature.airecognize.controller;

public interface IAIRecognizeEventListener {
    public void onAIRecognizeEvents(int what, int extra, Object object);
    public void onIAIRecognizeControllerReady(IAIRecognizeController controller);
}
