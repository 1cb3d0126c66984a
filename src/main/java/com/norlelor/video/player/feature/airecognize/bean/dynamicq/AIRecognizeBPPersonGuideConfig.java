/*
 * Holds one person guide entry: id, guide text, guide subtext and guide poster, plus the
 * constraint fields that AbsAIRecognizeConstraintConfig parses. parse reads its own keys and then
 * hands the same JSON object to the parent. AIRecognizeBPPersonGuideDynamicQ builds these entries
 * and groups them by id.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import org.json.JSONObject;

public class AIRecognizeBPPersonGuideConfig extends AbsAIRecognizeConstraintConfig {
    private String mId;
    private String mGuideContent;
    private String mGuideSubContent;
    private String mGuidePoster;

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

    public String getGuideSubContent() {
        return mGuideSubContent;
    }

    public void setGuideSubContent(String guideSubContent) {
        this.mGuideSubContent = guideSubContent;
    }

    @Override
    public int getType() {
        // Marks the entry as a person guide, so it is told apart from plain person entries.
        return TYPE_GUIDE_BP_PERSON;
    }

    @Override
    public void parse(JSONObject object) {
        // Missing keys become empty strings; a null object skips the parent parse as well.
        if (object != null) {
            mId = object.optString("id");
            mGuideContent = object.optString("guideContent");
            mGuideSubContent = object.optString("guideSubContent");
            mGuidePoster = object.optString("guidePoster");
            super.parse(object);
        }
    }

    @Override
    public String toString() {
        // The subtext is not printed here.
        return "AIRecognizeBPPersonGuideConfig{" + "\n" +
                "mId='" + mId + "'" + "\n" +
                ", mGuideContent='" + mGuideContent + "'" + "\n" +
                ", mGuidePoster='" + mGuidePoster + "\n" +
                "}" + "\n" + super.toString();
    }
}
