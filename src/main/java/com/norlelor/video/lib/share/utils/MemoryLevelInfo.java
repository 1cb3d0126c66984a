package com.norlelor.video.lib.share.utils;

import com.norlelor.video.lib.share.lowMemOptim.LowMemOptimHelper;

public class MemoryLevelInfo {
    /** Whether the app runs in its low-memory mode (forced, or a device on the low-memory list). */
    public static boolean isLowMemoryDevice() {
        return LowMemOptimHelper.forceLowMemOptim();
    }
}
