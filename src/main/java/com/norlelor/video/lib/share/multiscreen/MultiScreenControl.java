/*
 * Decides whether multi-screen interaction is enabled by combining a runtime switch from
 * DynamicCache (key mulCtr, default true) with a build flag from BuildCache (default "true"); both
 * must be true.
 */
package com.norlelor.video.lib.share.multiscreen;

import com.norlelor.video.lib.framework.core.cache.BuildCache;
import com.norlelor.video.lib.framework.core.cache.DynamicCache;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class MultiScreenControl {
    private static final String TAG = "MultiScreenControl";

    public static boolean isSupportMS(){
        boolean isSupport = DynamicCache.get().getBoolean("mulCtr", true);
        LogUtils.d(TAG, "is support multiScreen in dynamic ? ", isSupport);
        boolean isSupportDevice = getBoolean(BuildCache.getInstance().getString("APK_SUPPORT_MULTISCREEN", "true"));
        LogUtils.d(TAG, "is support multiScreen in appcfg ? ", isSupportDevice);
        return isSupport && isSupportDevice;
    }

    /**
     * Case-insensitive: "TRUE" gives true, while "yes" or null give false.
     */
    private static boolean getBoolean(String str) {
        return "true".equalsIgnoreCase(str);
    }
}
