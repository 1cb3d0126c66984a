package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;

import unnamed.JSONObject;

public class JsonUtils {
    public static <T> T parseData(String str, Class<T> cls) {
        throw new Error("Unresolved compilation problem: \n\tJSON cannot be resolved\n");
    }

    public static <T> T parseAssertData(String assertJson, Class<T> cls, Context context) {
        throw new Error("Unresolved compilation problem: \n\tJSON cannot be resolved\n");
    }

    public static <T> String toJson(T bean) {
        throw new Error("Unresolved compilation problem: \n\tJSON cannot be resolved\n");
    }

    public static String toJSONString(JSONObject jObject) {
        throw new Error("Unresolved compilation problem: \n\tJSONObject cannot be resolved to a type\n");
    }
}
