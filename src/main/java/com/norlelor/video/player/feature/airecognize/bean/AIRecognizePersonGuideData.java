/*
 * A person guide entry that adds guide text and sub-text through setters. Its time window, ids and
 * axes come from the parent detail class, and getType returns AIRecognizeGuideData.TYPE_PERSON
 * (1). AIRecognizeBPPersonGuideData extends it.
 */
package com.norlelor.video.player.feature.airecognize.bean;

public class AIRecognizePersonGuideData extends AIRecognizeGuideData.AIRecognizeGuideDetailData {
    private String mGuideContent;
    private String mGuideSubContent;

    public String getGuideContent() {
        return mGuideContent;
    }

    public void setGuideContent(String guideContent) {
        this.mGuideContent = guideContent;
    }

    public String getGuideSubContent() {
        return mGuideSubContent;
    }

    public void setGuideSubContent(String guideSubContent) {
        this.mGuideSubContent = guideSubContent;
    }

    @Override
    public int getType() {
        return AIRecognizeGuideData.TYPE_PERSON;
    }
}
