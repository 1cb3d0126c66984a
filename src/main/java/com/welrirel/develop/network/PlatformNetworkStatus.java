package com.welrirel.develop.network;

/**
 * Network status and change notifications.
 */
public interface PlatformNetworkStatus {
    void registerNetworkChangedListener(NetworkChangedListener networkListener);

    void unRegisterNetworkChangedListener();

    /**
     * @return 2 for a connected Wi-Fi network, 0 otherwise
     */
    int getNetworkStatus();
}
