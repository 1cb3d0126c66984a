/*
 * Stores open-APK state in the "openapk_pref" preference file: a first-start flag, the current APK
 * mode and a forced-mode string. Every getter and setter opens a new AppPreference on that name.
 * The methods therefore share state only through the stored values, not through any fields.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.carriers.openapk;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

public class OpenApkPreference {
    private static final String APK_MODE = "apk_mode";
    private static final String FIRST_START_APP = "first_start_app";
    private static final String FORCE_APK_MODE = "force_apk_mode";
    private static final String NAME = "openapk_pref";

    /**
     * Reports true until setNotFirstStartApp has stored false, because a missing key defaults to
     * true.
     */
    public static boolean isFirstStartApp(Context context) {
        boolean first = new AppPreference(context, NAME).getBoolean(FIRST_START_APP, true);
        LogUtils.d("OpenApkPreference", "OpenApkDebug isFirstStartApp = ", Boolean.valueOf(first));
        return first;
    }

    public static void setNotFirstStartApp(Context context) {
        new AppPreference(context, NAME).save(FIRST_START_APP, false);
        LogUtils.d("OpenApkPreference", "OpenApkDebug setNotFirstStartApp");
    }

    public static int getApkMode(Context context) {
        // Defaults to PUBLIC_APK_MODE when no mode has been saved.
        return new AppPreference(context, NAME).getInt(APK_MODE, OpenApkConstance.PUBLIC_APK_MODE);
    }

    /**
     * Saves any int as given, since nothing here restricts it to OPENAPK_MODE or PUBLIC_APK_MODE.
     */
    public static void setApkMode(Context context, int mode) {
        new AppPreference(context, NAME).save(APK_MODE, mode);
        LogUtils.d("OpenApkPreference", "OpenApkDebug setApkMode = ", Integer.valueOf(mode));
    }

    /**
     * Returns OpenApkConstance.EMPTY when no forced mode has been saved.
     */
    public static String getForceApkMode(Context context) {
        return new AppPreference(context, NAME).get(FORCE_APK_MODE, OpenApkConstance.EMPTY);
    }

    public static void setForceApkMode(Context context, String log) {
        new AppPreference(context, NAME).save(FORCE_APK_MODE, log);
        LogUtils.d("OpenApkPreference", "OpenApkDebug setForceApkMode = ", log);
    }
}
