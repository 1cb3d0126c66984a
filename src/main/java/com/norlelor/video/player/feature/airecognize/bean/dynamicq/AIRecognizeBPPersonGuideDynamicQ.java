/*
 * Parses the BP person guide dynamic config: counters that limit how often a guide is shown (per
 * day, per playback and per person), a display duration range, a recognition limit, and a map from
 * person id to the guide entries for that person. parse first reads the scalar fields, using -1
 * for each missing key, then walks the configs array, parsing each JSON object into an
 * AIRecognizeBPPersonGuideConfig and appending it to the list kept under its id. There is no
 * setter for the map, so parse is the only way to fill it from this class.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizeBPPersonGuideDynamicQ implements IAIRecognizeDynamicQ {
    /**
     * Every limit starts at -1 and parse writes -1 again when its key is missing, so -1 always
     * means not configured rather than zero.
     */
    private int mGuideCountsOneDay = -1;
    private int mGuideCountsPlayOnce = -1;
    /**
     * Read from the guidePerPerson key; like the other limits it is only stored here and not
     * enforced.
     */
    private int mGuidePerPerson = -1;

    /**
     * Bounds on how long a guide stays on screen; parse keeps whatever the JSON gives, so nothing
     * checks that min does not exceed max.
     */
    private int mDisplayDurationMin = -1;
    private int mDisplayDurationMax = -1;

    /**
     * Read from guideRecogLimit, and left out of toString.
     */
    private int mGuideRecogLimit = -1;

    /**
     * Keyed by person id; one id can own several guide entries, kept in array order.
     */
    private HashMap<String, List<AIRecognizeBPPersonGuideConfig>> mBPPersonGuideConfigs = new HashMap<>();

    public int getGuideCountsOneDay() {
        return mGuideCountsOneDay;
    }

    public void setGuideCountsOneDay(int guideCountsOneDay) {
        this.mGuideCountsOneDay = guideCountsOneDay;
    }

    public int getGuideCountsPlayOnce() {
        return mGuideCountsPlayOnce;
    }

    public void setGuideCountsPlayOnce(int guideCountsPlayOnce) {
        this.mGuideCountsPlayOnce = guideCountsPlayOnce;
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

    public int getGuidePerPerson() {
        return mGuidePerPerson;
    }

    public void setGuidePerPerson(int guidePerPerson) {
        mGuidePerPerson = guidePerPerson;
    }

    /**
     * Returns the live map, so changes made by a caller show up in this object.
     */
    public HashMap<String, List<AIRecognizeBPPersonGuideConfig>> getBPPersonGuideConfigs() {
        return mBPPersonGuideConfigs;
    }

    public int getGuideRecogLimit() {
        return mGuideRecogLimit;
    }

    public void setGuideRecogLimit(int guideRecogLimit) {
        mGuideRecogLimit = guideRecogLimit;
    }

    @Override
    public void parse(JSONObject object) {
        // A null object leaves all fields and the map as they were.
        if (object != null) {
            mGuideCountsOneDay = object.optInt("guideCountsOneDay", -1);
            mGuideCountsPlayOnce = object.optInt("guideCountsPlayOnce", -1);
            mGuidePerPerson = object.optInt("guidePerPerson", -1);
            mDisplayDurationMin = object.optInt("displayDurationMin", -1);
            mDisplayDurationMax = object.optInt("displayDurationMax", -1);
            mGuideRecogLimit = object.optInt("guideRecogLimit", -1);
            // Without a configs array the map stays as it was, empty unless it was filled by an
            // earlier parse.
            JSONArray array = object.optJSONArray("configs");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    // Elements that are not JSON objects are skipped, and so are entries with an
                    // empty id.
                    if (obj != null) {
                        AIRecognizeBPPersonGuideConfig config = new AIRecognizeBPPersonGuideConfig();
                        config.parse(obj);
                        String key = config.getId();
                        if (!TextUtils.isEmpty(key)) {
                            // The map is not cleared first, so calling parse twice appends each
                            // entry a second time.
                            List<AIRecognizeBPPersonGuideConfig> configs = mBPPersonGuideConfigs.get(key);
                            if (configs == null) {
                                configs = new ArrayList<>();
                                mBPPersonGuideConfigs.put(key, configs);
                            }
                            configs.add(config);
                        }
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        // The duration range and the recognition limit are not printed.
        return "AIRecognizeBPPersonGuideDynamicQ{" + "\n" +
                "mGuideCountsOneDay=" + mGuideCountsOneDay + "\n" +
                ", mGuideCountsPlayOnce=" + mGuideCountsPlayOnce + "\n" +
                ", mGuidePerPerson=" + mGuidePerPerson + "\n" +
                ", mBPPersonGuideConfigs=" + mBPPersonGuideConfigs + "\n" +
                '}';
    }
}
