/*
 * Reads and writes system properties through android.os.SystemProperties, fetches the UserHandle
 * CURRENT constant and reads int constants of KeyEvent by field name, all by reflection. Every
 * lookup is done by name on each call, with nothing cached. On a caught failure the getters return
 * the caller's default (null for the user handle), and systemProperties_set does nothing beyond
 * printing the trace.
 */
package com.welrirel.platform.system;

import android.os.UserHandle;

import com.welrirel.develop.SLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Framework {
    private static final String TAG = "Framework";

    /**
     * Returns the property's value, or def when any reflection step throws.
     */
    public static String systemProperties_get(String key, String def) {
        SLog.d(TAG, "systemProperties_get, key - " + key);

        Class<?> c;
        String result = def;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // Passing the Class object as receiver is fine because invoke ignores the receiver for
            // a static method.
            result = (String) get.invoke(c, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return result;
        }
    }

    /**
     * Same path as systemProperties_get, but through getBoolean, so any parsing of the stored
     * string is left to the platform call. def also comes back when reflection fails.
     */
    public static boolean systemProperties_getBoolean(String key, boolean def) {
        SLog.d(TAG, "systemProperties_getBoolean, key - " + key);
        Class<?> c;
        boolean result = def;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("getBoolean", String.class, boolean.class);
            result = (boolean) get.invoke(c, key, def);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return result;
        }
    }

    /**
     * Any exception, including one thrown inside set and wrapped by invoke, is only printed. The
     * caller cannot tell whether the write happened.
     */
    public static void systemProperties_set(String key, String value) {
        SLog.d(TAG, "systemProperties_set, key - " + key);
        Class<?> c;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method set = c.getMethod("set", String.class, String.class);
            set.invoke(c, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the static CURRENT field of UserHandle by name, or returns null if the class, field or
     * access check fails.
     */
    public static UserHandle getUserHandler() {
        SLog.d(TAG, "getUserHandler");
        Class<?> userhandler = null;
        UserHandle current = null;

        try {
            userhandler = Class.forName("android.os.UserHandle");
            Field field = userhandler.getField("CURRENT");
            // Field.get ignores its argument for a static field, so passing the Class object
            // works.
            current = (UserHandle) field.get(userhandler);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return current;
    }

    /**
     * Reads a public static int of KeyEvent by field name; for example, "KEYCODE_HOME" yields that
     * keycode constant. An unknown name leaves def.
     */
    public static int keyevent_getInt(String key, int def) {
        SLog.d(TAG, "keyevent_getInt, key - " + key);
        Class<?> c;
        int result = def;
        try {
            c = Class.forName("android.view.KeyEvent");
            Field field = c.getField(key);
            result = field.getInt(c);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return result;
        }
    }

}
