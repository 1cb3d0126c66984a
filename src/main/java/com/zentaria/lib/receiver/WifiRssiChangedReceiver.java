/*
 * On each RSSI-change broadcast, queries WifiManager through the stored context. When Wi-Fi is
 * enabled and associated with an access point, it reports the SSID without surrounding quotes and
 * a signal level from 0 to 4 to the callback.
 */
package com.zentaria.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/**
 * 监听wifi信号广播接收器
 */
public class WifiRssiChangedReceiver extends BroadcastReceiver {
    private Context mContext;
    private WifiRssiListnerCallback mCallback;

    public interface WifiRssiListnerCallback {
        //wifi名字，wifi信号等级
        void changeRSSIState(String wifiSSID, int level);
    }

    public WifiRssiChangedReceiver(Context context, WifiRssiListnerCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {

            WifiManager mWifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
            int wifiState = mWifiManager.getWifiState();

            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                WifiInfo info = mWifiManager.getConnectionInfo();

                // A null BSSID means no access point is associated, so nothing is reported.
                if (info.getBSSID() != null) {
                    String ssid = info.getSSID();
                    ssid = updateDoubleQuotationMarks(ssid);

                    // Buckets the RSSI into five levels, 0 to 4, with 0 the weakest.
                    int signalLevel = WifiManager.calculateSignalLevel(info.getRssi(), 5);

                    if (signalLevel<0){
                        signalLevel=0;
                    }

                    if (mCallback != null) mCallback.changeRSSIState(ssid, signalLevel);
                }
            }
        }
    }

    /**
     * From API 17, getSSID wraps UTF-8 names in double quotes. That pair is stripped, so
     * "\"Home\"" becomes Home. Unquoted names and older releases come back unchanged.
     */
    private static String updateDoubleQuotationMarks(String ssid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }

        return ssid;
    }
}
