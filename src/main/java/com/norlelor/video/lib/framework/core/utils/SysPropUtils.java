/*
 * Looks up system properties through reflection, so any failure to reach the class or its get
 * method returns the default.
 */
package com.norlelor.video.lib.framework.core.utils;

import java.lang.reflect.Method;

/** Reads Android system properties (android.os.SystemProperties), falling back to the default. */
public class SysPropUtils {
    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class, String.class);
            return (String) m.invoke(null, key, def);
        } catch (Throwable e) {
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        String v = get(key, null);
        if (v == null || v.length() == 0) {
            return def;
        }
        // Words are matched in any case, while the digits must be exact. A missing, empty or
        // unrecognized value such as maybe falls back to def.
        if ("1".equals(v) || "true".equalsIgnoreCase(v) || "y".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v) || "on".equalsIgnoreCase(v)) {
            return true;
        }
        if ("0".equals(v) || "false".equalsIgnoreCase(v) || "n".equalsIgnoreCase(v) || "no".equalsIgnoreCase(v) || "off".equalsIgnoreCase(v)) {
            return false;
        }
        return def;
    }
}
