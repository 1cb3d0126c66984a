package com.landerel.gala.util;

/**
 * The device and app values the host passed to PSServiceManager.init, for the casting services.
 */
public class CommonUtil {
    public static String FEATURE_BITMAP;
    public static String APP_VERSION;
    public static String DEVICE_VERSION;
    public static String DEVICE_ID;
    public static String DEVICE_NAME;
}
