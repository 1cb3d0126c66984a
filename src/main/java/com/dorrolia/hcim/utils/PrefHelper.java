/*
 * Thin wrappers over one SharedPreferences file; each put or remove uses apply, which updates the
 * in-memory values at once and writes to disk in the background without reporting failure.
 */
package com.dorrolia.hcim.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preference file.
 */
public class PrefHelper {

    private static final String PREF_NAME = "hermes_sdk_pref";

    /**
     * Every accessor comes through here, so all keys share one file, and MODE_PRIVATE keeps it to
     * this app.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        // def comes back when the key is missing; a key stored under another type makes the getter
        // throw ClassCastException.
        return sp(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
