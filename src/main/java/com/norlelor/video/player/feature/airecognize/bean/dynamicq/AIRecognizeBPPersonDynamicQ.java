/*
 * Parses the BP person dynamic config into a priority and a map from person id to every person
 * entry carrying that id. parse walks the configs array, parses each JSON object into an
 * AIRecognizeBPPersonConfig, which also fills in its constraint fields, and appends it to the list
 * kept under its id. Callers look entries up by person id through getBPPersonConfig.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizeBPPersonDynamicQ implements IAIRecognizeDynamicQ {
    /**
     * Id "1" is published for callers that need a fallback entry; nothing in this class reads it.
     */
    public static final String DEFAULT_PERSON_CONFIG_ID = "1";

    /**
     * Stays -1 until parse runs; after that a missing priority key gives 0.
     */
    private int mPriority = -1;

    /**
     * An id that appears twice keeps both entries in one list, in array order.
     */
    private HashMap<String, List<AIRecognizeBPPersonConfig>> mBPPersonConfig = new HashMap<>();

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public int getPriority() {
        return mPriority;
    }

    public HashMap<String, List<AIRecognizeBPPersonConfig>> getBPPersonConfig() {
        return mBPPersonConfig;
    }

    public void setBPPersonConfig(HashMap<String, List<AIRecognizeBPPersonConfig>> configs) {
        mBPPersonConfig = configs;
    }

    @Override
    public void parse(JSONObject object) {
        if (object != null) {
            mPriority = object.optInt("priority");
            JSONArray array = object.optJSONArray("configs");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    // Elements that are not JSON objects are skipped, and so are entries whose
                    // parsed id is empty.
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        AIRecognizeBPPersonConfig config = new AIRecognizeBPPersonConfig();
                        config.parse(obj);
                        String key = config.getId();
                        if (!TextUtils.isEmpty(key)) {
                            // Entries are only added and never removed, so parsing twice doubles
                            // each list.
                            List<AIRecognizeBPPersonConfig> configs = mBPPersonConfig.get(key);
                            if (configs == null) {
                                configs = new ArrayList<>();
                                mBPPersonConfig.put(key, configs);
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
        return "AIRecognizeBPPersonDynamicQ{" + "\n" +
                "mBPPersonConfig=" + mBPPersonConfig + "\n" +
                '}';
    }
}
