/*
 * Callbacks from AIRecognizeRecogController: each round it asks for extra requests, which it zips
 * in by type, and it reports when a round starts and each time a merged result is delivered on the
 * main thread.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import com.norlelor.video.player.feature.airecognize.data.AIRecognizeRecogParams;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeBaseRequest;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeResult;

import java.util.List;

public interface AIRecognizeRecogCtrlerListener {
    List<AbsAIRecognizeBaseRequest> onGetAIRecognizeRequests(IAIRecognizeAdapter adapter, AIRecognizeRecogParams params);
    void onRecognizeSuccess(AbsAIRecognizeResult result);
    void onAIRecognizeStarted();
}
