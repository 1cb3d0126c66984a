/*
 * Tracks connectivity and reports changes through NetListnerCallback. The constructor seeds the
 * stored connected flag and type from the active network, so the first broadcast is compared
 * against real state. Connectivity broadcasts recompute both values. They call changeNetState only
 * when the flag flips and changeNetStateAndType when either value differs, then store the new
 * pair. Wi-Fi broadcasts report the flag on every event, with no comparison and no update to the
 * stored state.
 */
package com.zentaria.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 监听网络状态广播接收器
 */
public class NetworkReceiver extends BroadcastReceiver {
    /**
     * These are the type codes passed to changeNetStateAndType. A connected network that is
     * neither Wi-Fi nor Ethernet keeps NET_TYPE_NO_NETWORK while the connected flag is true.
     */
    public static final int NET_TYPE_NO_NETWORK = -1;
    public static final int NET_TYPE_WIFI = 0;
    public static final int NET_TYPE_ETHERNET = 1;

    private boolean mIsConnect = false;
    private int mNetType = NET_TYPE_NO_NETWORK;
    private Context mContext;
    private NetListnerCallback mCallback;
    private ConnectivityManager cm = null;

    public NetworkReceiver(Context context, NetListnerCallback callback) {
        mContext = context;
        mCallback = callback;
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        initNetStateAndType();
    }

    /**
     * With no active network, or one that is not connected, the defaults false and
     * NET_TYPE_NO_NETWORK stay.
     */
    private void initNetStateAndType() {
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            if (netInfo.isConnected()) {
                mIsConnect = true;
                // 与 onReceive 中相同的类型映射
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    mNetType = NET_TYPE_WIFI;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    mNetType = NET_TYPE_ETHERNET;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The network is read before the action check, so both branches work from the same
        // snapshot.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            boolean isConnect = false;
            int netType = NET_TYPE_NO_NETWORK;

            if (netInfo != null) {
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = NET_TYPE_WIFI;
                } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    netType = NET_TYPE_ETHERNET;
                }

                // A present but disconnected network is forced back to NET_TYPE_NO_NETWORK, so a
                // real type is reported only while connected.
                if (netInfo.isConnected()) {
                    isConnect = true;
                } else {
                    isConnect = false;
                    netType = NET_TYPE_NO_NETWORK;
                }

            }

            // Example: stored (true, WIFI) and new (true, ETHERNET) fires only
            // changeNetStateAndType. A new (false, -1) fires both callbacks.
            if (mIsConnect != isConnect && mCallback != null) {
                mCallback.changeNetState(isConnect);
            }

            if (mIsConnect != isConnect || mNetType != netType) {
                if (mCallback != null) mCallback.changeNetStateAndType(isConnect, netType);
            }

            // The new pair is stored after the callbacks, so the comparisons above use the
            // previous state.
            mIsConnect = isConnect;
            mNetType = netType;

        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())
                || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())
                || WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {

            boolean isConnect = false;

            if (netInfo != null && netInfo.isConnected()) {
                isConnect = true;
            }

            // Fires on every Wi-Fi event, including each RSSI change, even when connectivity has
            // not changed.
            if (mCallback != null) mCallback.changeNetState(isConnect);
        }
    }

    public interface NetListnerCallback {
        // true 有网络 false 无网络
        void changeNetState(boolean isConnect);

        // true 有网络 false 无网络  |  type 0 WIFI  1 以太网
        void changeNetStateAndType(boolean isConnect, int type);
    }
}
