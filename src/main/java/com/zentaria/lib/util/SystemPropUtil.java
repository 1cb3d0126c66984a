package com.zentaria.lib.util;

import java.lang.reflect.Method;

/**
 * Reads and writes system properties through the hidden android.os.SystemProperties.
 */
public class SystemPropUtil {

	/**
	 * The property's value, or def when it is unset, empty or cannot be read.
	 */
	public static String getprop(String key, String def) {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			String value = (String) get.invoke(null, key, def);
			return (value == null || value.length() == 0) ? def : value;
		} catch (Throwable e) {
			return def;
		}
	}

	public static void setprop(String key, String value) {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method set = c.getMethod("set", String.class, String.class);
			set.invoke(null, key, value);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
