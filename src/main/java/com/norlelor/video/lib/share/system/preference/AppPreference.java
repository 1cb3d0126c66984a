/*
 * Wraps one SharedPreferences file opened in private mode and reads or writes typed values in it.
 * Each static helper opens a new wrapper on the named file for a single call. Reads turn a type
 * mismatch into the caller's default. Writes are asynchronous except clearSync.
 */
package com.norlelor.video.lib.share.system.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference file of the app (SharedPreferences in private mode).
 */
public class AppPreference extends AppPreferenceProvider {
    private final SharedPreferences mPref;

    public AppPreference(Context context, String name) {
        mPref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static AppPreference get(Context context, String name) {
        return new AppPreference(context, name);
    }

    public static void save(Context context, String id, String key, String value) {
        new AppPreference(context, id).save(key, value);
    }

    public static String get(Context context, String id, String key, String defaultValue) {
        return new AppPreference(context, id).get(key, defaultValue);
    }

    public static String get(Context context, String id, String key) {
        return new AppPreference(context, id).get(key);
    }

    @Override
    public String get(String key) {
        // The default is null, so a missing key or a non-string value gives null.
        return get(key, null);
    }

    @Override
    public String get(String key, String defaultValue) {
        // getString throws ClassCastException when the key holds another type; the caller's
        // default is returned then. The int, long and boolean reads below handle a mismatch the
        // same way.
        try {
            return mPref.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        try {
            return mPref.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        try {
            return mPref.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return mPref.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    @Override
    public void save(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value. A write may be lost if the process dies before the
        // disk write finishes.
        mPref.edit().putString(key, value).apply();
    }

    @Override
    public void save(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    @Override
    public void save(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    @Override
    public void save(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    @Override
    public void clear() {
        mPref.edit().clear().apply();
    }

    @Override
    public void clearSync() {
        // commit() writes on the calling thread and blocks until the disk write is done, unlike
        // clear().
        mPref.edit().clear().commit();
    }
}
