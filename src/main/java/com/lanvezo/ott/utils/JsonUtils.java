package com.lanvezo.ott.utils;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * JSON reads that answer null (or the default) instead of throwing.
 */
public class JsonUtils {

	public static JSONObject getJSONObjectSafty(JSONObject obj, String key) {
		if (obj == null || key == null) {
			return null;
		}
		return obj.optJSONObject(key);
	}

	/**
	 * The value under key as a string (an object or array as its JSON text), or def.
	 */
	public static String getJsonString(JSONObject obj, String key, String def) {
		if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) {
			return def;
		}
		Object value = obj.opt(key);
		return value == null ? def : value.toString();
	}

	public static <T> T ObjFromJson(String json, Class<T> clazz) {
		if (utils.isNull(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, clazz);
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		}
	}
}
