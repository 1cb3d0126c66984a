/*
 * Defines a typed key-value preference store with getters that take defaults, savers for each
 * type, and clear operations. The static helpers build an AppPreference for a context and name,
 * then do one read or write on it.
 */
package com.norlelor.video.lib.share.system.preference;

import android.content.Context;

public abstract class AppPreferenceProvider {

    public abstract String get(String key);

    public abstract String get(String key, String defaultValue);

    public abstract int getInt(String key, int defaultValue);

    public abstract long getLong(String key, long defaultValue);

    public abstract boolean getBoolean(String key, boolean defaultValue);

    public abstract void save(String key, String value);

    public abstract void save(String key, int value);

    public abstract void save(String key, long value);

    public abstract void save(String key, boolean value);

    public abstract void clear();

    public abstract void clearSync();

    /**
     * Each static helper constructs a new AppPreference on every call, so repeated access is
     * better served by keeping the instance from get(context, name).
     */
    public static void save(Context context, String id, String key, String value) {
        new AppPreference(context, id).save(key, value);
    }

    public static String get(Context context, String id, String key, String defaultValue) {
        return new AppPreference(context, id).get(key, defaultValue);
    }

    public static String get(Context context, String id, String key) {
        return new AppPreference(context, id).get(key);
    }

    /**
     * Returns a store for the given name that can serve several reads and writes.
     */
    public static AppPreferenceProvider get(Context context, String name) {
        return new AppPreference(context, name);
    }
}
