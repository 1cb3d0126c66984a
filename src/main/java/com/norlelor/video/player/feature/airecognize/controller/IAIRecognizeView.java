/*
 * Declares the view side of AI recognize. It takes the controller and the IMedia, and receives
 * recognize and request results as AbsAIRecognizeResult. It shows or hides one guide per guide
 * data type plus a fixed goods guide, starts or hides recognition, and handles key events.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.view.KeyEvent;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBGMGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeBPPersonGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGoodsGuideData;
import com.norlelor.video.player.feature.airecognize.bean.AIRecognizePersonGuideData;
import com.norlelor.video.player.feature.airecognize.data.AbsAIRecognizeResult;

public interface IAIRecognizeView {
    boolean dispatchKeyEvent(KeyEvent keyEvent);

    /**
     * Guides are shown from a data object but hidden by an int argument.
     */
    void hideFixedGoodsGuide(int i);

    void hideGuide(int i);

    void hideRecognize();

    void onIAIRecognizeControllerReady(IAIRecognizeController iAIRecognizeController);

    void onRecognizeDataReady(AbsAIRecognizeResult absAIRecognizeResult);

    void onRequestDataReady(AbsAIRecognizeResult absAIRecognizeResult);

    void setIMedia(IMedia iMedia);

    void showBGMGuide(AIRecognizeBGMGuideData aIRecognizeBGMGuideData);

    void showBPPersonGuide(AIRecognizeBPPersonGuideData aIRecognizeBPPersonGuideData);

    void showFixedGoodsGuide(AIRecognizeGoodsGuideData aIRecognizeGoodsGuideData);

    void showGoodsGuide(AIRecognizeGoodsGuideData aIRecognizeGoodsGuideData);

    void showPersonGuide(AIRecognizePersonGuideData aIRecognizePersonGuideData);

    void startRecognize();
}
