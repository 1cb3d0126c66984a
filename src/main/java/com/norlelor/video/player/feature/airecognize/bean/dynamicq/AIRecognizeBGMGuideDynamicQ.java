/*
 * Holds the BGM guide dynamic config: counters that limit how often a guide is shown, a display
 * duration range, a recognition limit and two lines of guide text. parse reads each of these from
 * one JSON object and then passes the same object to AIRecognizeWBList.parse for the inherited
 * fields. Any counter or duration key missing from the JSON is stored as -1. toString prints only
 * the counters, followed by the parent's string.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import org.json.JSONObject;

public class AIRecognizeBGMGuideDynamicQ extends AIRecognizeWBList implements IAIRecognizeDynamicQ {
    /**
     * Every int field starts at -1 and parse writes -1 again when its key is absent, so -1 always
     * means not configured.
     */
    private int mGuideCountsPlayOnce = -1;
    private int mGuideTotal = -1;
    private int mGuideCountsOneDay = -1;
    private int mGuideRecogLimit = -1;

    private int mDisplayDurationMin = -1;
    private int mDisplayDurationMax = -1;

    /**
     * Null until parse runs; after parse a missing key gives an empty string, because optString
     * without a fallback returns "".
     */
    private String mGuideContent;
    private String mGuideSubContent;


    public int getGuideCountsPlayOnce() {
        return mGuideCountsPlayOnce;
    }

    public void setGuideCountsPlayOnce(int guideCountsPlayOnce) {
        this.mGuideCountsPlayOnce = guideCountsPlayOnce;
    }

    public int getGuideTotal() {
        return mGuideTotal;
    }

    public void setGuideTotal(int guideTotal) {
        this.mGuideTotal = guideTotal;
    }

    public int getGuideCountsOneDay() {
        return mGuideCountsOneDay;
    }

    public void setGuideCountsOneDay(int guideCountsOneDay) {
        this.mGuideCountsOneDay = guideCountsOneDay;
    }

    public int getDisplayDurationMin() {
        return mDisplayDurationMin;
    }

    public void setDisplayDurationMin(int displayDurationMin) {
        mDisplayDurationMin = displayDurationMin;
    }

    public int getDisplayDurationMax() {
        return mDisplayDurationMax;
    }

    public void setDisplayDurationMax(int displayDurationMax) {
        mDisplayDurationMax = displayDurationMax;
    }

    public int getGuideRecogLimit() {
        return mGuideRecogLimit;
    }

    public void setGuideRecogLimit(int guideRecogLimit) {
        mGuideRecogLimit = guideRecogLimit;
    }

    public String getGuideSubContent() {
        return mGuideSubContent;
    }

    public void setGuideSubContent(String guideSubContent) {
        mGuideSubContent = guideSubContent;
    }

    public String getGuideContent() {
        return mGuideContent;
    }

    public void setGuideContent(String guideContent) {
        mGuideContent = guideContent;
    }


    @Override
    public void parse(JSONObject object) {
        // A null object leaves every field untouched, the inherited ones included, because the
        // parent parse is skipped too.
        if (object != null) {
            mGuideCountsOneDay = object.optInt("guideCountsOneDay", -1);
            mGuideCountsPlayOnce = object.optInt("guideCountsPlayOnce", -1);
            mGuideRecogLimit = object.optInt("guideRecogLimit", -1);
            mGuideTotal = object.optInt("guideTotal", -1);
            mGuideContent = object.optString("guideContent");
            mGuideSubContent = object.optString("guideSubContent");
            mDisplayDurationMin = object.optInt("displayDurationMin", -1);
            mDisplayDurationMax = object.optInt("displayDurationMax", -1);
            // The parent runs last on the same JSON object, so this level and the parent both read
            // one object.
            super.parse(object);
        }
    }

    @Override
    public String toString() {
        // The guide text and the duration bounds are left out of this output.
        return "AIRecognizeBGMGuideConfig{" + "\n" +
                "mGuideCountsPlayOnce=" + mGuideCountsPlayOnce + "\n" +
                ", mGuideTotal=" + mGuideTotal + "\n" +
                ", mGuideCountsOneDay=" + mGuideCountsOneDay + "\n" +
                ", mGuideRecogLimit=" + mGuideRecogLimit + "\n" +
                "}" + "\n" + super.toString();
    }
}
