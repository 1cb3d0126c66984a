/*
 * Parses the BP goods dynamic config into a priority and a map from goods id to all goods entries
 * with that id. parse walks the configs array, turns each JSON object into an
 * AIRecognizeBPGoodsConfig, and appends it to the list kept under its id, creating that list the
 * first time the id is seen. Lookups by goods id go through getBPGoodsConfigs.
 */
package com.norlelor.video.player.feature.airecognize.bean.dynamicq;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizeBPGoodsDynamicQ implements IAIRecognizeDynamicQ {
    /**
     * Stays -1 until parse runs; after that it is 0 when the key is absent, because optInt without
     * a fallback returns 0.
     */
    private int mPriority = -1;

    /**
     * Duplicate ids keep every entry in array order: two objects with id "7" give one key whose
     * list holds both.
     */
    private HashMap<String, List<AIRecognizeBPGoodsConfig>> mBPGoodsConfigs = new HashMap<>();

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public int getPriority() {
        return mPriority;
    }

    public HashMap<String, List<AIRecognizeBPGoodsConfig>> getBPGoodsConfigs() {
        return mBPGoodsConfigs;
    }

    public void setBPGoodsConfigs(HashMap<String, List<AIRecognizeBPGoodsConfig>> configs) {
        mBPGoodsConfigs = configs;
    }

    @Override
    public void parse(JSONObject object) {
        if (object != null) {
            mPriority = object.optInt("priority");
            JSONArray array = object.optJSONArray("configs");
            if (null != array) {
                // Elements that are not JSON objects are skipped, and so are entries whose id is
                // empty.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.optJSONObject(i);
                    if (obj != null) {
                        AIRecognizeBPGoodsConfig config = new AIRecognizeBPGoodsConfig();
                        config.parse(obj);
                        String key = config.getId();
                        if (!TextUtils.isEmpty(key)) {
                            // The map is never cleared, so a second parse call appends to the
                            // lists left by the first.
                            List<AIRecognizeBPGoodsConfig> configs = mBPGoodsConfigs.get(key);
                            if (configs == null) {
                                configs = new ArrayList<>();
                                mBPGoodsConfigs.put(key, configs);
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
        return "AIRecognizeBPGoodsDynamicQ{" + "\n" +
                "mBPGoodsConfigs=" + mBPGoodsConfigs + "\n" +
                '}';
    }
}
