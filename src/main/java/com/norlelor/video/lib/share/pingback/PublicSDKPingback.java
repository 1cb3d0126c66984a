/*
 * Builds analytics pingbacks and sends them as HTTP GET requests through one background worker
 * thread. init gathers device facts and a session id derived from server time into a shared query
 * string held in mUrl, so init must run before any event. onAppLaunch, onAppExist and onPageOut
 * each add their own parameters and queue the request with postPingback, which appends them to
 * mUrl and calls sendGet. onPageIn and onPageOut share a concurrent map of page start times, and
 * onAppExist clears it along with the session timing.
 */
package com.norlelor.video.lib.share.pingback;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.NetworkUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.UrlUtils;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.project.Project;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PublicSDKPingback {
    private static final String TAG = "PublicSDKPingback";
    private static final String BASE_URL = "http://msg.ptqy.gitv.tv/v5/bi/opendata?";
    /**
     * A single worker runs the queued requests one at a time in submission order, so a slow
     * request delays every later pingback until its timeouts expire.
     */
    private static ExecutorService sPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull final Runnable r) {
            return new Thread(r, "PublicSDKPingback" + "#" + mAtomicInteger.incrementAndGet());
        }

        // The counter is created with the anonymous factory, before the executor asks it for any
        // thread, so the first thread is named with suffix #1.
        private final AtomicInteger mAtomicInteger = new AtomicInteger(0);
    });

    /**
     * Server time taken at init; it becomes the sid suffix and the sttime parameter and is the
     * start point for the app duration, and reset sets it to 0.
     */
    private long mSttime;
    /**
     * Monotonic start time, used only when the server-clock duration comes out zero or negative.
     */
    private long mAndroidInitTime;
    private String mSid;
    /**
     * Key used both in system settings and in the "tvapi" preferences, so either store holds the
     * same id name.
     */
    private final String PASSPORT_DEVICEID_NAME = "itv.passport.deviceid";
    private String mMacAddress = "";

    private static final String P1 = "3_31_312";
    private String mUrl;

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * guarantees that one instance is built even under concurrent calls.
     */
    private static class Instance {
        private static final PublicSDKPingback INSTANCE = new PublicSDKPingback();
    }

    /**
     * Page name mapped to the server time of its last onPageIn, read and removed by onPageOut.
     */
    private final Map<String, Long> mActivityDurationMap = new ConcurrentHashMap<>();

    private PublicSDKPingback() {
    }

    public static PublicSDKPingback getInstance() {
        return Instance.INSTANCE;
    }

    public void init(Context context) {
        mSttime = DeviceUtils.getServerTimeMillis();
        mAndroidInitTime = SystemClock.elapsedRealtime();
        // For example, a server time of 12345 gives the sid "u_12345".
        mSid = "u_" + mSttime;
        // Starting from the base in a local here means a second init rebuilds the string instead
        // of appending a second copy, and mUrl changes only once the string is whole.
        String url = "http://msg.ptqy.gitv.tv/v5/bi/opendata?";


        // mac
        String mac = DeviceUtils.getMacAddr();
        // Must be stored before getPassportDeviceId runs, because getAnonymity hashes mMacAddress
        // to build a new device id.
        mMacAddress = mac;
        LogUtils.d(TAG, "mac: ", mac);

        // app_epg version
        String version = AppClientUtils.getClientVersion();
        LogUtils.d(TAG, "app_epg version: ", version);

        // ua_model
        String uaModel = DeviceUtils.getProdModel();
        LogUtils.d(TAG, "ua_model: ", uaModel);

        // devideId
        String deviceId = getPassportDeviceId(context, version);
        LogUtils.d(TAG, "devideId: ", deviceId);

        // os_v
        String os_v = "" + android.os.Build.VERSION.SDK_INT;
        LogUtils.d(TAG, "os_v: ", os_v);

        // brand
        String brand = android.os.Build.BRAND;
        LogUtils.d(TAG, "brand: ", brand);

        // BluetoothAddress
        String bluetoothAddress = getBluetoothAddress();// 蓝牙mac地址
        LogUtils.d(TAG, "bluetoothAddress: ", bluetoothAddress);

        // resolution
        String resolution = DeviceUtils.getDisplayMetrics(context);
        LogUtils.d(TAG, "resolution: ", resolution);

        // network
        String network = getNetworkType();
        LogUtils.d(TAG, "network: ", network);

        // lang
        String lang = "cn_s";
        LogUtils.d(TAG, "lang: ", lang);

        // ipv4
        String ip = DeviceUtils.getIpAddress();
        LogUtils.d(TAG, "ip: ", ip);

        // uuid
        String uuid = Project.getInstance().getBuild().getVrsUUID();
        LogUtils.d(TAG, "uuid: ", uuid);

        // The version, model, brand and resolution are URL-encoded; the other values are appended
        // as returned. cell_id and the GPS fields are always sent empty.
        String unChangedParams = "v=" + UrlUtils.urlEncode(version) + "&p1=" + P1 + "&ua_model=" + UrlUtils.urlEncode(uaModel) + "&device_id="
                + deviceId + "&mac=" + mac + "&bt_mac=" + bluetoothAddress + "&pkg=null&key=" + uuid + "&sid=" + mSid
                + "&os_v=" + os_v + "&brand=" + UrlUtils.urlEncode(brand) + "&resolution=" + UrlUtils.urlEncode(resolution) + "&network=" + network
                + "&cell_id=&gps_lon=&gps_lat=&os_t=1&lang=" + lang + "&sttime=" + mSttime + "&ipv4=" + ip;
        // The worker thread reads this field when each queued pingback runs, so a later init
        // changes pingbacks that are still waiting in the queue.
        mUrl = url + unChangedParams;
        LogUtils.d(TAG, "CommonUrl: ", mUrl);
    }

    /**
     * Picks one of three sources for the device id, creating and saving one when none is stored;
     * with a null context it returns the empty string.
     */
    private String getPassportDeviceId(Context context, String version) {
        String passport_device_id = "";

        boolean oldVer = false;
        // "8.6.1", "9.2" and "10.7" count as new, while "7.9" and "8.5" count as old, since the
        // minor check applies only to major 8. Fewer than two parts, or a part that is not a
        // number, leaves it new.
        String[] ver = version.split("\\.");
        if (ver.length >= 2) {
            try {
                if (Integer.valueOf(ver[0]) > 8) {
                    oldVer = false;
                } else if (Integer.valueOf(ver[0]) == 8) {
                    if (Integer.valueOf(ver[1]) >= 6) {
                        oldVer = false;
                    } else {
                        oldVer = true;
                    }
                } else {
                    oldVer = true;
                }
            } catch (Exception e) {}
        }

        if (context != null) {
            // Only the exact stored value "DEBUG" selects the first branch, which makes a fresh id
            // on every call and overwrites the stored one.
            String isOpenDebug = context.getSharedPreferences("secret", Context.MODE_PRIVATE).getString("DeviceId", "false");

            Log.d(TAG, "isOpenDebug " + isOpenDebug);
            if (isOpenDebug.equals("DEBUG")) {
                String deviceid = "";
                // Old versions get "tv_<hash>_<millis>"; newer ones add a random number from
                // (r*9+1)*1e9, which lies between 1e9 and just under 1e10, so it always has ten
                // digits, e.g. r = 0.5 gives 5500000000.
                if (oldVer) {
                    deviceid = getAnonymity() + "_" + System.currentTimeMillis();
                } else {
                    deviceid = getAnonymity() + "_" + System.currentTimeMillis() + "_"
                            + (long) ((Math.random() * 9 + 1) * 1000000000);
                }
                // Below API 23 the id goes to system settings, otherwise to the private "tvapi"
                // preferences.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    Settings.System.putString(context.getContentResolver(), PASSPORT_DEVICEID_NAME, deviceid);
                } else {
                    SharedPreferences sp_deviceid = context.getSharedPreferences("tvapi", Context.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp_deviceid.edit();
                    ed.putString(PASSPORT_DEVICEID_NAME, deviceid);
                    ed.apply();
                }
                passport_device_id = deviceid;
            } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M && Log.isLoggable("TVAPIDebug", Log.DEBUG) == false) {
                passport_device_id = Settings.System.getString(context.getContentResolver(), PASSPORT_DEVICEID_NAME);
                if (passport_device_id == null || passport_device_id.isEmpty()) {
                    passport_device_id = getAnonymity() + "_" + System.currentTimeMillis() + "_"
                            + (long) ((Math.random() * 9 + 1) * 1000000000);
                    Settings.System.putString(context.getContentResolver(), PASSPORT_DEVICEID_NAME,
                            passport_device_id);
                    // The id is read back after the write, so the returned value is whatever the
                    // settings store now holds.
                    passport_device_id = Settings.System.getString(context.getContentResolver(), PASSPORT_DEVICEID_NAME);
                    Log.d(TAG, "set passport-device-id=" + passport_device_id);
                } else {
                    Log.d(TAG, "passport-device-id-system=" + passport_device_id);
                }
            } else {
                // Taken on API 23 and above, or when "TVAPIDebug" logging is on below API 23.
                SharedPreferences sp_deviceid = context.getSharedPreferences("tvapi", Context.MODE_PRIVATE);
                passport_device_id = sp_deviceid.getString(PASSPORT_DEVICEID_NAME, null);
                if (passport_device_id == null || passport_device_id.isEmpty()) {
                    SharedPreferences.Editor ed = sp_deviceid.edit();
                    passport_device_id = getAnonymity() + "_" + System.currentTimeMillis() + "_"
                            + (long) ((Math.random() * 9 + 1) * 1000000000);
                    ed.putString(PASSPORT_DEVICEID_NAME, passport_device_id);
                    ed.apply();
                }
                // apply updates the in-memory preferences at once, so this read returns the id
                // just written.
                passport_device_id = sp_deviceid.getString(PASSPORT_DEVICEID_NAME, null);
                Log.d(TAG, "passport-device-id-sharepreference=" + passport_device_id);
            }

        }
        return passport_device_id;
    }

    /**
     * Builds "tv_" plus the MD5 of the MAC, lower-cased and stripped of '-', ':' and '.', so
     * "AA:BB-CC" is hashed as "aabbcc"; an empty MAC is replaced with a fixed placeholder first.
     */
    private String getAnonymity() {
        String mac = mMacAddress;
        if (StringUtils.isEmpty(mac)) {
            mac = "00:00:00:00:00:00";
        }
        return "tv_" + StringUtils.md5(mac.toLowerCase().replaceAll("-", "").replaceAll(":", "").replaceAll("\\.", ""));
    }

    private String getBluetoothAddress() {
        String blueMac = "";
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                // Any exception while reading the adapter is logged and yields the empty string,
                // as does a device with no adapter.
                blueMac = mBluetoothAdapter.getAddress();
            }
        } catch (Exception e) {
            String error = e != null ? e.toString() : "";
            LogUtils.e(TAG, "getBluetoothAddress error: ", error);
            blueMac = "";
        }

        return blueMac;
    }

    /**
     * Returns the default locale's language code, or the empty string if it is null.
     */
    private String getSysLanguage() {
        String sysLanguage = Locale.getDefault().getLanguage();
        LogUtils.d(TAG, "sysLanguage: ", sysLanguage);

        if (sysLanguage == null) {
            sysLanguage = "";
        }

        return sysLanguage;
    }
    private String getNetworkType() {
        // Any connection that is not Wi-Fi, including no connection at all, is reported as
        // "wired".
        return NetworkUtils.isWifiConnected() ? "wifi" : "wired";
    }

    public void onAppLaunch() {
        final Map<String, String> pingBackParams = new HashMap<String, String>();
        pingBackParams.put("type", "1");
        pingBackParams.put("c2", "");
        postPingback("appLaunch", pingBackParams);
    }

    public void onAppExist() {
        // For example, if the server time has not moved past mSttime the difference is 0, and the
        // elapsed-realtime difference since init is sent instead.
        long duration = DeviceUtils.getServerTimeMillis() - mSttime;
        if (duration <= 0) {
            duration = SystemClock.elapsedRealtime() - mAndroidInitTime;
        }

        final Map<String, String> pingBackParams = new HashMap<String, String>();
        pingBackParams.put("type", "2");
        pingBackParams.put("duration", duration + "");
        pingBackParams.put("c2", "");
        postPingback("appExist", pingBackParams);
        // Reset runs after the task is queued; the task already holds its params map, and reset
        // leaves mUrl as it is.
        reset();
    }

    private void reset() {
        mAndroidInitTime = 0;
        mSttime = 0;
        mSid = "";
        mActivityDurationMap.clear();
    }

    public void onPageIn(String act_name) {
        if (StringUtils.isEmpty(act_name)) {
            return;
        }
        // A second onPageIn for the same name replaces the earlier start time.
        mActivityDurationMap.put(act_name, DeviceUtils.getServerTimeMillis());
    }

    public void onPageOut(String act_name) {
        if (StringUtils.isEmpty(act_name)) {
            return;
        }
        // Removal pairs each page-out with one page-in; with no stored start, where_in is 0 and
        // the reported duration equals the current server time.
        Long where_in = mActivityDurationMap.remove(act_name);
        where_in = where_in != null ? where_in : 0;
        long duration = DeviceUtils.getServerTimeMillis() - where_in;

        final Map<String, String> pingBackParams = new HashMap<String, String>();
        pingBackParams.put("type", "5");
        pingBackParams.put("act_name", act_name + "");
        pingBackParams.put("duration", duration + "");
        pingBackParams.put("c2", "");
        postPingback("pageOut", pingBackParams);
    }

    /**
     * The map's order decides the parameter order, which HashMap does not fix, and each value is
     * URL-encoded while keys are appended as they are.
     */
    private void postPingback(final String tag, final Map<String, String> pingBackParams) {
        sPool.execute(new Runnable() {

            @Override
            public void run() {
                // Read at run time, so the base is whatever the last init built.
                String pingBackUrl = mUrl;
                String params = "";
                if (pingBackParams != null && pingBackParams.size() > 0) {
                    synchronized (pingBackParams) {
                        Set<String> keySet = pingBackParams.keySet();
                        for (String key : keySet) {
                            params = params + "&" + key + "=" + UrlUtils.urlEncode(pingBackParams.get(key));
                        }

                        pingBackUrl = pingBackUrl + params;
                    }
                }

                final String printPingBackUrl = pingBackUrl;
                LogUtils.d(TAG, "pingback url: ", printPingBackUrl);

                // The response is only logged; a failed request is neither retried nor reported.
                String response = sendGet(printPingBackUrl);
                LogUtils.d(TAG, "post pingback ", tag, " response: ", response);
            }

        });
    }

    /**
     * Returns the body with its lines joined without separators, or "" (or the lines read so far)
     * when the request fails; the reader is closed in every case.
     */
    private static String sendGet(String url) {
        String result = "";
        BufferedReader in = null;
        String urlNameString = url;
        try {
            Log.d(TAG, "sendGet,url = " + urlNameString);
            URL realUrl = new URL(urlNameString);
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            // A stalled server gives up after 10 s, so the single worker goes on to later pingbacks.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            connection.connect();
            connection.getHeaderFields();

            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
            Log.d(TAG, "response = " + result);
        } catch (Exception e) {
            System.out.println("发送GET请求出现异常！" + e);
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }
}
