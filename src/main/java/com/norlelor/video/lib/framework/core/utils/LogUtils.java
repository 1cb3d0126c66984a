/*
 * Wraps android.util.Log with loose tags: a String tag is used as is, any other object supplies
 * its simple class name, and null gives an empty tag. Message parts are concatenated, and a
 * Throwable part is expanded into its stack trace. Only the debug-level methods check mIsDebug;
 * info, warn and error log regardless.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.util.Log;

/**
 * The library's log: a tag and any number of message parts, joined only when the log is on.
 */
public class LogUtils {
    /**
     * Public and static, so any caller may flip it directly; setDebug does the same.
     */
    public static boolean mIsDebug = true;

    public static void setDebug(boolean debug) {
        mIsDebug = debug;
    }

    private static String join(Object... msgs) {
        if (msgs == null || msgs.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : msgs) {
            if (o instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) o));
            } else {
                // Other parts go through StringBuilder.append, so a null part becomes the text
                // null.
                sb.append(o);
            }
        }
        return sb.toString();
    }

    private static String tagOf(Object tag) {
        // For example, passing an instance of a class named Foo gives the tag Foo.
        return tag == null ? "" : (tag instanceof String ? (String) tag : tag.getClass().getSimpleName());
    }

    public static void d(Object tag, Object... msgs) {
        if (mIsDebug) {
            Log.d(tagOf(tag), join(msgs));
        }
    }

    public static void logd(Object tag, Object... msgs) {
        d(tag, msgs);
    }

    public static void i(Object tag, Object... msgs) {
        Log.i(tagOf(tag), join(msgs));
    }

    public static void logi(Object tag, Object... msgs) {
        i(tag, msgs);
    }

    public static void w(Object tag, Object... msgs) {
        Log.w(tagOf(tag), join(msgs));
    }

    public static void e(Object tag, Object... msgs) {
        Log.e(tagOf(tag), join(msgs));
    }

    public static void dWithException(String tag, String msg, Throwable e) {
        if (mIsDebug) {
            Log.d(tagOf(tag), msg, e);
        }
    }

    public static void wWithException(String tag, String msg, Throwable e) {
        Log.w(tagOf(tag), msg, e);
    }

    public static void eWithException(String tag, String msg, Throwable e) {
        Log.e(tagOf(tag), msg, e);
    }
}
