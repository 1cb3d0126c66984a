/*
 * Builds and fires third-party impression tracking requests. formatUrl picks a macro-substitution
 * routine by numeric service code and fills placeholders with device values, a timestamp and the
 * user agent. It then hands the result to AdConfigManager.getURL, and sendUrl issues the final URL
 * as an asynchronous GET whose result is only logged. The context, device info and user agent live
 * in static fields, so each new instance overwrites them for every other instance, and the static
 * user-agent methods need an instance to exist first. The user agent is assembled once per process
 * and partly persisted under AD_USER_AGENT.
 */
package com.welrirel.fxc.lib.advert.monitor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.zentaria.lib.unit.ComponentContext;
import com.welrirel.fxc.lib.advert.ApiClient;
import com.welrirel.fxc.lib.advert.bean.DeviceInfo;
import com.welrirel.fxc.lib.advert.bean.ParametersItem;
import com.welrirel.fxc.lib.advert.callback.ResponseCallback;
import com.welrirel.fxc.lib.advert.db.DBDao;
import com.welrirel.fxc.lib.advert.parse.HttpExceptionEnum;
import com.welrirel.fxc.lib.advert.utils.AdvertConstants;
import com.welrirel.fxc.lib.advert.utils.DataStorage;
import com.welrirel.fxc.lib.advert.utils.ParamsUtil;
import com.welrirel.fxc.lib.advert.utils.ReportUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ADMonitor {

    private static String TAG = ADMonitor.class.getSimpleName();
    private static Context mContext;
    protected static final String DATA = "AdData";

    /**
     * Substituted for the __ADMID__ macro and for rule letter J; it stays empty unless the second
     * constructor or setCcdara_task_id sets it.
     */
    public String Ccdara_task_id = "";
    static DeviceInfo deviceInfo;

    public static final String AD_USER_AGENT = "aduseragent";
    /**
     * Process-wide cache; an empty value makes getUserAgent reload or rebuild it.
     */
    private static String mUserAgent = "";

    public ADMonitor(Context context) {
        mContext = context;
        deviceInfo = ParamsUtil.getInstance(context).getDeviceInfo();
        mUserAgent = getUserAgent();
    }

    /**
     * Unlike the other constructor, this one does not call getUserAgent, so __UA__ and rule L use
     * whatever the static cache already holds, which may be empty.
     */
    public ADMonitor(Context context, String task_id) {
        mContext = context;
        Ccdara_task_id = task_id;
        deviceInfo = ParamsUtil.getInstance(context).getDeviceInfo();
    }

    /**
     * Only builds and returns a value; the caller stores it. Falls back to the http.agent system
     * property when WebView's default agent is unavailable or throws.
     */
    public  static String setUserAgent() {
        String ua = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                ua = WebSettings.getDefaultUserAgent(mContext);
            } catch (Exception e) {
                ua = System.getProperty("http.agent");
            }

        } else {
            ua = System.getProperty("http.agent");
        }
        /*
         * Escape characters outside printable ASCII so the value fits
         * the HTTP header convention.
         */
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = ua.length(); i < length; i++) {
            char c = ua.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        ua=sb.toString();

        if(mContext!=null){
            try {
                // Package and version name are appended only when a context exists; if the package
                // lookup fails, the escaped agent is returned with the package name but no
                // version.
                ua=ua +"; Package_name/" +mContext.getPackageName()
                        + "; Version_name/" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return ua;
    }

    public  static String getUserAgent(){
        // Works across process runs. A stored value without Package_name gets the MAC and package
        // name appended and is saved, then the version is appended in memory only. On the next
        // start the stored value has Package_name but not Version_name, so the third branch
        // appends the version again.
        if(TextUtils.isEmpty(mUserAgent)){
            mUserAgent = DataStorage.readData(mContext, AD_USER_AGENT);
            if(mUserAgent.isEmpty()){//没获取数据
                mUserAgent = setUserAgent();
            }else if(!mUserAgent.contains("Package_name")){//没获取到package_name
                mUserAgent=mUserAgent +";MAC/"+ ParamsUtil.getInstance(mContext).getDeviceInfo().getMacEthernet()
                        +"; Package_name/" +ComponentContext.getPackageName();

                DataStorage.writeData(mContext, AD_USER_AGENT, mUserAgent);

                try {
                    mUserAgent=mUserAgent+ "; Version_name/" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }else if(!mUserAgent.contains("Version_name")){//没获取到Version_name
                try {
                    mUserAgent=mUserAgent+ "; Version_name/" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return mUserAgent;
    }


    private String getAdMasterFullUrl(String newUrl) {
        // Only appends a fixed suffix; no macros are filled for service 1.
        return newUrl + ",0ztv";
    }

    private String getMZFullUrl(String newUrl, long timestamp) {
        // The Android ID macro is filled only when this stored config entry contains the fixed
        // marker below; otherwise __ANDROIDID1__ stays in the URL unchanged.
        String mz_androidid = DBDao.queryConfig_String("miaozhen");

        if (!TextUtils.isEmpty(mz_androidid)) {
            if (mz_androidid.indexOf("<ANDROIDID><name>m1</name>") >= 0) {
                newUrl = newUrl.replace("__ANDROIDID1__", deviceInfo.getAndroidId());
            }
        }

        newUrl = newUrl.replace("__MACR__", ReportUtils.getCurrentMacAddress());
        newUrl = newUrl.replace("__TDR__", deviceInfo.getResolution());
        newUrl = newUrl.replace("__TIME__", timestamp + "");

        return newUrl;
    }

    private String getNielsenCcdaraFullUrl(String newUrl, long timestamp) {
        String mac = "";
        String WiFimac = "";
        String Ccdara_task_id_val = Ccdara_task_id;
        // Example: MAC aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF before hashing; a null or empty MAC
        // becomes an empty string, which is still hashed and substituted.
        mac = deviceInfo.getMacEthernet();
        WiFimac = deviceInfo.getMacWireless();
        if (mac != null && !mac.equals("")) {
            mac = mac.replaceAll(":", "");
            mac = mac.toUpperCase();
        } else {
            mac = "";
        }
        if (WiFimac != null && !WiFimac.equals("")) {
            WiFimac = WiFimac.replaceAll(":", "");
            WiFimac = WiFimac.toUpperCase();
        } else {
            WiFimac = "";
        }
        newUrl = newUrl.replace("__MAC__", ReportUtils.MD5(mac));
        newUrl = newUrl.replace("__WSMAC__", ReportUtils.MD5(WiFimac));
        newUrl = newUrl.replace("__IP__", DeviceInfo.getIP());

        newUrl = newUrl.replace("__TS__", timestamp + "");
        newUrl = newUrl.replace("__ADMID__", Ccdara_task_id_val);

        return newUrl;
    }

    private String getNielsenFullUrl(String newUrl, long timestamp) {
        String mac = "";
        mac = deviceInfo.getMacEthernet();
        if (mac != null && !mac.equals("")) {
            mac = mac.replaceAll(":", "");
            mac = mac.toUpperCase();
        } else {
            mac = "";
        }
        newUrl = newUrl.replace("__MAC__", ReportUtils.MD5(mac));
        newUrl = newUrl.replace("__IP__", DeviceInfo.getIP());
        newUrl = newUrl.replace("__TS__", timestamp + "");

        return newUrl;
    }

    private String getdoubleclickFullUrl(String newUrl, long timestamp) {
        deviceInfo.getMacEthernet();
        // Replaces every occurrence of the bare word timestamp, not a delimited macro, so any
        // other part of the URL containing that word is changed too.
        newUrl = newUrl.replace("timestamp", timestamp + "");

        return newUrl;
    }

    /**
     * Fills __OS__ with a fixed 0, __MAC__ with the hashed, normalised Ethernet MAC and __TS__
     * with the seconds timestamp; no IP or agent macros are filled.
     */
    private String getimpression_beiJngFullUrl(String newUrl, long timestamp) {
        String mac = "";
        mac = deviceInfo.getMacEthernet();
        ReportUtils.getIMEI(mContext);
        if (mac != null && !mac.equals("")) {
            mac = mac.replaceAll(":", "");
            mac = mac.toUpperCase();
        } else {
            mac = "";
        }
        newUrl = newUrl.replace("__OS__", "0"); //android:0
        newUrl = newUrl.replace("__MAC__", ReportUtils.MD5(mac));
        newUrl = newUrl.replace("__TS__", timestamp + "");

        return newUrl;
    }

    private String getimpression_newUrl(String newUrl, long timestamp) {
        String mac = "";
        mac = deviceInfo.getMacEthernet();
        if (mac != null && !mac.equals("")) {
            mac = mac.replaceAll(":", "");
            mac = mac.toUpperCase();
        } else {
            mac = "";
        }
        newUrl = newUrl.replace("__MAC__", ReportUtils.MD5(mac));
        newUrl = newUrl.replace("__TS__", timestamp + "");
        newUrl = newUrl.replace("__IP__", DeviceInfo.getIP());
        try {
            // The agent is URL-encoded so its spaces and separators survive as one query value; if
            // UTF-8 were unsupported, a fixed placeholder would be used instead.
            newUrl = newUrl.replace("__UA__", URLEncoder.encode(mUserAgent, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            newUrl = newUrl.replace("__UA__", "sharp");
        }

        return newUrl;
    }

    private String gettoUpperCase(String str) {
        return str.toUpperCase();
    }

    private String gettoLowerCase(String str) {
        return str.toLowerCase();
    }

    /**
     * Strips colons, slashes, dots, pipes and hyphens. Dot and pipe are escaped because replaceAll
     * takes a regex, where an unescaped dot would erase every character. Example: AA:BB-CC.DD
     * gives AABBCCDD.
     */
    private String getReplaceCase(String str) {
        String val = str;
        if (val.indexOf(":") >= 0)
            val = val.replaceAll(":", "");
        if (val.indexOf("/") >= 0)
            val = val.replaceAll("/", "");
        if (val.indexOf(".") >= 0)
            val = val.replaceAll("\\.", "");
        if (val.indexOf("|") >= 0)
            val = val.replaceAll("\\|", "");
        if (val.indexOf("-") >= 0)
            val = val.replaceAll("-", "");
        return val;
    }

    private String getMD5Case(String str) {

        return ReportUtils.MD5(str);
    }

    /**
     * 日期转换
     *
     * @return dateFormat
     */
    private String getFormatTime(long lcc_time) {
        // The input is in seconds and is multiplied by 1000 for Date; formatting uses the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HH:mm:ss");
        lcc_time = lcc_time * 1000L;
        return sdf.format(new Date(lcc_time));
    }

    /**
     * Maps a rule's first letter to a raw source value; any letter not listed, including K, yields
     * an empty string.
     */
    private String getMainString(char item, long timestamp) {
        String val = "";
        switch (item) {
            case 'A':
                val = deviceInfo.getMacEthernet();
                break;
            case 'B':
                val = deviceInfo.getMacWireless();
                break;
            case 'C':
                val = DeviceInfo.getIP();
                break;
            case 'D':
                val = String.valueOf(timestamp);
                break;
            case 'E':
                val = deviceInfo.getResolution();
                break;
            case 'F':
                val = "Android";
                break;
            case 'G':
                val = deviceInfo.getModel();
                break;
            case 'H':
                val = deviceInfo.getBrand();
                break;
            case 'I':
                val = deviceInfo.getAndroidId();
                break;
            case 'J':
                val = Ccdara_task_id;
                break;
            case 'L':
                try {
                    val = URLEncoder.encode(mUserAgent, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    val = "sharp";
                }
                break;
        }

        if (AdvertConstants.isDebug) {
            Log.d(TAG, "getMainString = " + val);
        }
        return val;
    }

    /**
     * Each parameter's rule is one source letter followed by transform digits applied left to
     * right: 1 upper, 2 lower, 3 strip separators, 4 MD5, 5 reformat the timestamp when the letter
     * is D, anything else no change. Example: rule A31, macro __M__, MAC aa:bb:cc:dd:ee:ff gives
     * aabbccddeeff, then AABBCCDDEEFF, which replaces __M__. The list must be non-null.
     */
    private String getimpression_fullUrl(String newUrl, long timestamp, List<ParametersItem> parameters) {

        for (ParametersItem params : parameters) {

            String rule = params.getRule();
            String macro = params.getMacro();
            String tempValue = "";

            if (rule.length() > 0) {
                char[] val = rule.toCharArray();
                tempValue = getMainString(val[0], timestamp);
                for (int i = 1; i < rule.length(); i++) {
                    switch (val[i]) {
                        case '0':
                            break;
                        case '1':
                            tempValue = gettoUpperCase(tempValue);
                            break;
                        case '2':
                            tempValue = gettoLowerCase(tempValue);
                            break;
                        case '3':
                            tempValue = getReplaceCase(tempValue);
                            break;
                        case '4':
                            tempValue = getMD5Case(tempValue);
                            break;
                        case '5':
                            if (val[0] == 'D') {
                                // Rebuilds the value from the raw timestamp, so any digit earlier
                                // in the rule has no effect on the result.
                                tempValue = getFormatTime(timestamp);
                            }
                            break;
                    }
                }

                if (macro.length() > 0) {
                    if (val[0] == 'K') { //rule K appends the macro itself
                        newUrl = newUrl + macro;
                    } else {
                        // String.replace hits every occurrence of the macro text, not just the
                        // first; an empty rule or empty macro leaves the URL untouched.
                        newUrl = newUrl.replace(macro, tempValue);
                    }
                }
            }
            if (AdvertConstants.isDebug) {
                Log.d(TAG, "rule = " + rule);
                Log.d(TAG, "marco = " + macro);
                Log.d(TAG, "val = " + tempValue);
            }
        }
        if (AdvertConstants.isDebug) {
            Log.d(TAG, "newUrl = " + newUrl);
        }
        return newUrl;

    }

    public void setCcdara_task_id(String task_id) {
        Ccdara_task_id = task_id;
    }

    /**
     * Does nothing for an empty URL or an empty formatted result. The request is asynchronous and
     * both callbacks only log, so the caller never learns of a failure.
     */
    public void sendUrl(String url, final String service, List<ParametersItem> parameters) {
        if (!TextUtils.isEmpty(url)) {

            final String formatUrl = formatUrl(url, service, parameters);
            if (!TextUtils.isEmpty(formatUrl)) {
                ApiClient.uncertainUrlGetApi(formatUrl, new ResponseCallback<String, HttpExceptionEnum>() {
                    @Override
                    public void onSuccess(String data) {
                        Log.i(TAG, "send 3rd log onSuccess: service =" + service + "\ndata=" + data);
                    }

                    @Override
                    public void onFailure(HttpExceptionEnum errorMsg) {
                        Log.i(TAG, "send 3rd log onFailure: service =" + service);
                    }
                });
            }
        }
    }

    private String formatUrl(String url, String service, List<ParametersItem> parameters) {
        String newUrl = url;
        // service must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException before any request is made.
        int serviceInt = Integer.parseInt(service);
        long timestamp = ReportUtils.currentWebTimestamp();
        // The macro routines receive this converted value, while the cache descriptor below gets
        // the original web timestamp.
        long unixTimestamp = ReportUtils.currentUnixTimestamp(timestamp);

        switch (serviceInt) {
            case 1:
                newUrl = getAdMasterFullUrl(newUrl);
                break;
            case 2://MZ
                newUrl = getMZFullUrl(newUrl, unixTimestamp);
                break;
            case 3://NIELSENCCDARA
                newUrl = getNielsenCcdaraFullUrl(newUrl, unixTimestamp);
                break;
            case 4://NIELSENOLA
                newUrl = getNielsenFullUrl(newUrl, unixTimestamp);
                break;
            case 5://doubleclick
                newUrl = getdoubleclickFullUrl(newUrl, unixTimestamp);
                break;
            case 6://impression_beiJng
                newUrl = getimpression_beiJngFullUrl(newUrl, unixTimestamp);
                break;

            // Codes 7 to 20 share one fixed macro set: hashed MAC, seconds timestamp, IP and the
            // encoded user agent.
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20://impression_newUrl
                newUrl = getimpression_newUrl(newUrl, unixTimestamp);
                break;

            default://impression_x
                if (serviceInt >= 11 && serviceInt < 21) {
                    newUrl = getimpression_newUrl(newUrl, unixTimestamp);
                } else {
                    // Codes of 0 or below and 21 or above use the per-parameter rules from the
                    // caller's list.
                    newUrl = getimpression_fullUrl(newUrl, unixTimestamp, parameters);
                }
                break;
        }
        // The URL actually sent is whatever AdConfigManager.getURL returns for this descriptor,
        // the device model and the serial number.
        AdCacheDescriptor adCacheDescriptor = new AdCacheDescriptor(newUrl, timestamp);
        return AdConfigManager.getConfigManager(mContext).getURL(adCacheDescriptor,
                deviceInfo.getModel(),
                deviceInfo.getSN());

    }
}
