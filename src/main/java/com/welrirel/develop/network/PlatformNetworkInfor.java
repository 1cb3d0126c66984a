package com.welrirel.develop.network;

/**
 * MAC addresses of the wireless and wired interfaces, or null when unknown.
 */
public interface PlatformNetworkInfor {
    String getWirelessMacAddress();

    String getWiredMacAddress();
}
