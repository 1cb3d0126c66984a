/*
 * Logs a class and, on API 14 or later, its class loader. A null class is logged but returns
 * before the loader lookup, and an exception during the lookup is logged.
 */
package com.norlelor.video.lib.share.utils;

import android.os.Build;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class ReflectHelper {
    private static final String TAG = "ReflectHelper";

    public static void printDexPathList(Class clazz) {
        LogUtils.i(TAG, "cls=" + clazz);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || clazz == null) {
            return;
        }
        try {
            ClassLoader loader = clazz.getClassLoader();
            LogUtils.i(TAG, "ClassLoader=" + loader);
        } catch (Exception e) {
            LogUtils.i(TAG, "", e);
        }
    }
}
