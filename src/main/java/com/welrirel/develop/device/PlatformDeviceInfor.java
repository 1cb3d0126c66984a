/*
 * Interface that reports device model, versions, serial, storage ID, product names, screen size
 * and Dolby support. Most values come back directly as strings, while asyncGetDeviceUID hands its
 * result or an error code to a PlatformDeviceCallback.
 */
package com.welrirel.develop.device;

import android.content.Context;

/**
 * Device identity values of the platform.
 */
public interface PlatformDeviceInfor {
    String getDeviceModel();

    String getDeviceSysVersion();

    String getDeviceEmmcID();

    String getProductNameForCustomer(Context context);

    void asyncGetDeviceUID(Context context, PlatformDeviceCallback callback);

    String getDeviceIncremental();

    String getDeviceSerial();

    boolean isSupportDolby(Context context);

    String getProductName(Context context);

    String getInchSize(Context context);
}
