/*
 * Parses the person guide settings: per-play, per-day and total guide counts, a recognition limit,
 * guide text and sub-text, and display duration bounds. parse overwrites each of these from one
 * JSON object and then passes the same object to the base class's parse.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import org.json.JSONObject;

/**
 * 人物引导Q配置
 *
 */
public class AIRecognizePersonGuideDynamicQ extends AIRecognizeWBList implements IAIRecognizeDynamicQ {

    /**
     * -1 is the initial value of every int here and also what parse stores when a key is missing,
     * so a reader cannot tell an absent key from an explicit -1.
     */
    private int mGuideCountsPlayOnce = -1;
    private int mGuideTotal = -1;
    private int mGuideCountsOneDay = -1;
    private int mGuideRecogLimit = -1;
    /**
     * Null before any parse, and an empty string after a parse that lacks the key.
     */
    private String mGuideContent;
    private String mGuideSubContent;
    private int mDisplayDurationMin = -1;
    private int mDisplayDurationMax = -1;



    public int getGuideCountsPlayOnce() {
        return mGuideCountsPlayOnce;
    }

    public void setGuideCountsPlayOnce(int mGuideCountsPlayOnce) {
        this.mGuideCountsPlayOnce = mGuideCountsPlayOnce;
    }

    public int getGuideTotal() {
        return mGuideTotal;
    }

    public void setGuideTotal(int mGuideTotal) {
        this.mGuideTotal = mGuideTotal;
    }

    public int getGuideCountsOneDay() {
        return mGuideCountsOneDay;
    }

    public void setGuideCountsOneDay(int mGuideCountsOneDay) {
        this.mGuideCountsOneDay = mGuideCountsOneDay;
    }

    public int getDisplayDurationMin() {
        return mDisplayDurationMin;
    }

    public void setDisplayDurationMin(int mDisplayDurationMin) {
        this.mDisplayDurationMin = mDisplayDurationMin;
    }

    public int getDisplayDurationMax() {
        return mDisplayDurationMax;
    }

    public void setDisplayDurationMax(int mDisplayDurationMax) {
        this.mDisplayDurationMax = mDisplayDurationMax;
    }

    public int getGuideRecogLimit() {
        return mGuideRecogLimit;
    }

    public void setGuideRecogLimit(int mGuideRecogLimit) {
        this.mGuideRecogLimit = mGuideRecogLimit;
    }

    public String getGuideSubContent() {
        return mGuideSubContent;
    }

    public void setGuideSubContent(String mGuideSubContent) {
        this.mGuideSubContent = mGuideSubContent;
    }

    public String getGuideContent() {
        return mGuideContent;
    }

    public void setGuideContent(String mGuideContent) {
        this.mGuideContent = mGuideContent;
    }

    /**
     * A null object leaves all fields and the base class untouched. Otherwise every field is
     * rewritten: {"guideTotal":3} sets mGuideTotal to 3 and puts the other seven fields back to -1
     * or empty, even if an earlier parse had set them.
     */
    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            mGuideCountsOneDay = jsonObject.optInt("guideCountsOneDay", -1);
            mGuideCountsPlayOnce = jsonObject.optInt("guideCountsPlayOnce", -1);
            mGuideRecogLimit = jsonObject.optInt("guideRecogLimit", -1);
            mGuideTotal = jsonObject.optInt("guideTotal", -1);
            mGuideContent = jsonObject.optString("guideContent");
            mGuideSubContent = jsonObject.optString("guideSubContent");
            mDisplayDurationMin = jsonObject.optInt("displayDurationMin", -1);
            mDisplayDurationMax = jsonObject.optInt("displayDurationMax", -1);
            // Runs after the person fields are assigned, the same order the goods guide parse
            // uses.
            super.parse(jsonObject);
        }
    }

    @Override
    public String toString() {
        return "AIRecognizePersonGuideConfig{\n" +
                "mGuideCountsPlayOnce=" + mGuideCountsPlayOnce + "\n" +
                ", mGuideTotal=" + mGuideTotal + "\n" +
                ", mGuideCountsOneDay=" + mGuideCountsOneDay + "\n" +
                ", mGuideRecogLimit=" + mGuideRecogLimit + "\n" +
                "}\n" + super.toString();
    }
}
