/*
 * Each level prefixes the tag and builds the message through format, which never throws. Only d is
 * switched off by DEBUG; the other levels always log.
 */
package com.welrirel.develop;

import android.util.Log;

/**
 * Log wrapper of the platform layer: every tag gets the "Platform-" prefix, and a message with
 * arguments is formatted with String.format.
 */
public class SLog {
    private static final String PREFIX = "Platform-";
    public static boolean DEBUG = true;

    private static String format(String msg, Object... args) {
        if (msg == null) {
            return "null";
        }
        // Without arguments the message is logged as it is, so a '%' in plain text is not read as
        // a format.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            return String.format(msg, args);
        } catch (Exception e) {
            return msg;
        }
    }

    public static void d(String tag, String msg, Object... args) {
        if (DEBUG) {
            Log.d(PREFIX + tag, format(msg, args));
        }
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(PREFIX + tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(PREFIX + tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(PREFIX + tag, format(msg, args));
    }

    public static void e(String tag, Throwable tr, String msg, Object... args) {
        Log.e(PREFIX + tag, format(msg, args), tr);
    }
}
