/*
 * Declares one guide strategy per guide kind. getType names the kind and loadConfig loads its
 * settings. checkGuideData and findValidConfig each take guide detail data and an adapter, and
 * return detail data. onGuideStart, onGuideOver and onNewPlayer report guide and player events.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import com.norlelor.video.player.feature.airecognize.bean.AIRecognizeGuideData;

public interface IAIRecognizeGuideStrategy {
    /**
     * These TYPE_ numbers differ from IAIRecognizeTypes, where goods is 2, not 3, so the two sets
     * cannot be swapped.
     */
    public static final int TYPE_BGM = 4;
    public static final int TYPE_BP_PERSON = 2;
    public static final int TYPE_GOODS = 3;
    public static final int TYPE_PERSON = 1;

    AIRecognizeGuideData.AIRecognizeGuideDetailData checkGuideData(AIRecognizeGuideData.AIRecognizeGuideDetailData aIRecognizeGuideDetailData, IAIRecognizeAdapter iAIRecognizeAdapter);

    AIRecognizeGuideData.AIRecognizeGuideDetailData findValidConfig(AIRecognizeGuideData.AIRecognizeGuideDetailData aIRecognizeGuideDetailData, IAIRecognizeAdapter iAIRecognizeAdapter);

    int getType();

    void loadConfig();

    void onGuideOver(AIRecognizeGuideData.AIRecognizeGuideDetailData aIRecognizeGuideDetailData, IAIRecognizeAdapter iAIRecognizeAdapter);

    void onGuideStart(AIRecognizeGuideData.AIRecognizeGuideDetailData aIRecognizeGuideDetailData, IAIRecognizeAdapter iAIRecognizeAdapter);

    void onNewPlayer();
}
