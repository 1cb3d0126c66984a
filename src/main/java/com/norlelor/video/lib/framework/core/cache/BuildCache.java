/*
 * Process-wide string map behind one shared instance, open to concurrent reads and writes.
 */
package com.norlelor.video.lib.framework.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Build-time settings (package name, features) by name, which a debug panel may override. */
public class BuildCache {
    private static final BuildCache sInstance = new BuildCache();
    private final Map<String, String> mValues = new ConcurrentHashMap<String, String>();

    public static BuildCache getInstance() {
        return sInstance;
    }

    /**
     * A null key and a missing entry both yield def.
     */
    public String getString(String key, String def) {
        String v = key == null ? null : mValues.get(key);
        return v == null ? def : v;
    }

    public void putString(String key, String value) {
        if (key == null) {
            return;
        }
        // ConcurrentHashMap rejects null values, so null means removal, after which getString
        // returns the caller's default again.
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
    }
}
