/*
 * Collects device and network details (network type, Wi-Fi SSID, MAC, IMEI, hashed Android ID,
 * carrier, locale) and keeps a network-derived clock for advert reporting. The clock works through
 * shared static fields: a caller assigns baseTimestamp, typically from getBaseTime, and each
 * currentWebTimestamp call then checks the device clock against it, fetches or parses an HTTP Date
 * header, and falls back to the last web time or the clamped system time. Successful web times are
 * persisted under LAST_WEB_TIMESTAMP so a later getBaseTime can start from them. The
 * isEffectiveDate overloads decide whether a task's start/end window contains a given time.
 */
package com.welrirel.fxc.lib.advert.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.FxcTools;
import com.welrirel.fxc.lib.advert.AdvertManager;
import com.welrirel.fxc.lib.advert.ApiClient;
import com.welrirel.fxc.lib.advert.bean.TasksItem;
import com.welrirel.fxc.lib.advert.db.DBTaskEntity;
import com.welrirel.fxc.lib.advert.interfaces.UncertainUrlApi;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ReportUtils {

    /**
     * Set to false by checkSystemTimeValid; nothing in this class sets it back to true, so once
     * the device clock is judged wrong, fallbacks keep preferring lastWebTimestamp.
     */
    public static boolean isSystemTimeValid = true;
    /**
     * Key under which DataStorage keeps the newest web time between runs.
     */
    public static final String LAST_WEB_TIMESTAMP = "LASTWEBTIMESTAMP_1";
    /**
     * Mutable: each failed time lookup moves it to the next of three hosts in a fixed cycle, so
     * the next getWebTime call tries a different server.
     */
    private static String TIME_URL = "https://www.baidu.com/";
    /**
     * Starts at -1 and only grows, because updateLastWebTime is called only with a value greater
     * than it.
     */
    public static long lastWebTimestamp = -1;
    /**
     * Lower bound for any returned time; stays -1 until a caller assigns it, and at -1 the "before
     * base" checks can never trigger.
     */
    public static long baseTimestamp = -1;
    public static boolean isBaseTimeFromWeb = false;

    /**
     * Returns "0" for no active network or on any error, "1" for Wi-Fi, and "2" for every other
     * connection type.
     */
    public static String getCurrentNetworkType(Context context) {
        String netWorkType = "0";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netWorkType = "1";
                } else {
                    netWorkType = "2";
                }
            } else {
                netWorkType = "0";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netWorkType;
    }

    /**
     * Returns null when not on Wi-Fi or on error, and the literal string "NULL" when Wi-Fi is
     * active but no connection info is available.
     */
    public static String getWifiSSID(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                return (wifiInfo == null) ? "NULL" : wifiInfo.getSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getCurrentMacAddress() {
        byte[] macBytes = null;

        StringBuffer macAddress = new StringBuffer();

        try {
            // Scans IPv4, non-loopback, non-wildcard addresses: a site-local address records its
            // interface's hardware address but keeps scanning, while a routable one records it and
            // breaks. That break leaves only the inner loop, so a later interface can still
            // replace macBytes.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> ipAddr = intf.getInetAddresses(); ipAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = ipAddr.nextElement();
                    if (!inetAddress.isAnyLocalAddress()
                            && inetAddress instanceof Inet4Address
                            && !inetAddress.isLoopbackAddress()) {
                        if (inetAddress.isSiteLocalAddress()) {
                            macBytes = intf.getHardwareAddress();
                        } else if (!inetAddress.isLinkLocalAddress()) {
                            macBytes = intf.getHardwareAddress();
                            break;
                        }
                    }
                }
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        }

        if (macBytes == null) {
            return "";
        } else {
            for (int i = 0; i < macBytes.length; ++i) {
                macAddress.append(parseByte(macBytes[i])); // 单字节转换成无符号16进制数
            }
        }
        // Each byte contributes "xx:", so dropping the last character yields e.g.
        // "aa:bb:cc:dd:ee:ff".
        return macAddress.substring(0, macAddress.length() - 1); // 去掉尾部的 ":"

    }

    private static String parseByte(byte b) {
        // Integer.toHexString sign-extends negative bytes, and keeping the last three characters
        // cuts that back to two digits plus the colon: byte -1 gives "00ffffffff:" → "ff:", byte 5
        // gives "005:" → "05:".
        String s = "00" + Integer.toHexString(b) + ":";
        return s.substring(s.length() - 3);
    }

    public static void checkSystemTimeValid() {
        long curSysTime = System.currentTimeMillis();
        // 7*24*60*60*1000 = 604,800,000 ms fits in an int. The clock is invalid if it is behind
        // the base, or more than seven days ahead of a base that came from the web.
        if ((curSysTime < baseTimestamp) || (isBaseTimeFromWeb && ((curSysTime - baseTimestamp) > (7 * 24 * 60 * 60 * 1000)))) {
            isSystemTimeValid = false;
            LogUtil.e("System Time is invalid!!");
            LogUtil.e("isBaseTimeFromWeb: " + isBaseTimeFromWeb);
            LogUtil.e("baseTimestamp: " + baseTimestamp);
            LogUtil.e("system time: " + curSysTime);
        }
    }

    public static long getBaseTime(Context context) {
        long savedTime = -1;

        try {
            savedTime = DataStorage.readData1(context, LAST_WEB_TIMESTAMP);
        } catch (Exception e) {
            LogUtil.e("Read Saved WebTime failed!");
            e.printStackTrace();
        }

        // The constant is a floor: a saved value below it (including the -1 default when nothing
        // is stored or reading fails) is replaced by it and marked as not from the web. This
        // method only returns the value; the caller must store it in baseTimestamp.
        if (savedTime >= 1600734087710L) {
            isBaseTimeFromWeb = true;
        } else {
            isBaseTimeFromWeb = false;
            savedTime = 1600734087710L;
        }

        LogUtil.i("BUILD_TIMESTAMP: 1600734087710");
        LogUtil.i("getBaseTime: " + savedTime);

        return savedTime;
    }

    public static long currentWebTimestamp() {
        // Validity is checked first so the fallback branch below sees the current
        // isSystemTimeValid.
        checkSystemTimeValid();

        long webTimestamp = getWebTime();

        if (webTimestamp < 0) {
            if (TIME_URL.equals("https://www.baidu.com/")) {
                TIME_URL = "https://www.qq.com/";
            } else if (TIME_URL.equals("https://www.qq.com/")) {
                TIME_URL = "https://world.taobao.com/";
            } else {
                TIME_URL = "https://www.baidu.com/";
            }

            // On failure, a trusted earlier web time is used only when the device clock has been
            // flagged invalid; otherwise the system time is used but never below the base.
            // Example: base 1000, last 5000, clock invalid → 5000; clock valid at 800 → 1000.
            if (lastWebTimestamp >= baseTimestamp && !isSystemTimeValid) {
                webTimestamp = lastWebTimestamp;
            } else {
                webTimestamp = System.currentTimeMillis();
                if (webTimestamp < baseTimestamp) {
                    webTimestamp = baseTimestamp;
                }
            }
            LogUtil.e("Get WebTime failed!");
        } else if (webTimestamp > lastWebTimestamp) {
            updateLastWebTime(webTimestamp);
            LogUtil.i("Get WebTime successfully");
        } else {
            LogUtil.i("webTimestamp: " + webTimestamp);
            LogUtil.i("lastWebTimestamp: " + lastWebTimestamp);
            LogUtil.i("WebTime is older, use lastWebTime");
            webTimestamp = lastWebTimestamp;
        }

        return webTimestamp;
    }

    /**
     * Same decision path as the no-argument overload, but the time comes from a Date header the
     * caller already received. A parse failure still advances TIME_URL even though no request is
     * made here.
     */
    public static long currentWebTimestamp(String responseHeaderDate) {
        checkSystemTimeValid();

        long webTimestamp = convert2long(responseHeaderDate);

        if (webTimestamp < 0) {
            if (TIME_URL.equals("https://www.baidu.com/")) {
                TIME_URL = "https://www.qq.com/";
            } else if (TIME_URL.equals("https://www.qq.com/")) {
                TIME_URL = "https://world.taobao.com/";
            } else {
                TIME_URL = "https://www.baidu.com/";
            }

            if (lastWebTimestamp >= baseTimestamp && !isSystemTimeValid) {
                webTimestamp = lastWebTimestamp;
            } else {
                webTimestamp = System.currentTimeMillis();
                if (webTimestamp < baseTimestamp) {
                    webTimestamp = baseTimestamp;
                }
            }
            LogUtil.e("Get WebTime failed!");
        } else if (webTimestamp > lastWebTimestamp) {
            updateLastWebTime(webTimestamp);
            LogUtil.i("Get WebTime successfully");
        } else {
            LogUtil.i("webTimestamp: " + webTimestamp);
            LogUtil.i("lastWebTimestamp: " + lastWebTimestamp);
            LogUtil.i("WebTime is older, use lastWebTime");
            webTimestamp = lastWebTimestamp;
        }

        return webTimestamp;
    }

    public static void updateLastWebTime(long webtime) {
        // The in-memory value is updated even when no context is available; only then is
        // persisting skipped.
        lastWebTimestamp = webtime;

        if (AdvertManager.getContext() != null) {
            DataStorage.writeData(AdvertManager.getContext(), LAST_WEB_TIMESTAMP, webtime);
            LogUtil.i("saved lastWebTimestamp: " + webtime);
        } else {
            LogUtil.i("lastWebTimestamp: " + webtime);
        }
    }

    /**
     * 以秒为单位时间戳
     */
    public static long currentUnixTimestamp(long timeStamp) {
        // Integer division truncates toward zero, e.g. 1999 ms → 1 s.
        return timeStamp / 1000;
    }

    public static long getWebTime() {
        long webtime = -1;

        // Performs a blocking call via execute(), so it must run off the main thread; on Android a
        // main-thread attempt throws, which the generic catch turns into a -1 result.
        UncertainUrlApi api = ApiClient.getUncertainUrlApi(TIME_URL);

        if (api != null) {
            // For every URL this class cycles through, the text after the last "/" is empty, so
            // the relative path requested is "/".
            String addUrl = TIME_URL.substring(TIME_URL.lastIndexOf("/"));
            Call<ResponseBody> call = api.getResponse_sync(addUrl);

            try {
                //发送请求
                Response<ResponseBody> response = call.execute();
                // Returns -1 when the client is unavailable, the request fails, the response has
                // no Date header, or the header does not parse.
                webtime = convert2long(response.raw().headers().get("date"));
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return webtime;
    }

    // 把日期转为标准时间的方法，日期为Wed, 25 Sep 2019 08:43:14 GMT 返回的是标准时间
    public static long convert2long(String time) {
        long timeStemp = -1;

        if (!TextUtils.isEmpty(time)) {
            // A fixed UK locale makes English day and month names parse regardless of the device
            // language, and the GMT zone makes the result an absolute epoch time.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.UK);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                Date dd = sdf.parse(time);
                Long temp = dd.getTime();
                timeStemp = temp;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeStemp;
    }

    /**
     * 字节数组转换为小写16进制字符串（间隔符参数未使用）
     *
     * @param bytes     字节数组
     * @param separator 间隔符
     * @return hex函数
     */
    private static String toHexString(byte[] bytes, String separator) {
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF treats the byte as unsigned, and single digits are zero-padded,
            // e.g. 0x0A → "0a", so MD5 yields 32 characters and SHA-1 yields 40.
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hexString.append("0").append(hex);
            } else {
                hexString.append(hex);
            }
        }
        return hexString.toString();
    }

    public static String MD5(String srtData) {
        String s = "";
        // Null or empty input, and any digest or encoding exception, yield "" rather than a hash.
        if (srtData == null || srtData.length() == 0) {
            return s;
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(srtData.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            s = toHexString(hash, "");
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return s;
    }

    /* 获取IMEI */
    public static String getIMEI(Context context) {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the required permission the platform throws, which is caught and logged,
            // leaving the result "".
            imei = telephonyManager.getDeviceId();
        } catch (Exception e) {
            Log.d("IMEI", " Exception:" + e);
        }

        return imei;
    }

    /**
     * 计算字符串sha1值
     *
     * @param text 字符串
     * @return sha1值
     */
    public static String SHA1(String text) {
        String s = "";
        if (text == null || text.length() == 0) {
            return s;
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            byte[] textBytes = text.getBytes("UTF-8");
            messageDigest.update(textBytes, 0, textBytes.length);
            byte[] sha1hash = messageDigest.digest();
            return toHexString(sha1hash, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    public static int getRandomNum() {
        // Math.random() is in [0, 1), so the result is in 0..9999.
        return (int) (Math.random() * 10000);
    }

    public static String getODIN(Context context) {
        String androidId = " ";
        try {
            // Returns the SHA-1 hex of the Android ID; if both lookups throw, the result is null,
            // and a null ID yields "" from SHA1.
            androidId = android.provider.Settings.System.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            try {
                androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e2) {
                return null;
            }
        }
        return SHA1(androidId);
    }

    public static String getCarrier(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            String carrierName = manager.getNetworkOperatorName();
            // Returns null when no telephony service exists or the operator name is null or empty.
            if (manager.getNetworkOperatorName() != null && !manager.getNetworkOperatorName().equals("")) {
                return carrierName;
            }
        }
        return null;
    }

    public static String getLocale() {
        Locale locale = Locale.getDefault();
        // E.g. "en_US"; when the default locale has no country the result ends with "_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }


    /**
     * Checks only the end time: true when nowTime converts to a moment strictly before the task's
     * end, with no start check at all.
     */
    public static boolean isEffectiveDate(Long nowTime,TasksItem item) {

        Date endTime = FxcTools.timestamp2Date(String.valueOf(item.getEt()));
        Date current = FxcTools.timestamp2Date(String.valueOf(nowTime));

        Calendar date = Calendar.getInstance();
        date.setTime(current);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.before(end)) {
            //当前时间在结束时间之前
            return true;
        } else {
            return false;
        }
    }



    /**
     * 判断广告是否在生效期
     */
    public static boolean isEffectiveDate(TasksItem item) {

        // Uses the device clock, not the web time kept above, so a wrong system clock affects the
        // result.
        Date startTime = FxcTools.timestamp2Date(String.valueOf(item.getSt()));
        Date endTime = FxcTools.timestamp2Date(String.valueOf(item.getEt()));
        Date current = Calendar.getInstance().getTime();

        return isEffectiveDate(current, startTime, endTime);
    }

    /**
     * 判断广告是否在生效期
     */
    public static boolean isEffectiveDate(DBTaskEntity item) {

        // Start and end are read from the wrapped task, then checked against the device clock
        // exactly as for a plain TasksItem.
        TasksItem tasksItem = item.getTasksItem();

        Date startTime = FxcTools.timestamp2Date(String.valueOf(tasksItem.getSt()));
        Date endTime = FxcTools.timestamp2Date(String.valueOf(tasksItem.getEt()));
        Date current = Calendar.getInstance().getTime();

        return isEffectiveDate(current, startTime, endTime);
    }

    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // The equality test makes both bounds inclusive, because Calendar.after and before are
        // strict. Example: start 10, end 20 → now 10, 15 and 20 are true, 21 is false.
        if (nowTime.getTime() == startTime.getTime() || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断广告是否在生效期
     *
     * @param systemTime 毫秒时间戳
     * @param item       广告任务，开始/结束时间以秒为单位
     * @return 是否在生效期内
     */
    public static boolean isEffectiveDate(long systemTime, TasksItem item) {
        // Compares in whole seconds with both bounds exclusive. Example: systemTime 1,500,500 ms →
        // 1500 s; with st 1000 and et 2000 this is true, but at exactly 2000 s it is false.
        return ((systemTime / 1000 > item.getSt()) && (systemTime / 1000 < item.getEt()));
    }


}
