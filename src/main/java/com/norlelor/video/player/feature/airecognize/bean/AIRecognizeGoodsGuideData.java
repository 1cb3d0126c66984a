/*
 * A goods guide entry carrying a poster, guide text and guide sub-text, all set through setters.
 * Timing, ids and axes live in the parent detail class, and getType returns
 * AIRecognizeGuideData.TYPE_GOODS (2).
 */
package com.norlelor.video.player.feature.airecognize.bean;

public class AIRecognizeGoodsGuideData extends AIRecognizeGuideData.AIRecognizeGuideDetailData {
    private String mPoster;
    private String mGuideContent;
    private String mGuideSubContent;

    public String getPoster() {
        return mPoster;
    }

    public void setPoster(String poster) {
        this.mPoster = poster;
    }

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
        return AIRecognizeGuideData.TYPE_GOODS;
    }
}
