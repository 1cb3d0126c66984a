/*
 * Parses the BP VC dynamic config into a priority and a map from id to every VC entry with that
 * id. parse walks the configs array, parses each JSON object into an AIRecognizeBPVCConfig through
 * the person-config parsing it inherits, and appends it to the list kept under its id. The map is
 * read and replaced through accessors that keep the person-config names.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizeBPVCDynamicQ implements IAIRecognizeDynamicQ {
    /**
     * Id "1" is published for callers that need a fallback VC entry; nothing in this class reads
     * it.
     */
    public static final String DEFAULT_VC_CONFIG_ID = "1";

    /**
     * Stays -1 until parse runs; after that a missing priority key gives 0.
     */
    private int mPriority = -1;

    private HashMap<String, List<AIRecognizeBPVCConfig>> mBPVCConfig = new HashMap<>();

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public int getPriority() {
        return mPriority;
    }

    /**
     * Returns the VC map, not a person map, despite the accessor's name.
     */
    public HashMap<String, List<AIRecognizeBPVCConfig>> getBPPersonConfig() {
        return mBPVCConfig;
    }

    public void setBPPersonConfig(HashMap<String, List<AIRecognizeBPVCConfig>> configs) {
        mBPVCConfig = configs;
    }

    @Override
    public void parse(JSONObject object) {
        if (object != null) {
            mPriority = object.optInt("priority");
            JSONArray array = object.optJSONArray("configs");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    // Elements that are not JSON objects are skipped, and so are entries whose id
                    // is empty.
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        AIRecognizeBPVCConfig config = new AIRecognizeBPVCConfig();
                        config.parse(obj);
                        String key = config.getId();
                        if (!TextUtils.isEmpty(key)) {
                            // Duplicate ids share one list; because nothing clears the map,
                            // repeated parse calls keep appending.
                            List<AIRecognizeBPVCConfig> configs = mBPVCConfig.get(key);
                            if (configs == null) {
                                configs = new ArrayList<>();
                                mBPVCConfig.put(key, configs);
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
        return "AIRecognizeBPVCDynamicQ{" + "\n" +
                "mBPVCConfig=" + mBPVCConfig + "\n" +
                '}';
    }
}
