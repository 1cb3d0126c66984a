/*
 * Sends the package's log text to Android logcat under one fixed tag, and most overloads also hand
 * the same text to LogRecoder.save. The static flag gates only the logcat write. The saved copy is
 * made whether or not the flag is set, except in the one-argument logi, which never saves. Tagged
 * overloads prefix the text as "[tag] message".
 */
package com.dorrolia.impushservice.log;

import android.util.Log;

public class LogUtils {

    private final static String TAG = "IM_PS";
    /**
     * Shared by every overload and starts true, so logcat output is on until setDebug(false) is
     * called.
     */
    private static boolean mDebug = true;

    public static void setDebug(boolean isDebug){
        mDebug = isDebug;
    }

    public static void logd(String log){
        if(mDebug){
            LogUtils.d(log);
        }
        LogRecoder.save(TAG,log);
    }

    public static void logi(String log){
        if(mDebug){
            LogUtils.i(log);
        }
    }

    public static void loge(String log){
        if(mDebug){
            LogUtils.e(log);
        }
        LogRecoder.save(TAG,log);
    }

    public static void logd(String tag, String log){
        if(mDebug){
            LogUtils.d("[" + tag + "] " + log);
        }
        LogRecoder.save(TAG,"[" + tag + "] " + log);
    }

    public static void logd(String tag, String log, Object ...args){
        // Formats before the flag check so logcat and the saved copy get the same text; for
        // example, tag "A", pattern "n=%d" and arg 3 give "[A] n=3".
        log = "[" + tag + "] " + String.format(log, args);
        if(mDebug){
            LogUtils.d(log);
        }
        LogRecoder.save(TAG,log);
    }

    public static void logi(String tag, String log){
        if(mDebug){
            LogUtils.i("[" + tag + "] " + log);
        }
        LogRecoder.save(TAG,"[" + tag + "] " + log);
    }

    public static void loge(String tag, String log){
        if(mDebug){
            LogUtils.e("[" + tag + "] " + log);
        }
        LogRecoder.save(TAG,"[" + tag + "] " + log);
    }

    private static void d(String log){
        Log.d(TAG,log);
    }

    private static void i(String log){
        Log.i(TAG,log);
    }

    private static void e(String log){
        Log.e(TAG,log);
    }

}
