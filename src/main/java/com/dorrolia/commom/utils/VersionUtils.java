/*
 * Compares the device's API level, Build.VERSION.SDK_INT, with a target; both checks are strict,
 * so an equal level returns false.
 */
package com.dorrolia.commom.utils;

import android.os.Build;

public class VersionUtils {
    public static boolean lessThan(int target) {
        int cur = Build.VERSION.SDK_INT;
        if (cur < target) {
            return true;
        }
        return false;
    }

    public static boolean moreThan(int target) {
        int cur = Build.VERSION.SDK_INT;
        if (cur > target) {
            return true;
        }
        return false;
    }
}
