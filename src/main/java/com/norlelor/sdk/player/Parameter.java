/*
 * Keeps settings in one map from key to boxed value. The typed getters return the stored value
 * only when it has the requested type and otherwise return the default, while getText turns a
 * value of any type into text.
 */
package com.norlelor.sdk.player;

import java.util.HashMap;
import java.util.Map;

/**
 * Named settings handed to the SDK on initialize and createPlayer.
 */
public class Parameter {
    /**
     * One map serves all types, so setting a key again with another type replaces the earlier
     * value. For example, setInt32("a", 1) followed by getString("a", "x") gives "x", while
     * getText("a") gives "1".
     */
    private final Map<String, Object> values = new HashMap<String, Object>();

    public static Parameter createInstance() {
        return new Parameter();
    }

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public void setInt32(String key, int value) {
        values.put(key, value);
    }

    /**
     * A key set to null through setString is stored but is not a Boolean, String or Integer, so
     * each typed getter here returns its default and getText returns null.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public String getString(String key, String defaultValue) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : defaultValue;
    }

    public int getInt32(String key, int defaultValue) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : defaultValue;
    }

    /** The value of any type as text, or null when not set. */
    public String getText(String key) {
        Object v = values.get(key);
        return v == null ? null : String.valueOf(v);
    }
}
