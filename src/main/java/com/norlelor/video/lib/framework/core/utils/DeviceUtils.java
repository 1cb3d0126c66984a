/*
 * Gathers device facts: the network hardware address and its md5, an IPv4 address, hardware and
 * model names, screen size, whether a package is in the foreground, free external storage and the
 * CPU hardware name. Each method stands alone. The network and storage readers catch every
 * Throwable and return "" or 0 instead of throwing. The cpuinfo reader falls back to
 * Build.HARDWARE.
 */
package com.norlelor.video.lib.framework.core.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {
    /**
     * Reads the local device clock; no server offset is applied here.
     */
    public static long getServerTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The first hardware address of a network interface, as aa:bb:cc:dd:ee:ff, or "" when none. */
    public static String getMacAddr() {
        try {
            List<NetworkInterface> list = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : list) {
                byte[] mac = ni.getHardwareAddress();
                // Skips loopback interfaces and those with no hardware address. The first
                // remaining interface in enumeration order wins.
                if (mac == null || mac.length == 0 || ni.isLoopback()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Masking to 0..255 makes a negative byte such as -1 print as ff rather than a
                    // sign-extended value.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Throwable e) {
            LogUtils.e("DeviceUtils", "getMacAddr error ", e);
        }
        return "";
    }

    public static String getMd5FormatMacAddr() {
        String mac = getMacAddr();
        // Lowercases, then strips dashes, colons and dots, so AA:BB:CC:DD:EE:FF is hashed as
        // aabbccddeeff. With no address, the hash of an empty input is returned.
        return StringUtils.md5(mac.toLowerCase().replaceAll("[-:.]", ""));
    }

    public static String getIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // Only non-loopback 4-byte (IPv4) addresses qualify, and the first match
                    // across all interfaces is returned.
                    if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.e("DeviceUtils", "getIpAddress error ", e);
        }
        return "";
    }

    public static String getHardwareInfo() {
        return Build.HARDWARE;
    }

    public static String getProdModel() {
        return Build.MODEL;
    }

    /** The screen size as WIDTH*HEIGHT. */
    public static String getDisplayMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static boolean isAppForeground(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : list) {
            // Only the first process whose name equals packageName is judged, and its importance
            // must be exactly foreground.
            if (info.processName != null && info.processName.equals(packageName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Free bytes on external storage. */
    public static long getSDCardSpareQuantity() {
        try {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Any failure, such as unavailable storage, yields 0.
            return fs.getAvailableBytes();
        } catch (Throwable e) {
            return 0;
        }
    }

    /** The "Hardware" line of /proc/cpuinfo, else Build.HARDWARE. */
    public static String getCpuInfo() {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = br.readLine()) != null) {
                // Takes the trimmed text after the first colon of the first Hardware line that has
                // one; a Hardware line without a colon is skipped.
                if (line.startsWith("Hardware")) {
                    int i = line.indexOf(':');
                    if (i >= 0) {
                        return line.substring(i + 1).trim();
                    }
                }
            }
        } catch (Throwable e) {
            // fall through
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignore) {
                }
            }
        }
        // Reached when the file cannot be read or holds no usable Hardware line.
        return Build.HARDWARE;
    }
}
