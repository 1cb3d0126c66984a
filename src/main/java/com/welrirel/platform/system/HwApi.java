package com.welrirel.platform.system;

import android.content.Context;

import com.welrirel.develop.SLog;

/**
 * Hardware capabilities of the panel, read from the platform's build properties.
 */
public class HwApi {
    private static final String TAG = "HwApi";
    private static final String DOLBY_SUPPORT = "ro.sharp.dolby.support";

    /**
     * Whether the board declares Dolby support ("true" or "1" in ro.sharp.dolby.support).
     */
    public static boolean isSupportDolby(Context context) {
        boolean support = Framework.systemProperties_getBoolean(DOLBY_SUPPORT, false);
        SLog.d(TAG, "isSupportDolby - " + support);
        return support;
    }
}
