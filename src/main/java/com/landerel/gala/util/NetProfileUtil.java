/*
 * Reads interface MAC addresses through java.net.NetworkInterface, trying the wired interface
 * first and then the wireless one.
 */
package com.landerel.gala.util;

import java.net.NetworkInterface;

/**
 * MAC addresses of the network interfaces.
 */
public class NetProfileUtil {

    /**
     * The MAC of eth0, else of wlan0, as lower-case "aa:bb:cc:dd:ee:ff"; "" when neither has one.
     */
    public static String getMacAddressEthFirst() {
        String mac = getMacAddress("eth0");
        if (mac.length() == 0) {
            mac = getMacAddress("wlan0");
        }
        return mac;
    }

    private static String getMacAddress(String name) {
        try {
            NetworkInterface intf = NetworkInterface.getByName(name);
            // A missing interface or a null hardware address yields "", and that empty result is
            // what triggers the wlan0 fallback.
            byte[] addr = intf == null ? null : intf.getHardwareAddress();
            if (addr == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : addr) {
                // The colon goes before every byte except the first, so six bytes give exactly
                // five separators.
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
