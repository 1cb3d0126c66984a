/*
 * Holds dynamic-configuration values of any type in one concurrent map and reads them back
 * leniently as booleans or strings.
 */
package com.norlelor.video.lib.framework.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Switches delivered by the server's dynamic configuration, by name. */
public class DynamicCache {
    private static final DynamicCache sInstance = new DynamicCache();
    private final Map<String, Object> mValues = new ConcurrentHashMap<String, Object>();

    public static DynamicCache get() {
        return sInstance;
    }

    public void put(String key, Object value) {
        if (value == null) {
            mValues.remove(key);
        } else {
            mValues.put(key, value);
        }
    }

    /**
     * Boolean values return as stored; other values are compared by toString, so "TRUE" or 1 give
     * true, "false" or 0 give false, and anything else, such as "yes", gives def.
     */
    public boolean getBoolean(String key, boolean def) {
        Object v = mValues.get(key);
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v != null) {
            String s = v.toString();
            if ("true".equalsIgnoreCase(s) || "1".equals(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s) || "0".equals(s)) {
                return false;
            }
        }
        return def;
    }

    public String getString(String key, String def) {
        Object v = mValues.get(key);
        // toString is used, so a stored Boolean.TRUE reads as "true".
        return v == null ? def : v.toString();
    }
}
