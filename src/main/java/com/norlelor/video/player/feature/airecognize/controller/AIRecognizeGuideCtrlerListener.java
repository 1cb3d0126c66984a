/*
 * Callbacks the guide controller fires when a guide shows, when it ends after its display time,
 * and when pause or stop hides it.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;

public interface AIRecognizeGuideCtrlerListener {

    void onGuideStarted(AIRecognizeGuideData.AIRecognizeGuideDetailData detailData);

    void onGuideFinish(AIRecognizeGuideData.AIRecognizeGuideDetailData detailData);

    void onGuideForceClose();
}
