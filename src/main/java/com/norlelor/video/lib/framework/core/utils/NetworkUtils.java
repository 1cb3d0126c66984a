package com.norlelor.video.lib.framework.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";

    public static boolean isNetworkAvaliable() {
        // True when the active network is connected (wired, Wi-Fi or mobile).
        NetworkInfo ni = ((ConnectivityManager) AppRuntimeEnv.get().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return ni != null && ni.isConnected();
    }

    public static boolean isWifiConnected() {
        // No active network gives a null NetworkInfo, which reports false. A connected mobile or
        // ethernet network also reports false.
        NetworkInfo ni = ((ConnectivityManager) AppRuntimeEnv.get().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static String getWifiBSSID() {
        // The value comes straight from the Wi-Fi service and is logged and returned without a
        // null check.
        String BSSID = ((WifiManager) AppRuntimeEnv.get().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID();
        LogUtils.d(TAG, "BISSD=", BSSID);
        return BSSID;
    }
}
