package com.norlelor.video.lib.share.ifimpl.logrecord.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Helpers for log records.
 */
public class LogRecordUtils {
    /**
     * A log tag naming the object: "name@hash".
     */
    public static String buildLogTag(Object object, String name) {
        return name + "@" + Integer.toHexString(System.identityHashCode(object));
    }

    /**
     * The device's address on its active network (the first IPv4 address that is not a loopback
     * one); "" when it has none.
     */
    public static String getPublicIp(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
