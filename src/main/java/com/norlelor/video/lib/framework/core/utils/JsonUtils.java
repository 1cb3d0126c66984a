package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;

public class JsonUtils {
    private static final String TAG = "JsonUtils";

    /** The object of cls that the JSON text describes, or null when the text is empty or not JSON. */
    public static <T> T parseData(String str, Class<T> cls) {
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        try {
            return JSON.parseObject(str, cls);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseData error: ", e);
            return null;
        }
    }

    /** Parses the JSON file assertJson from the app's assets into cls; null when it is missing. */
    public static <T> T parseAssertData(String assertJson, Class<T> cls, Context context) {
        try {
            InputStream in = context.getAssets().open(assertJson);
            return parseData(StreamUtils.convertStreamToString(in), cls);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseAssertData error: ", e);
            return null;
        }
    }

    public static <T> String toJson(T bean) {
        if (bean == null) {
            return null;
        }
        return JSON.toJSONString(bean);
    }

    public static String toJSONString(JSONObject jObject) {
        return jObject == null ? null : jObject.toJSONString();
    }
}
