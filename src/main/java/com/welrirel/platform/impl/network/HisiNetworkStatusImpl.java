/*
 * Watches network broadcasts and reports changes to one NetworkChangedListener: no active network,
 * a wired connection, or a connected wifi network with a signal level from 0 to 3.
 * registerNetworkChangedListener must come before any broadcast callback, and
 * unRegisterNetworkChangedListener undoes it. The registered flag keeps the receiver registered at
 * most once. getNetworkStatus polls the active network and returns 2 for connected wifi and 0
 * otherwise, which includes connected Ethernet. It also fires the same listener callbacks as a
 * side effect. A null context leaves both system managers null.
 */
package com.welrirel.platform.impl.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.welrirel.develop.SLog;
import com.welrirel.develop.network.NetworkChangedListener;
import com.welrirel.develop.network.PlatformNetworkStatus;

public class HisiNetworkStatusImpl implements PlatformNetworkStatus {

    private final String TAG = "HisiNetworkStatusImpl";
    private Context context;
    private NetworkChangedListener networkListener;
    private ConnectivityManager connectivityManager;
    private WifiManager wifiManager;
    /**
     * This flag stops a second registration of the receiver. It also avoids unregistering a
     * receiver that was never registered, which makes Android throw IllegalArgumentException.
     */
    private boolean registered = false;

    /**
     * These Ethernet action strings are listened for alongside the standard wifi and connectivity
     * actions.
     */
    private static final String HISI_ETHERNET_STATE_CHANGED_ACTION = "android.net.ethernet.ETHERNET_STATE_CHANGE";
    private static final String HISI_NETWORK_STATE_CHANGED_ACTION = "android.net.ethernet.STATE_CHANGE";

    public HisiNetworkStatusImpl(Context context) {
        SLog.d(TAG, "HisiNetworkStatusImpl");

        this.context = context;
        if (context != null) {
            connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }
    }

    @Override
    public void registerNetworkChangedListener(NetworkChangedListener networkListener) {
        SLog.d(TAG, "registerNetworkChangedListener");

        // A repeated call only swaps the listener. The receiver stays registered once.
        this.networkListener = networkListener;

        IntentFilter filter = new IntentFilter(HISI_ETHERNET_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(HISI_NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // With a null context, the listener is stored but no broadcasts are ever received.
        if (context != null) {
            if (!registered) {
                context.registerReceiver(mNetworkChangeReceiver, filter);
                registered = true;
            }
        }
    }

    @Override
    public void unRegisterNetworkChangedListener() {
        SLog.d(TAG, "unRegisterNetworkChangedListener");

        // The listener is cleared before unregistering, so any broadcast still being handled skips
        // the listener calls that check for null.
        this.networkListener = null;
        if (context != null) {
            if (registered) {
                context.unregisterReceiver(mNetworkChangeReceiver);
                registered = false;
            }
        }
    }

    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast reads the current active network instead of using the intent's
            // extras.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Having no active network takes precedence, so onNonAvailableNetwork fires for any of
            // the filtered actions.
            if (networkListener != null && networkInfo == null) {
                networkListener.onNonAvailableNetwork();
            } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //有线非 wifi
                if (networkInfo != null && checkEthernetStatus(networkInfo)) {
                    //Ethernet Connected
                }
            } else if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)
                    || intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                    || intent.getAction().endsWith(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)
                    || intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // calculateSignalLevel maps the RSSI into 4 buckets, 0 to 3. A strong signal gives
                // 3, which is passed to onWirelessConnected.
                if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected()) {
                    int rssi_level = WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 4);
                    if (networkListener != null) {
                        networkListener.onWirelessConnected(rssi_level);
                    }
                }
            }
        }
    };

    @Override
    public int getNetworkStatus() {
        SLog.d(TAG, "getNetworkStatus");
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        int status = 0;
        if(networkInfo == null){
            if(networkListener != null)
                networkListener.onNonAvailableNetwork();
        }else{
            // checkEthernetStatus fires onWiredConnected as it runs, so polling can notify the
            // listener. A connected Ethernet network leaves status at 0.
            if (!checkEthernetStatus(networkInfo)) {
                if ((networkInfo.getType() == ConnectivityManager.TYPE_WIFI) && (networkInfo.getState() == NetworkInfo.State.CONNECTED)) {  //无线wifi
                    status = 2;
                }
            }
        }
        return status;
    }

    /*
    * 判断有线状态
    * false 断开
    */
    private boolean checkEthernetStatus(NetworkInfo networkInfo) {
        SLog.d(TAG, "checkEthernetStatus");
        boolean ret = false;
        // The method returns true only for a connected Ethernet network, and it notifies the
        // listener before returning.
        if ((networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) && (networkInfo.getState() == NetworkInfo.State.CONNECTED)) {
            if (networkListener != null)
                networkListener.onWiredConnected();
            ret = true;
        }
        return ret;
    }
}
