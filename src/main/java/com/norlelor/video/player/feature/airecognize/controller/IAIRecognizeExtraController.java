/*
 * Declares a three-step controller contract: init with two Looper objects and an adapter, then
 * initData, then release.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.os.Looper;

public interface IAIRecognizeExtraController {
    void init(Looper looper, Looper looper2, IAIRecognizeAdapter iAIRecognizeAdapter);

    void initData();

    void release();
}
