/*
 * Reads fastjson values with fallbacks instead of letting lookup errors escape to the caller.
 * getLong returns null when reading throws a JSONException. getString returns the default for a
 * missing, empty or failing value, and getJSONObject returns the default for a missing or failing
 * object. getLong catches only JSONException, while the other two catch any Exception.
 */
package com.norlelor.video.lib.share.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class SafeJsonUtils {
    private static final String TAG = SafeJsonUtils.class.getSimpleName();

    /**
     * A missing key also yields null, since the library returns null for an absent value.
     */
    public static Long getLong(@NonNull JSONObject jsonObj, @NonNull String name) {
        Long retVal = null;
        try {
            retVal = jsonObj.getLong(name);
            return retVal;
        } catch (JSONException e) {
            LogUtils.e(TAG, ">>>>> SafeJsonUtils - getLong, ", e.toString());
            return retVal;
        }
    }

    public static String getString(@NonNull JSONObject jsonObj, @NonNull String name, String defaultStr) {
        String retVal = defaultStr;
        try {
            String tmpVal = jsonObj.getString(name);
            if (!TextUtils.isEmpty(tmpVal)) {
                return tmpVal;
            }
            return retVal;
        } catch (Exception e) {
            LogUtils.e(TAG, ">>>>> SafeJsonUtils - getString, ", e.toString());
            return retVal;
        }
    }

    public static JSONObject getJSONObject(@NonNull JSONObject jsonObj, @NonNull String name, JSONObject defaultObj) {
        JSONObject retVal = defaultObj;
        try {
            JSONObject tmpVal = jsonObj.getJSONObject(name);
            if (tmpVal != null) {
                return tmpVal;
            }
            return retVal;
        } catch (Exception e) {
            LogUtils.e(TAG, ">>>>> SafeJsonUtils - getString, ", e.toString());
            return retVal;
        }
    }
}
