package com.welrirel.fxc.analytics.log;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentaria.lib.unit.ComponentContext;

/**
 * The analytics module's own key/value store ("fxc_analytics" preferences), reached through the
 * application context held by ComponentContext. Before that is set, reads give the defaults and
 * writes are dropped. A string not stored reads as "".
 */
public class PreferenceUtil {
    private static final String NAME = "fxc_analytics";

    private static SharedPreferences prefs() {
        Context context = ComponentContext.getContext();
        return context == null ? null : context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        SharedPreferences p = prefs();
        return p == null ? "" : p.getString(key, "");
    }

    public static void putString(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences p = prefs();
        return p == null ? defValue : p.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) p.edit().putLong(key, value).apply();
    }
}
