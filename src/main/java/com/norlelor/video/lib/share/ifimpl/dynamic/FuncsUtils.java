/*
 * Reads typed values from a fastjson JSONObject with a fallback from the caller. A null object, a
 * missing key or a failed conversion yields the default instead of null or an exception.
 */
package com.norlelor.video.lib.share.ifimpl.dynamic;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class FuncsUtils {
    public static final String TAG = "FuncsUtils";

    public static String getString(JSONObject instance, String key, String def) {
        if (instance != null) {
            try {
                String tmp = instance.getString(key);
                // A missing key or a JSON null gives null here, so def is returned unchanged.
                if (tmp != null) {
                    def = tmp;
                }
            } catch (JSONException ex) {
                // A JSONException is only logged at debug level, and the caller's fallback is
                // still returned.
                LogUtils.d(TAG, "getString, key = ", key, ", put def = ", def);
            }
        }
        return def;
    }

    public static int getInt(JSONObject instance, String key, int def) {
        if (instance != null) {
            try {
                Integer tmp = instance.getInteger(key);
                // The null check comes before unboxing, so an absent key cannot throw a
                // NullPointerException. For example, {"n":3} with key "m" and def 0 returns 0.
                if (tmp != null) {
                    def = tmp.intValue();
                }
            } catch (JSONException ex) {
                LogUtils.d(TAG, "getInt, key = ", key, ", put def = ", Integer.valueOf(def));
            }
        }
        return def;
    }

    public static boolean getBoolean(JSONObject instance, String key, boolean def) {
        if (instance != null) {
            try {
                Boolean tmp = instance.getBoolean(key);
                // Applies the same null-before-unboxing rule as getInt. With {} and def true, the
                // method returns true.
                if (tmp != null) {
                    def = tmp.booleanValue();
                }
            } catch (JSONException ex) {
                LogUtils.d(TAG, "getBoolean, key = ", key, ", put def = ", Boolean.valueOf(def));
            }
        }
        return def;
    }
}
