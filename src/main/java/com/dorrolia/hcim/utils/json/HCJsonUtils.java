/*
 * Reads JSON text two ways: one helper takes the "t" field of a JSON object and multiplies its
 * numeric value by 1000, and the other builds a JSONObject or JSONArray depending on the first
 * character. Both print a JSONException's stack trace and fall back to 0 or null.
 */
package com.dorrolia.hcim.utils.json;

import android.text.TextUtils;

import com.dorrolia.hcim.utils.NumUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : JSON格式工具类
 * </pre>
 */
public class HCJsonUtils {

    /**
     * 获取服务器时间
     */
    public static long getStandardTime(String jstr) throws NullPointerException {

        long t = 0;
        try {
            // A missing "t" field gives an empty string here, not an exception.
            String ss = new JSONObject(jstr).optString("t");
            t = NumUtils.parseLong(ss) * 1000;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // The rethrown exception has no message and no cause.
            throw new NullPointerException();
        }
        return t;
    }

    public static Object parseJson(String str) {
        Object value = null;
        // Null or empty input returns null without trying to parse.
        if (TextUtils.isEmpty(str))
            return null;
        try {
            // Only a leading brace or bracket is recognised; leading whitespace or any other first
            // character leaves value null.
            if (str.startsWith("{")) {
                value = new JSONObject(str);
            } else if (str.startsWith("[")) {
                value = new JSONArray(str);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }
}
