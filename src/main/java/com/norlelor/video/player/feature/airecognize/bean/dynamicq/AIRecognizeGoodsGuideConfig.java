/*
 * Holds one goods guide entry: an id, guide text, sub-text and two poster strings. parse reads it
 * from a JSON object, and getType reports it as the goods guide type.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import org.json.JSONObject;

/**
 * 商品引导配置
 *
 */
public class AIRecognizeGoodsGuideConfig implements IAIRecognizeDynamicQConfig {

    /**
     * The owning goods guide configuration uses this as its grouping key and drops entries whose
     * id is empty after parse.
     */
    private String mId;
    private String mGuideContent;
    private String mGuidePoster;
    private String mBubblePoster;
    private String mGuideSubContent;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getGuideContent() {
        return mGuideContent;
    }

    public void setGuideContent(String guideContent) {
        this.mGuideContent = guideContent;
    }

    public String getGuidePoster() {
        return mGuidePoster;
    }

    public void setGuidePoster(String guidePoster) {
        this.mGuidePoster = guidePoster;
    }

    public String getBubblePoster() {
        return mBubblePoster;
    }

    public void setBubblePoster(String bubblePoster) {
        this.mBubblePoster = bubblePoster;
    }

    public String getGuideSubContent() {
        return mGuideSubContent;
    }

    public void setGuideSubContent(String mGuideSubContent) {
        this.mGuideSubContent = mGuideSubContent;
    }

    @Override
    public int getType() {
        return TYPE_GUIDE_GOODS;
    }

    /**
     * A null object leaves every field as it was. Otherwise all five fields are overwritten, with
     * an empty string for any missing key, so values from an earlier parse never survive.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            mId = jsonObject.optString("id");
            mGuideContent = jsonObject.optString("guideContent");
            mGuideSubContent = jsonObject.optString("guideSubContent");
            mGuidePoster = jsonObject.optString("guidePoster");
            mBubblePoster = jsonObject.optString("bubblePoster");
        }
    }

    @Override
    public String toString() {
        return "AIRecognizeGoodsGuideConfig{\n" +
                "mId='" + mId + '\'' + "\n" +
                ", mGuideContent='" + mGuideContent + '\'' + "\n" +
                ", mGuidePoster='" + mGuidePoster + '\'' + "\n" +
                ", mBubblePoster='" + mBubblePoster + '\'' + "\n" +
                '}';
    }
}
