/*
 * Reads connectivity from ConnectivityManager and addresses from java.net NetworkInterface. The
 * two connectivity checks look only at the active network; the two address helpers walk the
 * interface list in the order the system gives it and return "" on no match or on any exception.
 */
package com.zentaria.lib.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Network state and interface addresses.
 */
public class NetTools {

	/**
	 * Whether any network is connected.
	 */
	public static boolean getNetworkConnect(Context context) {
		// A null context gives false here, while checkWifiConnected calls into its context without
		// this check.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Whether the connected network is Wi-Fi.
	 */
	public static boolean checkWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * The hardware address of the named interface as "AA:BB:CC:DD:EE:FF", or "" when it has none.
	 */
	public static String getMACAddress(String interfaceName) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				// A null name matches every interface, so the first one listed is used; names
				// compare case-insensitively, so "ETH0" finds eth0.
				if (interfaceName != null && !intf.getName().equalsIgnoreCase(interfaceName)) {
					continue;
				}
				byte[] mac = intf.getHardwareAddress();
				// A matching interface with no hardware address ends the search with "" instead of
				// trying later ones.
				if (mac == null) {
					return "";
				}
				StringBuilder buf = new StringBuilder();
				for (byte b : mac) {
					// %02X writes each byte as two upper-case hex digits plus a colon, e.g. six
					// bytes give "AA:BB:CC:DD:EE:FF:" before the trailing colon is cut.
					buf.append(String.format("%02X:", b));
				}
				// An empty hardware address leaves the buffer empty, and this check keeps
				// deleteCharAt from running on it.
				if (buf.length() > 0) {
					buf.deleteCharAt(buf.length() - 1);
				}
				return buf.toString();
			}
		} catch (Exception ex) {
		}
		return "";
	}

	/**
	 * The first non-loopback address, IPv4 or IPv6 as asked, or "".
	 */
	public static String getIPAddress(boolean useIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
					// Loopback addresses are skipped, so with only loopback configured the result
					// is "".
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						boolean isIPv4 = addr instanceof Inet4Address;
						if (useIPv4) {
							if (isIPv4) {
								return sAddr;
							}
						} else if (!isIPv4) {
							// IPv6 host strings may end in a zone after "%"; it is cut off and the
							// rest upper-cased, so "fe80::1%wlan0" gives "FE80::1".
							int delim = sAddr.indexOf('%');
							return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		return "";
	}
}
