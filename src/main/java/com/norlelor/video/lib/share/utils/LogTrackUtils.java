/*
 * Provides a lazily created singleton that writes messages, key event intervals and heap usage to
 * the Android log under one tag, with each method guarded by a flag that the constructor sets to
 * true.
 */
package com.norlelor.video.lib.share.utils;

import android.util.Log;
import android.view.KeyEvent;

public class LogTrackUtils {
    private static final String TAG = "LogTrackUtils";
    private static final String PROP_NAME = "debug.performance.track";
    private static final String TRUE = "true";
    private static LogTrackUtils INSTANCE;

    /**
     * Wall-clock time of the previous key event, which starts at zero, so the first logged
     * interval equals the current epoch time.
     */
    private long mLastTime;

    private final boolean mEnabled;

    private LogTrackUtils() {
        mEnabled = true;
    }

    public static LogTrackUtils getInstance() {
        if (INSTANCE == null) {
            synchronized (LogTrackUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LogTrackUtils();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Send a {@link Log#INFO} log message.
     *
     * @param msg      The message you would like logged.
     */
    public void info(String activity, Object page, String msg) {
        if (mEnabled) {
            Log.i(TAG, msg);
        }
    }

    public void debug(String activity, Object page, String msg) {
        if (mEnabled) {
            Log.d(TAG, msg);
        }
    }

    public void error(String activity, Object page, String msg) {
        if (mEnabled) {
            Log.e(TAG, msg);
        }
    }

    public void onKeyEvent(String activity, Object page, KeyEvent event) {
        if (mEnabled) {
            long curTime = System.currentTimeMillis();
            // For example, events at 5000 and 5300 milliseconds log an interval of 300.
            long time = curTime - mLastTime;
            Log.d(TAG, "onKeyEvent after " + time);
            mLastTime = curTime;
        }
    }

    public void trackMeminfo() {
        if (mEnabled) {
            Runtime info = Runtime.getRuntime();
            // Used heap is allocated memory minus free memory, in kilobytes by integer division.
            long usedSize = (info.totalMemory() - info.freeMemory()) / 1024;
            long totalSize = info.totalMemory() / 1024;
            // This is the free share of the current heap: 2048K total with 512K used gives 100 *
            // 1536 / 2048 = 75.0.
            float usage = 100f * (totalSize - usedSize) / totalSize;
            Log.d(TAG, "GC_MEM_INFO " + usage + "% free " + usedSize + "K/" + totalSize + "K,");
        }
    }
}
