/*
 * Collects device facts once into a DeviceInfo and turns them into parameter maps for ad requests
 * and reports. The constructor fills the DeviceInfo through getBasicInfo, asks ApiClient for the
 * device IP, and on API 24 and up registers a network callback. That callback requests the IP
 * again when capabilities change and clears the temporary IP when a network is lost. The IP itself
 * lives in static DeviceInfo state, which both setIP and getBasicInfo write. The two report
 * builders refresh the wifi flag before reading, while the request builders use the values
 * captured at startup.
 */
package com.welrirel.fxc.lib.advert.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.unit.ComponentContext;
import com.zentaria.lib.util.SystemPropUtil;
import com.zentaria.lib.util.Utils;
import com.welrirel.fxc.lib.advert.ApiClient;
import com.welrirel.fxc.lib.advert.bean.DeviceInfo;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class ParamsUtil {

    /**
     * Static, so the context from the most recent constructor call is the one that the callback
     * and every method use.
     */
    private static Context mContext;

    private DeviceInfo deviceInfo;

    private static ParamsUtil instance;

    private final static String TAG = ParamsUtil.class.getSimpleName();

    /**
     * The constructor is public, so building an instance directly bypasses the singleton. Doing so
     * re-runs device detection, replaces mContext and registers another network callback.
     */
    public ParamsUtil(Context context) {
        mContext = context;
        getBasicInfo();
        ApiClient.getInstance(mContext).getDeviceIp();
        registerNetworkCallback();

    }

    /**
     * The first call creates the instance. Later calls return it and ignore their context
     * argument.
     */
    public static ParamsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ParamsUtil(context);
        }
        return instance;
    }

    public static String getIP() {
        return DeviceInfo.getIP();
    }

    /**
     * Holds the IP last passed to setIP, or "" after resetIP. getBasicInfo writes DeviceInfo's IP
     * directly, so it never updates this field.
     */
    public static String mTempIP = "";

    public static void setIP(String IP){
        mTempIP = IP;
        DeviceInfo.setIP(mTempIP);
    }

    /**
     * Clears only mTempIP. getIP still returns the last address stored in DeviceInfo.
     */
    public void resetIP(){
        mTempIP = "";
    }

    public static String getTempIP(){
        return mTempIP;
    }

    public static String getResolution( Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Gives the default display's pixel size as width x height, for example 1920x1080.
        return (metrics.widthPixels + "x" + metrics.heightPixels);
    }

    private static String getLauncherFullName(String launcher){
        // Only FXC, in any letter case, is renamed. Every other launcher name passes through
        // unchanged.
        if("FXC".equals(launcher.toUpperCase())){
            launcher = "TAITUM";
        }
        return launcher;
    }
    private void registerNetworkCallback(){
        //注册网络连接回调
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // An empty NetworkRequest uses the builder's default capabilities. Nothing in this
            // class unregisters the callback.
            connectivityManager.requestNetwork(new NetworkRequest.Builder().build(),
                    new ConnectivityManager.NetworkCallback(){
                        @Override
                        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                            Log.i(TAG, "onCapabilitiesChanged: ");
                            // This can fire repeatedly for the same network, and each call starts
                            // a new IP request.
                            ApiClient.getInstance(mContext).getDeviceIp();
                        }

                        @Override
                        public void onLost(Network network) {
                            Log.i(TAG, "onLost: ");
                            // Only mTempIP is cleared here, so getIP keeps returning the lost
                            // network's address until a new one is set.
                            resetIP();
                        }

                    }
            );
        }
    }

    private void getBasicInfo()   // 设置广告基本信息
    {
        deviceInfo = new DeviceInfo();
        String strSDK;
        // These defaults apply when no case below matches. Only infocus changes the brand, while
        // cultraview and cvte change only the client ID. For example, a cvte device sends
        // CLIENT_ID_CVTE with brand SHARP.
        int clientID = AdvertConstants.CLIENT_ID_ZENTARIA;
        String brand = AdvertConstants.BRAND_SHARP;
        switch (FxcDefine.getInstance(mContext).getManufacturer()){
            case infocus:
                clientID = AdvertConstants.CLIENT_ID_INFOCUS;
                brand = AdvertConstants.BRAND_INFOCUS;
                break;
            case cultraview:
                clientID = AdvertConstants.CLIENT_ID_CULTUREVIEW;
                break;
            case cvte:
                clientID = AdvertConstants.CLIENT_ID_CVTE;
                break;
            default:
                break;
        }
        deviceInfo.setClientID(clientID);
        deviceInfo.setBrand(brand);
        // set mac
        deviceInfo.setMacEthernet(NetTools.getMACAddress("eth0").toUpperCase());
        deviceInfo.setMacWireless(NetTools.getMACAddress("wlan0").toUpperCase());
        // set sdk
        strSDK = SystemPropUtil.getprop("persist.sys.fxc.sdk","IQIYI").toUpperCase();
        deviceInfo.setVersionSDK(strSDK);

        // the ad server is chosen from the sdk name
        ApiClient.setADserver(strSDK);

        // set ip
        DeviceInfo.setIP(NetTools.getIPAddress(true));
        // set province
        deviceInfo.setProvince("");
        // set city
        deviceInfo.setCity("");
        // set model
        deviceInfo.setModel(FxcDefine.getInstance(mContext).getProductModelName());
        // set cts_model_name
        deviceInfo.setModelCTS(SystemPropUtil.getprop("ro.product.model","").toUpperCase());
        // set SN
        deviceInfo.setSN(SystemPropUtil.getprop("persist.sys.fxc.sn",""));
        // set chip
        deviceInfo.setChip(SystemPropUtil.getprop("ro.board.chip.name","unknown"));
        // The TV size is derived from the same product model name that was stored as model just
        // above.
        int TVsize = Utils.getFxcTVSize(FxcDefine.getInstance(mContext).getProductModelName());     // set TV size
        deviceInfo.setTVSize(TVsize);

        // Captured once here. updateNetworkInfo recomputes it before each report map is built.
        int wifi = NetTools.checkWifiConnected(mContext)?1:2;  // 1 wifi, 2 ethernet
        deviceInfo.setWifi(wifi);
        //获取apk版本号
        String apkVersion = "1.0";
        // If the package lookup throws, the version stays at 1.0.
        try{
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            apkVersion = info.versionName;
        }catch (Exception e){e.printStackTrace();}
        deviceInfo.setApkVersion(apkVersion);
        deviceInfo.setOS(1);    //1 android 2ios
        deviceInfo.setOS_v(Build.VERSION.RELEASE);
        deviceInfo.setSys(getLauncherFullName(SystemPropUtil.getprop("fxc.system.launcher","")));
        deviceInfo.setSys_v(SystemPropUtil.getprop("fxc.system.ui.version",""));
        // The Android ID and resolution are stored, but none of the maps built below include them.
        deviceInfo.setAndroidId(Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        deviceInfo.setResolution(getResolution(mContext));
    }

    /**
     * 返回设备的广告信息集合
     * @return 设备的广告信息map
     */
    public HashMap<String, String> getDeviceInfoMap(String adAppCode ,
                                                    String aduiCode, String taskIds, String pageId) {
        // Every value here is a String, so client_id and sz go through String.valueOf.
        // getDeviceInfo puts the same keys with the values unconverted.
        HashMap<String, String> deviceInfoMap = new HashMap<>();

        // Any exception while reading fields is printed, and the map filled up to that point is
        // returned, so it can lack the later keys.
        try {
            deviceInfoMap.put("client_id", String.valueOf(deviceInfo.getClientID()));
            deviceInfoMap.put("mac", deviceInfo.getMacEthernet());
            deviceInfoMap.put("wifi_mac", deviceInfo.getMacWireless());
            deviceInfoMap.put("launcher", deviceInfo.getSys());
            deviceInfoMap.put("sdk", deviceInfo.getVersionSDK());
            deviceInfoMap.put("ip", DeviceInfo.getIP());
            deviceInfoMap.put("province", deviceInfo.getProvince());
            deviceInfoMap.put("city", deviceInfo.getCity());
            deviceInfoMap.put("brand", deviceInfo.getBrand());
            deviceInfoMap.put("model", deviceInfo.getModel());
            deviceInfoMap.put("cts_model_name", deviceInfo.getModelCTS());
            deviceInfoMap.put("sn", deviceInfo.getSN());
            deviceInfoMap.put("chip", deviceInfo.getChip());
            deviceInfoMap.put("sz", String.valueOf(deviceInfo.getTVSize()));
            deviceInfoMap.put("ad_app_code", adAppCode);
            deviceInfoMap.put("adui_code", aduiCode);
            deviceInfoMap.put("taskIds", taskIds);
            deviceInfoMap.put("pageId", pageId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceInfoMap;
    }

    /**
     * 获取设备的信息集合
     */
    public HashMap getDeviceInfo(String adAppCode , String aduiCode, String taskIds, String pageId,
                                 @NonNull String ctId, @NonNull String ctType, @NonNull String ctCid) {

        // A raw HashMap, so each value keeps the type its getter returns instead of being turned
        // into a String.
        HashMap retMap = new HashMap();

        try {
            retMap.put("client_id", deviceInfo.getClientID());
            retMap.put("mac", deviceInfo.getMacEthernet());
            retMap.put("wifi_mac", deviceInfo.getMacWireless());
            retMap.put("launcher", deviceInfo.getSys());
            retMap.put("sdk", deviceInfo.getVersionSDK());
            retMap.put("ip", DeviceInfo.getIP());
            retMap.put("province", deviceInfo.getProvince());
            retMap.put("city", deviceInfo.getCity());
            retMap.put("brand", deviceInfo.getBrand());
            retMap.put("model", deviceInfo.getModel());
            retMap.put("cts_model_name", deviceInfo.getModelCTS());
            retMap.put("sn", deviceInfo.getSN());
            retMap.put("chip", deviceInfo.getChip());
            retMap.put("sz", deviceInfo.getTVSize());
            retMap.put("ad_app_code", adAppCode);
            retMap.put("adui_code", aduiCode);
            retMap.put("taskIds", taskIds);
            retMap.put("pageId", pageId);
            // The NonNull annotations are not enforced. A null ctId, ctType or ctCid simply leaves
            // its key out of the map.
            if (ctId != null) {
                retMap.put("ctId", ctId);
            }
            if (ctType != null) {
                retMap.put("ctType", ctType);
            }
            if (ctCid != null) {
                retMap.put("ctCid", ctCid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retMap;
    }

    public DeviceInfo getDeviceInfo(){
        return deviceInfo;
    }


    /**
     * Refreshes the wifi flag first, so the map reports the connection type at report time.
     * taskIds is sent under task_id here, not taskIds as in the request maps.
     */
    public HashMap getReportBasciInfo(String adAppCode , String aduiCode, String taskIds) {
        updateNetworkInfo();
        HashMap retMap = new HashMap();

        try {
            retMap.put("client_id", deviceInfo.getClientID());
            retMap.put("mac", deviceInfo.getMacEthernet());
            retMap.put("wifi_mac", deviceInfo.getMacWireless());
            retMap.put("ip", DeviceInfo.getIP());
            retMap.put("brand", deviceInfo.getBrand());
            retMap.put("model", deviceInfo.getModel());
            retMap.put("ad_app_code", adAppCode);
            retMap.put("adui_code", aduiCode);
            retMap.put("task_id", taskIds);
            // The version is looked up again for ComponentContext's package instead of being taken
            // from DeviceInfo. If that lookup throws, wifi, os, os_v, sys and sys_v are missing
            // from the returned map.
            retMap.put("apk_version", mContext.getPackageManager().getPackageInfo(ComponentContext.getPackageName(), 0).versionName);
            retMap.put("wifi", deviceInfo.getWifi());
            retMap.put("os", deviceInfo.getOS());
            retMap.put("os_v", deviceInfo.getOS_v());
            retMap.put("sys", deviceInfo.getSys());
            retMap.put("sys_v", deviceInfo.getSys_v());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retMap;
    }

    public HashMap getDownloadReportBasciInfo(String taskIds) {
        // This map has no wifi key, so the refresh only updates deviceInfo for the maps built
        // after it.
        updateNetworkInfo();
        HashMap retMap = new HashMap();

        try {
            retMap.put("client_id", deviceInfo.getClientID());
            retMap.put("mac", deviceInfo.getMacEthernet());
            retMap.put("model", deviceInfo.getModel());
            retMap.put("task_id", taskIds);
            retMap.put("apk_version", mContext.getPackageManager().getPackageInfo(ComponentContext.getPackageName(), 0).versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retMap;
    }

    /**
     * Uses the same 1-or-2 rule as getBasicInfo and writes it into the shared deviceInfo, so every
     * later map sees the new value.
     */
    private void updateNetworkInfo(){
        int wifi = NetTools.checkWifiConnected(mContext)?1:2;  // 1 wifi, 2 ethernet
        deviceInfo.setWifi(wifi);
    }
}
