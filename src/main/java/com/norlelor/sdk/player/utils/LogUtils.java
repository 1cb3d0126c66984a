/*
 * Offers a static logging facade in which each level method passes a priority from 0 to 4, plus
 * its tag or "" when none is given, to log(). Once setLoadSoSuccess(true) has been called, log()
 * routes messages to the native recorder. Until then, messages go to the framework logger.
 */
package com.norlelor.sdk.player.utils;

/**
 * record the log information
 */
public class LogUtils {

    private static final int PRIORITY_VERBOSE = 0;
    private static final int PRIORITY_DEBUG = 1;
    private static final int PRIORITY_INFO = 2;
    private static final int PRIORITY_WARN = 3;
    private static final int PRIORITY_ERROR = 4;


    /**
     * Starts false, so any logging before the native library loads avoids the native method. This
     * is a single static flag shared by all callers.
     */
    private static boolean mLoadSoSuccess = false;


    public static void v(String tag, String msg) {
        log(PRIORITY_VERBOSE, tag, msg);
    }

    public static void v(String msg) {
        log(PRIORITY_VERBOSE, "", msg);
    }

    public static void d(String tag, String msg) {
        log(PRIORITY_DEBUG, tag, msg);
    }

    public static void d(String msg) {
        log(PRIORITY_DEBUG, "", msg);
    }

    public static void i(String tag, String msg) {
        log(PRIORITY_INFO, tag, msg);
    }

    public static void i(String msg) {
        log(PRIORITY_INFO, "", msg);
    }

    public static void w(String tag, String msg) {
        log(PRIORITY_WARN, tag, msg);
    }

    public static void w(String msg) {
        log(PRIORITY_WARN, "", msg);
    }

    public static void e(String tag, String msg) {
        log(PRIORITY_ERROR, tag, msg);
    }

    public static void e(String msg) {
        log(PRIORITY_ERROR, "", msg);
    }

    /**
     * Reached only while mLoadSoSuccess is true. Calling it before its native library is loaded
     * would throw UnsatisfiedLinkError.
     */
    private static native void native_logRecord(int priority, String tag, String log);

    private static void log(int priority, String tag, String log) {
        if (mLoadSoSuccess) {
            native_logRecord(priority, tag, log);
        } else {
            // The fallback logs every priority at debug level, so the requested level is lost.
            com.norlelor.video.lib.framework.core.utils.LogUtils.d(tag, log);
        }
    }

    /**
     * Pass true only after the native library has loaded. Passing false sends logging back to the
     * fallback.
     */
    public static void setLoadSoSuccess(boolean isSuccess) {
        mLoadSoSuccess = isSuccess;
    }
}
