/*
 * Parses the goods guide settings: play-count and display-duration limits, plus a list of guide
 * entries grouped by id, each entry parsed by AIRecognizeGoodsGuideConfig. parse reads the scalar
 * fields, builds the groups, and then passes the same JSON object to the base class's parse.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品引导Q配置
 */
public class AIRecognizeGoodsGuideDynamicQ extends AIRecognizeWBList implements IAIRecognizeDynamicQ {

    /**
     * -1 is both the initial value and the parse default for a missing key, for this field and for
     * the two display-duration limits.
     */
    private int mGuideCountsPlayOnce = -1;
    /**
     * Starts at 0.0, but parse sets it to -1 when guideDuration is absent, so the unset value
     * differs before and after a parse. The setter accepts only whole numbers.
     */
    private double mGuideDuration;

    private int mDisplayDurationMin = -1;
    private int mDisplayDurationMax = -1;

    /**
     * Groups entries by id, in the order they appear in the configs array. The map is never
     * cleared here, so a second parse appends to the lists already present.
     */
    private HashMap<String, List<AIRecognizeGoodsGuideConfig>> mGoodsGuideConfigs = new HashMap<String, List<AIRecognizeGoodsGuideConfig>>();

    public int getGuideCountsPlayOnce() {
        return mGuideCountsPlayOnce;
    }

    public void setGuideCountsPlayOnce(int mGuideCountsPlayOnce) {
        this.mGuideCountsPlayOnce = mGuideCountsPlayOnce;
    }

    public double getGuideDuration() {
        return mGuideDuration;
    }

    public void setGuideDuration(int mGuideDuration) {
        this.mGuideDuration = mGuideDuration;
    }

    public HashMap<String, List<AIRecognizeGoodsGuideConfig>> getGoodsGuideConfigs() {
        return mGoodsGuideConfigs;
    }

    public void setGoodsGuideConfigs(HashMap<String, List<AIRecognizeGoodsGuideConfig>> mGoodsGuideConfigs) {
        this.mGoodsGuideConfigs = mGoodsGuideConfigs;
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

    @Override
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            mGuideCountsPlayOnce = jsonObject.optInt("guideCountsPlayOnce", -1);
            mGuideDuration = jsonObject.optDouble("guideDuration", -1);
            mDisplayDurationMin = jsonObject.optInt("displayDurationMin", -1);
            mDisplayDurationMax = jsonObject.optInt("displayDurationMax", -1);
            JSONArray configArray = jsonObject.optJSONArray("configs");
            if (configArray != null) {
                // Example: configs [{"id":"a"},{"id":"a"},{"id":""},5] yields one key a with two
                // entries. The empty id and the non-object element are skipped.
                for (int i = 0; i < configArray.length(); i++) {
                    JSONObject configObj = configArray.optJSONObject(i);
                    if (configObj != null) {
                        AIRecognizeGoodsGuideConfig config = new AIRecognizeGoodsGuideConfig();
                        config.parse(configObj);

                        String id = config.getId();
                        if (!TextUtils.isEmpty(id)) {
                            List<AIRecognizeGoodsGuideConfig> guideConfigs = mGoodsGuideConfigs.get(id);
                            if (guideConfigs == null) {
                                guideConfigs = new ArrayList<AIRecognizeGoodsGuideConfig>();
                                mGoodsGuideConfigs.put(id, guideConfigs);
                            }
                            guideConfigs.add(config);
                        }
                    }
                }
            }
            // Runs last, after the goods-specific fields, and only when the object is non-null.
            super.parse(jsonObject);
        }
    }

    @Override
    public String toString() {
        return "AIRecognizeGoodsGuideDynamicQ{\n" +
                "mGuideCountsPlayOnce=" + mGuideCountsPlayOnce + "\n" +
                ", mGuideDuration=" + mGuideDuration + "\n" +
                ", mGoodsGuideConfigs=" + mGoodsGuideConfigs + "\n" +
                "}\n" + super.toString();
    }
}
