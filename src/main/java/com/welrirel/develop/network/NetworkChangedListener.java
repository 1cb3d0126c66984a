package com.welrirel.develop.network;

/**
 * Network changes reported by PlatformNetworkStatus.
 */
public interface NetworkChangedListener {
    void onNonAvailableNetwork();

    /**
     * @param rssiLevel the Wi-Fi signal level, 0 to 3
     */
    void onWirelessConnected(int rssiLevel);

    void onWiredConnected();
}
