/*
 * String and JSON helpers for action building: assembling a path with a query string, reading JSON
 * fields with fallbacks, and editing image URLs.
 */
package com.norlelor.video.lib.share.uikit2.tclp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class TCLPUtils {
    /**
     * Writes key=value& per entry in the map's iteration order and drops the last ampersand; an
     * empty map returns the path unchanged, so path ab with {k: v} becomes ab?k=v.
     */
    public static String buildPath(String path, Map<String, String> extParams) {
        StringBuilder buffer = new StringBuilder();
        buffer.append(path);
        if (extParams.size() > 0) {
            buffer.append("?");
            for (String key : extParams.keySet()) {
                buffer.append(key).append("=").append(defaultIfEmpty(extParams.get(key), "")).append("&");
            }
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    /**
     * Substitutes only for null; an empty string is returned as is.
     */
    public static String defaultIfEmpty(String text, String defaultCs) {
        return text != null ? text : defaultCs;
    }

    /**
     * A null object, a missing key or a JSONException all give def.
     */
    public static String getString(JSONObject jsonObject, String key, String def) {
        if (jsonObject != null) {
            try {
                String val = jsonObject.getString(key);
                if (val != null) {
                    return val;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    /**
     * Same fallbacks as getString; an absent key returns def, which TCLPApi sets to -1 for jump.
     */
    public static int getInt(JSONObject jsonObject, String key, int def) {
        if (jsonObject != null) {
            try {
                Integer val = jsonObject.getInteger(key);
                if (val != null) {
                    return val.intValue();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    /**
     * Inserts fmt before the last dot, so img.jpg with _480 becomes img_480.jpg; empty input or a
     * URL without a dot returns an empty string.
     */
    public static String resizeImage(String url, String fmt) {
        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf(".");
            if (index < 0) {
                return "";
            }
            StringBuilder b = new StringBuilder(url);
            b.insert(index, fmt);
            return b.toString();
        }
        return "";
    }

    public static boolean isImgInvalid(String url) {
        return TextUtils.isEmpty(url);
    }
}
