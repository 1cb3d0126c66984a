package com.welrirel.develop.device;

/**
 * Result of PlatformDeviceInfor.asyncGetDeviceUID, called on a worker thread.
 */
public interface PlatformDeviceCallback {
    void onDeviceUIDPrepared(String deviceUid);

    /**
     * @param errorCode 0 no Wi-Fi MAC, 1 no eMMC ID, 2 no serial
     */
    void onError(int errorCode);
}
