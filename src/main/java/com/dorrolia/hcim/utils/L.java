package com.dorrolia.hcim.utils;

import android.util.Log;

/**
 * SDK log: every line goes to logcat under one tag, which carries the process suffix given to
 * toggle. Debug, info and timing lines are written only while logging is on; warnings and errors
 * always.
 */
public class L {

    private static final String TAG = "HCSDK";

    private static volatile boolean sEnable = false;
    private static volatile String sTag = TAG;

    public static void toggle(boolean enable, String suffix) {
        sEnable = enable;
        sTag = (suffix == null || suffix.length() == 0) ? TAG : TAG + "-" + suffix;
    }

    public static boolean isEnable() {
        return sEnable;
    }

    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        if (msgs != null) {
            for (Object m : msgs) {
                sb.append(m);
            }
        }
        return sb.toString();
    }

    public static void d(Object... msgs) {
        if (sEnable) Log.d(sTag, join(msgs));
    }

    public static void i(Object... msgs) {
        if (sEnable) Log.i(sTag, join(msgs));
    }

    /**
     * Timing and trace lines.
     */
    public static void t(String msg) {
        if (sEnable) Log.v(sTag, msg);
    }

    public static void w(String msg) {
        Log.w(sTag, msg);
    }

    public static void w(Throwable t) {
        Log.w(sTag, t);
    }

    public static void e(String msg) {
        Log.e(sTag, msg);
    }

    public static void e(Throwable t) {
        Log.e(sTag, String.valueOf(t), t);
    }

    public static void e(String msg, Throwable t) {
        Log.e(sTag, msg, t);
    }

    /**
     * Always written (also with logging off): a format with its arguments, or the text followed by
     * the arguments when the text holds no conversion.
     */
    public static void adf(String format, Object... args) {
        String msg;
        if (format != null && format.contains("%") && args != null && args.length > 0) {
            try {
                msg = String.format(format, args);
            } catch (Exception e) {
                msg = format + join(args);
            }
        } else {
            msg = format + join(args);
        }
        Log.i(sTag, msg);
    }
}
