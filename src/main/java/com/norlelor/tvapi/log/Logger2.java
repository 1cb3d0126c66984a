/*
 * Static wrappers over android.util.Log that prefix every tag with "TVApi/" at the debug, info,
 * warn and error levels.
 */
package com.norlelor.tvapi.log;

import android.util.Log;

/**
 * Log output of the TV API library.
 */
public final class Logger2 {
    private static final String PREFIX = "TVApi/";

    private Logger2() {
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void logException(String tag, Throwable e) {
        // The throwable's toString becomes the message, and the throwable itself is passed so its
        // stack trace is logged.
        Log.e(PREFIX + tag, String.valueOf(e), e);
    }
}
