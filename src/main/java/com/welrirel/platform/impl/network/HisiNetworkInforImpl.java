/*
 * Reads the device's MAC addresses. The wireless address comes from WifiManager's connection info
 * and the wired one from the eth0 sysfs file. Each getter returns null when it cannot produce an
 * address.
 */
package com.welrirel.platform.impl.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.welrirel.develop.SLog;
import com.welrirel.develop.network.PlatformNetworkInfor;
import com.welrirel.platform.utils.StringUtils;

import java.io.FileInputStream;
import java.io.IOException;

public class HisiNetworkInforImpl implements PlatformNetworkInfor {

    private final String TAG = "HisiNetworkInforImpl";
    private final String WIRELD_MAC_PATH = "/sys/class/net/eth0/address";
    /**
     * Android returns 02:00:00:00:00:00 to apps that lack permission to read the real address. Any
     * value in this list is treated as no address.
     */
    private final String[] INVAILD_WIRELESS_MAC_ADDR = {"02:00:00:00:00:00", "00:22:00:00:00:00"};

    private WifiManager wifiManager;

    public HisiNetworkInforImpl(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public String getWirelessMacAddress() {
        SLog.i(TAG, "getWirelessMacAddress");
        String WirelessMac = null;

        // When wifi is off, nothing is queried and null is returned.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            if (info != null) {
                if (info.getMacAddress() != null) {
                    WirelessMac = info.getMacAddress();
                    // The address is uppercased before the strip and the list check, so callers
                    // get one consistent case.
                    WirelessMac = WirelessMac.toUpperCase();
                    WirelessMac = StringUtils.strip(WirelessMac);
                    if(WirelessMac != null && StringUtils.isContain(INVAILD_WIRELESS_MAC_ADDR, WirelessMac)) {
                        WirelessMac = null;
                        SLog.w(TAG, "wifi mac is invalid, need system permission!");
                    }
                } else {
                    SLog.w(TAG, "wifi mac is null!");
                }
            } else {
                SLog.w(TAG, "wifi disable, can not get wifi mac!");
            }
        }
        SLog.i(TAG, "Wireless - " + WirelessMac);

        return WirelessMac;
    }

    @Override
    public String getWiredMacAddress() {
        SLog.i(TAG, "getWiredMacAddress");
        String str = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(WIRELD_MAC_PATH);
            // A single read is taken as the whole file. A read count of 0 or -1 leaves str null.
            byte[] buffer = new byte[8192];
            int byteCount = fileInputStream.read(buffer);
            if (byteCount > 0) {
                str = new String(buffer, 0, byteCount, "UTF-8");
                str = StringUtils.strip(str);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        SLog.i(TAG, "WiredMac - " + str);
        return str;
    }
}
