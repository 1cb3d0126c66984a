/*
 * Writes debug and error messages to the Android log under one fixed tag, only while the static
 * sDebug flag is true; it starts false, so calls stay silent until a caller sets it.
 */
package com.norlelor.video.lib.share.bus.util;

import android.util.Log;

public final class Logger {
    public static boolean sDebug = false;

    private static final String TAG = "ExtendDataBus";

    public static void d(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (sDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable throwable) {
        if (sDebug) {
            // A null throwable falls back to logging just the message.
            if (throwable != null) {
                Log.e(TAG, msg, throwable);
            } else {
                Log.e(TAG, msg);
            }
        }
    }
}
