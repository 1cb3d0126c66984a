/*
 * Classifies the device's active network into the five int codes below, returning NET_NONE
 * whenever there is no context, no connectivity service or no connected network.
 */
package com.dorrolia.impushservice.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_ETHERNET = 3;
    public static final int NET_OTHER = 4;

    /**
     * The kind of the active network, as the push connect reports it.
     */
    public static int getNetType(Context context) {
        if (context == null) return NET_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is still connecting counts as NET_NONE, not as its type.
        if (info == null || !info.isConnected()) return NET_NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NET_ETHERNET;
            // Any other transport, such as Bluetooth or VPN, is reported as NET_OTHER.
            default:
                return NET_OTHER;
        }
    }
}
