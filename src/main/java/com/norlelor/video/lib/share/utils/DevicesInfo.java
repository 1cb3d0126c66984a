package com.norlelor.video.lib.share.utils;

/**
 * Facts about this start of the app on the device: whether it is the first start since the flag
 * was last cleared.
 */
public class DevicesInfo {
    private static volatile boolean sStartFlag = true;

    public static boolean isStartFlag() {
        return sStartFlag;
    }

    public static void clearStartFlag() {
        sStartFlag = false;
    }
}
