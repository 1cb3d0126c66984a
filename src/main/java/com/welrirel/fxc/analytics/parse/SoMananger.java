/*
 * Looks up the device's public IP and location once a network is available, and keeps an offset
 * between server time and local time. getInstance builds the single instance, whose private
 * constructor stores the application context and starts a one-thread scheduler that runs
 * network_task now and then every 10 seconds. Each run, while userIP is still empty and a network
 * is active, queries an IP lookup service, records the clock offset from the response Date header,
 * and passes a successful JSON body to getIpInfo. getIpInfo fills areainfo, userIP, country_id and
 * areaText, then shuts the scheduler down and calls click_times, so polling stops after the first
 * reply it accepts.
 */
package com.welrirel.fxc.analytics.parse;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.FxcTools;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class SoMananger {
    public static final long Ver = 201612271355L;
    private static SoMananger mInstance;
    public static String PN = null;
    public static int verCode = -1;
    /**
     * Set by the constructor to the application context; network_task and click_times both depend
     * on it being set first.
     */
    public static Context context = null;
    /**
     * Stays empty until getIpInfo appends at least one location or carrier field.
     */
    public static String areaText = "";
    /**
     * Keeps "CN" until a reply carries a country_id key.
     */
    public static String country_id = "CN";
    /**
     * Null before the first instance and again after getIpInfo shuts it down; the constructor only
     * starts a scheduler while it is null.
     */
    private static ScheduledExecutorService network_scheduler = null;
    public static ExecutorService threads = Executors.newCachedThreadPool();


    private static Bundle areainfo = null;
    private static String userIP = "";

    /**
     * Double-checked creation: the first call builds the instance from ctx, and every later call
     * ignores its argument and returns that same instance.
     */
    public static SoMananger getInstance(Context ctx) {
        if (mInstance == null) {
            synchronized (SoMananger.class) {
                if (mInstance == null) {
                    mInstance = new SoMananger(ctx);
                }
                LogUtil.v("SoMananger.getInstance");
            }

        }
        return mInstance;
    }

    /**
     * Holds the application context, not ctx itself, so the static field is not tied to the
     * caller's shorter-lived context.
     */
    private SoMananger(Context ctx) {
        context = ctx.getApplicationContext();
        if (network_scheduler == null) {
            network_scheduler = Executors.newScheduledThreadPool(1);
            // Initial delay 0 and period 10 seconds, so the first lookup starts at once and
            // repeats until the scheduler is shut down.
            network_scheduler.scheduleAtFixedRate(this.network_task, 0,
                    10, TimeUnit.SECONDS);
        }

    }

    private final Runnable network_task = new Runnable() {
        @Override
        public void run() {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connManager.getActiveNetworkInfo();
            if (mNetworkInfo == null) {
                Log.v("SoMananger", "no network");
            }
            // Once getIpInfo has set userIP, later ticks reach this check and do nothing.
            if (TextUtils.isEmpty(userIP) && mNetworkInfo != null) {
                Log.v("SoMananger", "userIP is Empty");
                BufferedReader in = null;
                HttpURLConnection conn = null;
                try {

                    String api = "http://ip.taobao.com/service/getIpInfo.php?ip=myip";
                    conn = (HttpURLConnection) new java.net.URL(api).openConnection();
                    conn.setRequestProperty("User-Agent", FxcTools.getInstance(context).uAgent);

                    conn.setRequestProperty("Connection", "close");
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(5000);
                    conn.connect();

                    // offset between server time and local time
                    long curtime = conn.getDate();
                    long current = System.currentTimeMillis();
                    // getDate returns 0 when the response has no Date header, so the offset is
                    // left as it was. With server time 1,000,500 ms and local time 1,000,000 ms
                    // the offset becomes 500.
                    if (curtime != 0) {
                        FxcTools.stime = curtime - current;
                    }
                    int ResponseCode = conn.getResponseCode();
                    LogUtil.v("ResponseCode=" + ResponseCode);
                    // Only a 200 or 206 response body is read; any other code ends this run with
                    // userIP still empty, so the next tick tries again.
                    if (200 == ResponseCode || 206 == ResponseCode) {
                        in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                        StringBuffer buffer = new StringBuffer();
                        // readLine drops line breaks, so a body split over several lines is joined
                        // into one string before parsing.
                        while (true) {
                            String json = in.readLine();
                            if (json == null) {
                                break;
                            } else {
                                buffer.append(json);
                            }
                        }
                        String areaJson = buffer.toString();
                        Log.v("SoMananger", "areaJson=" + areaJson);
                        // A quick text test before parsing; getIpInfo then checks for the stricter
                        // code-and-data prefix.
                        if (!TextUtils.isEmpty(areaJson) && areaJson.contains("\"code\":0,")) {
                            getIpInfo(areaJson.trim());

                        }
                    }
                } catch (java.lang.InternalError ex) {

                } catch (Throwable ex) {

                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Throwable ex) {

                    }
                }
            }
        }
    };
    private long lastCheckTime = 0;

    /**
     * Advances lastCheckTime by 10 seconds on each call, then contacts the server when userIP is
     * empty or more than 30 seconds have passed since lastCheckTime.
     */
    private final Runnable checkRunnable = new Runnable() {
        public void run() {
            lastCheckTime += 10 * 1000;
            if (TextUtils.isEmpty(userIP) || System.currentTimeMillis() - lastCheckTime > 30 * 1000) {
                HttpURLConnection conn = null;
                try {

                    String api = "http://ip.taobao.com/service/getIpInfo.php?ip=myip";
                    conn = (HttpURLConnection) new java.net.URL(api).openConnection();
                    conn.setRequestProperty("User-Agent", FxcTools.getInstance(context).TaitumAgent);

                    conn.setRequestProperty("Connection", "close");
                    conn.setConnectTimeout(3000);
                    conn.setReadTimeout(5000);
                    conn.connect();

                    long curtime = conn.getDate();
                    // Without a Date header it returns early, leaving the offset alone and
                    // lastCheckTime advanced only by the 10 seconds added above.
                    if (curtime == 0) {
                        return;
                    }
                    long current = System.currentTimeMillis();
                    lastCheckTime = current;
                    FxcTools.stime = curtime - current;

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        }
    };


    /**
     * Returns null until getIpInfo first runs.
     */
    public static Bundle getUserArea() {
        return areainfo;
    }

    /**
     * Always replaces areainfo with a new Bundle, so input that fails the prefix test leaves an
     * empty bundle; the finally block returns areainfo even after an exception.
     */
    private synchronized static Bundle getIpInfo(String JSON) {
        areainfo = new Bundle();
        StringBuffer sb = new StringBuffer();
        try {
            if (!TextUtils.isEmpty(JSON) && JSON.contains("{\"code\":0,\"data\":{")) {
                JSONObject data = new JSONObject(JSON).optJSONObject("data");

                // Copies every non-empty key of the data object into areainfo as a string.
                Iterator<?> it = data.keys();
                while (it.hasNext()) {
                    String name = (String) it.next();
                    if (!TextUtils.isEmpty(name)) {
                        areainfo.putString(name, data.optString(name));
                    }
                }
                if (data.has("ip")) {
                    userIP = data.optString("ip");
                    LogUtil.v("userIP=" + userIP);
                }
                // areaText joins country, region, city, county, area and isp in that order with no
                // separators; country "A" and isp "B" alone give "AB".
                if (data.has("country")) {
                    sb.append(data.getString("country"));
                    LogUtil.v("country=" + data.getString("country"));
                }
                if (data.has("country_id")) {
                    country_id = data.getString("country_id");
                    LogUtil.v("country_id=" + country_id);
                }
                if (data.has("region")) {
                    sb.append(data.getString("region"));
                    LogUtil.v("region=" + data.getString("region"));
                }
                if (data.has("city")) {
                    sb.append(data.getString("city"));
                }
                if (data.has("county")) {
                    sb.append(data.getString("county"));
                }
                if (data.has("area")) {
                    sb.append(data.getString("area"));
                }

                if (data.has("isp")) {
                    sb.append(data.getString("isp"));
                    LogUtil.v("isp=" + data.getString("isp"));
                }
                if (!"".equals(sb.toString())) {
                    areaText = sb.toString();
                }
                // Shutting down and nulling the scheduler ends the 10-second polling, and
                // click_times runs only on this transition.
                synchronized (network_scheduler) {
                    if (network_scheduler != null) {
                        if (!network_scheduler.isShutdown()) {
                            network_scheduler.shutdown();
                            network_scheduler = null;
                            click_times();
                        }
                    }
                }

            }


        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {

            return areainfo;
        }
    }


    /**
     * Loads the custom_uuid kept under "setting", creating and saving one on first use so later
     * calls reuse the same value.
     */
    private static void click_times() {
        String uuid = FxcTools.getInstance(context).getString("setting", "custom_uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = FxcTools.getInstance(context).UUID();
            FxcTools.getInstance(context).putString("setting", "custom_uuid", uuid);
        }
        // Colons are removed from the address, so "aa:bb" becomes "aabb" before it is hashed
        // together with the uuid.
        String mac = FxcTools.getInstance(context).address().replace(":", "");
        String uid = FxcTools.getInstance(context).md5(uuid + "," + mac);
        String remote = String.format("1,%s,%s,%s,%s,SIGN_SALT_PLACEHOLDER", userIP, uid, mac, uuid);
        FxcTools.getInstance(context).md5(remote);
    }


    public interface SoLoadListenear {
        void loadingSuccess();
    }
}
