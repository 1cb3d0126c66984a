/*
 * Marker configuration whose only behavior is reporting the person guide type.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

public class AIRecognizePersonGuideConfig implements IAIRecognizeDynamicQConfig {

    @Override
    public int getType() {
        return TYPE_GUIDE_PERSON;
    }
}
