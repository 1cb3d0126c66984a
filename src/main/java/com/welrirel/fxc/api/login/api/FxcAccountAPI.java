/*
 * Wraps the account, membership, purchase and activation-code calls of a TV client in one class.
 * Each call builds a JSON body, sends it through postData and returns the raw response text. The
 * constructor reads the persist.sys.fxc.sdk property to pick a site and two server chains:
 * URL_Server for account calls and QUERY_URL_Server for query calls. When a reply is a timeout or
 * IO error string, a change method moves the current server one step along its chain and the call
 * is repeated until the chain ends. Device identity values come from system properties, helper
 * classes and SharedPreferences, which cache ClientID, DEVICE_UID and AliUUID.
 */
package com.welrirel.fxc.api.login.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.tools.NetTools;
import com.zentaria.lib.util.SharedPreferenceUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.develop.device.PlatformDeviceCallback;
import com.welrirel.fxc.api.login.R;
import com.welrirel.fxc.api.login.device.MstarDeviceInfo;
import com.welrirel.fxc.api.login.http.HttpHelper;
import com.welrirel.fxc.api.login.http.OkHttpsHelper;
import com.welrirel.fxc.api.login.util.RsaUtil;
import com.welrirel.fxc.api.login.util.ShaUtil;
import com.welrirel.fxc.lib.vod.FxcVodApi;
import com.welrirel.platform.impl.device.HisiDeviceInforImpl;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import okhttp3.Headers;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The current server fields are plain mutable instance fields and the failover methods move them
 * forward only. Every later call on the same instance starts from wherever an earlier call left
 * them, and an instance shared between threads sees the other threads' switches.
 */
public class FxcAccountAPI {

    //debug
    private static final boolean FLAG_DEBUG = false;

    //定义通讯过程中可能出现的Erro Code
    public static String SocketTimeoutException = "SocketTimeoutException";//SocketTimeout Exception
    /**
     * These error names are the strings a failed request can come back as. isTimeOutException
     * retries on the socket, connect and IO names, but not on SSLHandshakeException or
     * SerialNunberException. obtainClientID and obtainNewClientID match all of them to choose a
     * message.
     */
    public static String ConnectTimeoutException = "ConnectTimeoutException";//ConnectionTimeout Exception
    public static String IOException = "IOException";
    public static String SerialNunberException = "SerialNunberException";
    public static String SSLHandshakeException = "SSLHandshakeException";
    public static String AuthorizationException = "AuthorizationException";

    //qiyi
    private static final String IQIYI_URL_Server = "https://main.alpha-svc.example";
    /**
     * Each site family has six URLs: a main server, an LH node and a CZ node, for both the account
     * and the query side. The change methods fail over in the order main, LH, CZ. ShowUrl replaces
     * these prefixes with short labels in logs.
     */
    private static final String IQIYI_QUERY_URL_Server = "https://main.alpha-lookup.example";
    private static final String LH_IQIYI_URL_Server = "https://node2.alpha-svc.example";
    private static final String LH_IQIYI_QUERY_URL_Server = "https://node2.alpha-lookup.example";
    private static final String CZ_IQIYI_URL_Server = "https://node1.alpha-svc.example";
    private static final String CZ_IQIYI_QUERY_URL_Server = "https://node1.alpha-lookup.example";
    public static final String IQIYI_site = "IQIYI";

    //ALI
    private static final String ALI_URL_Server = "https://main.beta-svc.example";
    private static final String ALI_QUERY_URL_Server = "https://main.beta-lookup.example";
    private static final String LH_ALI_URL_Server = "https://node2.beta-svc.example";
    private static final String LH_ALI_QUERY_URL_Server = "https://node2.beta-lookup.example";
    private static final String CZ_ALI_URL_Server = "https://node1.beta-svc.example";
    private static final String CZ_ALI_QUERY_URL_Server = "https://node1.beta-lookup.example";
    public static final String ALI_site = "YOUKU";

    //BESTV
    private static final String BESTV_URL_Server = "https://main.gamma-svc.example";
    private static final String BESTV_QUERY_URL_Server = "https://main.gamma-lookup.example";
    private static final String LH_BESTV_URL_Server = "https://node2.gamma-svc.example";
    private static final String LH_BESTV_QUERY_URL_Server = "https://node2.gamma-lookup.example";
    private static final String CZ_BESTV_URL_Server = "https://node1.gamma-svc.example";
    private static final String CZ_BESTV_QUERY_URL_Server = "https://node1.gamma-lookup.example";
    public static final String BESTV_site = "BESTV";

    //TEST SERVER
    private static final String TEST_URL_Server = "http://staging.delta-svc.example";
    private static final String TEST_QUERY_URL_Server = "http://staging.delta-svc.example";

    //合作商参数
    private static final String AccountType = "Sharp";
    private static final String RegionCode = "+86";
    private static final String Type = "2";//会员类型设置为 2

    /**
     * URL_Server and QUERY_URL_Server are the live targets that every request concatenates with
     * its path. The defaults hold only until the constructor runs getPropSDK, which reassigns all
     * six fields when the property matches a known value.
     */
    private String URL_Server = IQIYI_URL_Server;
    private String QUERY_URL_Server = IQIYI_QUERY_URL_Server;
    private String URL_Server2 = LH_IQIYI_URL_Server;
    private String QUERY_URL_Server2 = LH_IQIYI_QUERY_URL_Server;
    private String URL_Server3 = CZ_IQIYI_URL_Server;
    private String QUERY_URL_Server3 = CZ_IQIYI_QUERY_URL_Server;
    private Context context;
    private String site = IQIYI_site;

    /**
     * site must be set here, before any request is built, because most request builders and
     * changeToNextURL_Server read it. getPropSDK also overwrites the URL fields as a side effect.
     */
    public FxcAccountAPI(Context mContext) {
        context = mContext;
        site = getPropSDK();
    }

    public String getURL_Server() {
        return URL_Server;
    }

    /**
     * Maps the persist.sys.fxc.sdk property to a site and a set of server URLs. For example,
     * "TEST_ALI" gives ALI_site with every URL field pointing at the test server, and "BESTV"
     * gives BESTV_site with the three BESTV hosts. An empty or unknown value matches no branch, so
     * the fields keep their IQIYI defaults and IQIYI_site is returned. The match is exact and
     * case-sensitive.
     */
    private String getPropSDK() {
        String temp = IQIYI_site;
        String prop = SystemPropUtil.getprop("persist.sys.fxc.sdk", "");
        if (prop.equals("IQIYI")) {
            temp = IQIYI_site;
            URL_Server = IQIYI_URL_Server;
            URL_Server2 = LH_IQIYI_URL_Server;
            URL_Server3 = CZ_IQIYI_URL_Server;
            QUERY_URL_Server = IQIYI_QUERY_URL_Server;
            QUERY_URL_Server2 = LH_IQIYI_QUERY_URL_Server;
            QUERY_URL_Server3 = CZ_IQIYI_QUERY_URL_Server;
        } else if (prop.equals("TEST_IQIYI")) {
            temp = IQIYI_site;
            URL_Server = TEST_URL_Server;
            URL_Server2 = TEST_URL_Server;
            URL_Server3 = TEST_URL_Server;
            QUERY_URL_Server = TEST_QUERY_URL_Server;
            QUERY_URL_Server2 = TEST_QUERY_URL_Server;
            QUERY_URL_Server3 = TEST_QUERY_URL_Server;
        } else if (prop.equals("ALI")) {
            temp = ALI_site;
            URL_Server = ALI_URL_Server;
            URL_Server2 = LH_ALI_URL_Server;
            URL_Server3 = CZ_ALI_URL_Server;
            QUERY_URL_Server = ALI_QUERY_URL_Server;
            QUERY_URL_Server2 = LH_ALI_QUERY_URL_Server;
            QUERY_URL_Server3 = CZ_ALI_QUERY_URL_Server;
        } else if (prop.equals("TEST_ALI")) {
            temp = ALI_site;
            URL_Server = TEST_URL_Server;
            URL_Server2 = TEST_URL_Server;
            URL_Server3 = TEST_URL_Server;
            QUERY_URL_Server = TEST_QUERY_URL_Server;
            QUERY_URL_Server2 = TEST_QUERY_URL_Server;
            QUERY_URL_Server3 = TEST_QUERY_URL_Server;
        } else if (prop.equals("BESTV")) {
            temp = BESTV_site;
            URL_Server = BESTV_URL_Server;
            URL_Server2 = LH_BESTV_URL_Server;
            URL_Server3 = CZ_BESTV_URL_Server;
            QUERY_URL_Server = BESTV_QUERY_URL_Server;
            QUERY_URL_Server2 = LH_BESTV_QUERY_URL_Server;
            QUERY_URL_Server3 = CZ_BESTV_QUERY_URL_Server;
        } else if (prop.equals("TEST_BESTV")) {
            temp = BESTV_site;
            URL_Server = TEST_URL_Server;
            URL_Server2 = TEST_URL_Server;
            URL_Server3 = TEST_URL_Server;
            QUERY_URL_Server = TEST_QUERY_URL_Server;
            QUERY_URL_Server2 = TEST_QUERY_URL_Server;
            QUERY_URL_Server3 = TEST_QUERY_URL_Server;
        }
        // Both the resolved site and the raw property are logged, so a property that fell through
        // to the default shows up as a mismatch between the two lines.
        LogUtil.d("site = " + temp);
        LogUtil.d("prop = " + prop);
        return temp;
    }

    public String getSite() {
        return site;
    }

    /**
     * 功能说明：Client使用OkHttp与Server通信，请求中附带TvInfo
     *
     * @param requestJson 请求Json String
     * @return 字符串返回值
     */
    private String postData(String url, String requestJson) {
        // The result is whatever OkHttpsHelper.okhttpsPost returns: either the server's response
        // body or one of the error-name strings that the callers' retry loops test. When a body
        // cannot be built it is "" and is still posted.
        String result = "";
        String requestJsonString = requestJson;

        // TvInfo is added to every POST body. If getTvInfoJson fails it returns "", and the
        // request is sent as given. If merging fails, for example because requestJson is "" and
        // cannot be parsed, mergeJson returns null and the original string is sent unchanged.
        String TvInfoJson = getTvInfoJson();
        if (!TextUtils.isEmpty(TvInfoJson)) {
            JSONObject finalRequestJson = mergeJson(requestJson, TvInfoJson);
            if (finalRequestJson != null) {
                requestJsonString = finalRequestJson.toString();
            }
        }

        // The masked URL is kept so that the result log line can name the same server label as the
        // request.
        String nickUrl = ShowUrl(url);
        ShowRequestJson(requestJsonString);
        Headers headers = new Headers.Builder()
                .add("Content-Type", "application/json")
                .add("charset", "utf-8")
                .build();
        // Both headers are added explicitly; charset is sent as its own header and is not part of
        // Content-Type.
        result = OkHttpsHelper.okhttpsPost(url,requestJsonString,headers);

        ShowResult(nickUrl, result);

        return result;
    }

    /**
     * Builds {"TvInfo":{modelname, version, accountVersion, ethMac, Site}}. Each value comes from
     * a device or property lookup on every call, because nothing here is cached. Any exception
     * leaves the result "".
     */
    private String getTvInfoJson() {
        String ret = "";

        try {
            JSONObject obj = new JSONObject();
            JSONObject infoObj = new JSONObject();
            infoObj.put("modelname", getDeviceModel());
            infoObj.put("version", getVersion());
            infoObj.put("accountVersion", getAccountApkVersionName());
            infoObj.put("ethMac", getEthernetMacAddress());
            infoObj.put("Site", getSite());
            obj.put("TvInfo", infoObj);

            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Copies each key of object2 into object1, so object2 wins when a key appears in both. For
     * example, {"a":1,"Site":"x"} merged with {"Site":"y"} gives {"a":1,"Site":"y"}. If one
     * argument is null, the other is parsed and returned alone. If both are null, null is
     * returned.
     */
    public static JSONObject mergeJson(String object1, String object2) {
        JSONObject jsonObject1 = null;
        try {
            if (object1 == null && object2 == null) {
                return null;
            } else if (object1 == null) {
                return new JSONObject(object2);
            } else if (object2 == null) {
                return new JSONObject(object1);
            } else {
                jsonObject1 = new JSONObject(object1);
                JSONObject jsonObject2 = new JSONObject(object2);
                // Values are copied by reference as JSON values. A nested object such as TvInfo is
                // inserted whole, not merged key by key.
                Iterator<String> iterator = jsonObject2.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value2 = jsonObject2.get(key);
                    jsonObject1.put(key, value2);
                }
            }
        } catch (JSONException e) {
            // A parse failure of either string returns null rather than a partial merge. postData
            // then falls back to the unmerged request.
            e.printStackTrace();
            jsonObject1 = null;
        }

        return jsonObject1;
    }

    /**
     * Returns the URL with a known server prefix replaced by a label, and logs it. The labels keep
     * host names out of logs while still telling the servers apart. An empty URL is logged as is
     * and returned unchanged.
     */
    private static String ShowUrl(String url) {
        String mString = url;
        if (TextUtils.isEmpty(url)) {
            LogUtil.d("url = " + url);
        } else {
            // The first matching prefix wins and the later checks are skipped. The test server URL
            // matches none of them, so it is logged unchanged.
            if (url.startsWith(IQIYI_URL_Server)) {
                mString = mString.replace(IQIYI_URL_Server, "iqy_server_0");
            } else if (url.startsWith(CZ_IQIYI_URL_Server)) {
                mString = mString.replace(CZ_IQIYI_URL_Server, "iqy_server_1");
            } else if (url.startsWith(LH_IQIYI_URL_Server)) {
                mString = mString.replace(LH_IQIYI_URL_Server, "iqy_server_2");
            } else if (url.startsWith(IQIYI_QUERY_URL_Server)) {
                mString = mString.replace(IQIYI_QUERY_URL_Server, "iqy_query_server_0");
            } else if (url.startsWith(CZ_IQIYI_QUERY_URL_Server)) {
                mString = mString.replace(CZ_IQIYI_QUERY_URL_Server, "iqy_query_server_1");
            } else if (url.startsWith(LH_IQIYI_QUERY_URL_Server)) {
                mString = mString.replace(LH_IQIYI_QUERY_URL_Server, "iqy_query_server_2");
            } else if (url.startsWith(ALI_URL_Server)) {
                mString = mString.replace(ALI_URL_Server, "ali_server_0");
            } else if (url.startsWith(CZ_ALI_URL_Server)) {
                mString = mString.replace(CZ_ALI_URL_Server, "ali_server_1");
            } else if (url.startsWith(LH_ALI_URL_Server)) {
                mString = mString.replace(LH_ALI_URL_Server, "ali_server_2");
            } else if (url.startsWith(ALI_QUERY_URL_Server)) {
                mString = mString.replace(ALI_QUERY_URL_Server, "ali_query_server_0");
            } else if (url.startsWith(CZ_ALI_QUERY_URL_Server)) {
                mString = mString.replace(CZ_ALI_QUERY_URL_Server, "ali_query_server_1");
            } else if (url.startsWith(LH_ALI_QUERY_URL_Server)) {
                mString = mString.replace(LH_ALI_QUERY_URL_Server, "ali_query_server_2");
            } else if (url.startsWith(BESTV_URL_Server)) {
                mString = mString.replace(BESTV_URL_Server, "bestv_server_0");
            } else if (url.startsWith(CZ_BESTV_URL_Server)) {
                mString = mString.replace(CZ_BESTV_URL_Server, "bestv_server_1");
            } else if (url.startsWith(LH_BESTV_URL_Server)) {
                mString = mString.replace(LH_BESTV_URL_Server, "bestv_server_2");
            } else if (url.startsWith(BESTV_QUERY_URL_Server)) {
                mString = mString.replace(BESTV_QUERY_URL_Server, "bestv_query_server_0");
            } else if (url.startsWith(CZ_BESTV_QUERY_URL_Server)) {
                mString = mString.replace(CZ_BESTV_QUERY_URL_Server, "bestv_query_server_1");
            } else if (url.startsWith(LH_BESTV_QUERY_URL_Server)) {
                mString = mString.replace(LH_BESTV_QUERY_URL_Server, "bestv_query_server_2");
            }

            LogUtil.d("url = " + mString);
        }
        return mString;
    }

    // hides password and token values before a json string is logged
    private static String maskSecrets(String json) {
        // Replaces the string value of any key ending in Password, such as Password, OldPassword
        // or ConfirmPassword, and of AccessToken or accessToken, with "***". Escaped quotes inside
        // the value are consumed by the (?:[^"\\]|\\.)* part. Non-string values are not matched.
        // For example, {"Password":"p1"} becomes {"Password":"***"}.
        return json.replaceAll("\"(\\w*Password|[Aa]ccessToken)\"\\s*:\\s*\"(?:[^\"\\\\]|\\\\.)*\"", "\"$1\":\"***\"");
    }

    /**
     * Masks a response for logging. The secret values are hidden first, then the well-known keys
     * are shortened to single letters.
     */
    private static void ShowResult(String Url, String result) {
        String mString = result;
        if (TextUtils.isEmpty(result)) {
            LogUtil.d(Url + "-------result = " + result);
        } else {
            // Masking must run before the key renames. Once "Password" has become "b", the regex
            // no longer matches and the value would be logged in full. For example,
            // {"Password":"x","ClientID":"y"} is logged as {"b":"***","d":"y"}.
            mString = maskSecrets(mString);
            mString = mString.replace("\"Account\"", "\"a\"");
            mString = mString.replace("\"Password\"", "\"b\"");
            mString = mString.replace("\"AccessToken\"", "\"c\"");
            mString = mString.replace("\"ClientID\"", "\"d\"");
            mString = mString.replace("\"DeviceID\"", "\"e\"");
            mString = mString.replace("\"UDID\"", "\"f\"");
            mString = mString.replace("\"Site\"", "\"g\"");
            LogUtil.d(Url + "-------result = " + mString);
        }
    }

    /**
     * Uses the same mask-then-rename sequence as ShowResult, applied to the outgoing body after
     * TvInfo has been merged, so the TvInfo Site key is also shortened to "g".
     */
    private static void ShowRequestJson(String requestJson) {
        String mString = requestJson;
        if (TextUtils.isEmpty(requestJson)) {
            LogUtil.d("requestJson = " + requestJson);
        } else {
            mString = maskSecrets(mString);
            mString = mString.replace("\"Account\"", "\"a\"");
            mString = mString.replace("\"Password\"", "\"b\"");
            mString = mString.replace("\"AccessToken\"", "\"c\"");
            mString = mString.replace("\"ClientID\"", "\"d\"");
            mString = mString.replace("\"DeviceID\"", "\"e\"");
            mString = mString.replace("\"UDID\"", "\"f\"");
            mString = mString.replace("\"Site\"", "\"g\"");
            LogUtil.d("request = " + mString);
        }
    }

    /**
     * Moves URL_Server one step along the current site's chain and reports whether it moved. A
     * false result is what ends every retry loop. An unrecognised site returns false without
     * changing anything.
     */
    private boolean changeToNextURL_Server() {
        boolean ischange = false;

        LogUtil.d("<0>----changeToNextURL_Server----");
        ShowUrl(URL_Server);
        // The site decides which chain is walked. This uses getSite, which returns the value fixed
        // in the constructor, not a fresh read of the property.
        if (getSite().equals(IQIYI_site)) {
            ischange = changeIQIYIUrlServer();
        } else if (getSite().equals(ALI_site)) {
            ischange = changeALIUrlServer();
        } else if (getSite().equals(BESTV_site)) {
            ischange = changeBESTVUrlServer();
        }

        return ischange;
    }

    /**
     * The query-side counterpart of changeToNextURL_Server. It moves only QUERY_URL_Server, so
     * account and query calls fail over independently.
     */
    private boolean changeToNextQUERY_URL_Server() {
        boolean ischange = false;

        LogUtil.d("<0>----changeToNextQUERY_URL_Server----");
        ShowUrl(QUERY_URL_Server);
        if (getSite().equals(IQIYI_site)) {
            ischange = changeIQIYIQueryUrlServer();
        } else if (getSite().equals(ALI_site)) {
            ischange = changeALIQueryUrlServer();
        } else if (getSite().equals(BESTV_site)) {
            ischange = changeBESTVQueryUrlServer();
        }

        return ischange;
    }

    /**
     * Main moves to LH and LH moves to CZ. CZ, or any URL outside this family such as the test
     * server, returns false. So at most three servers are tried per call, and after a failover to
     * CZ every later call on this instance starts at CZ.
     */
    private boolean changeIQIYIQueryUrlServer() {
        boolean ischange = false;
        if (QUERY_URL_Server.equals(IQIYI_QUERY_URL_Server)) {
            QUERY_URL_Server = LH_IQIYI_QUERY_URL_Server;
            ischange = true;
        } else if (QUERY_URL_Server.equals(LH_IQIYI_QUERY_URL_Server)) {
            QUERY_URL_Server = CZ_IQIYI_QUERY_URL_Server;
            ischange = true;
        }

        LogUtil.d("<2>QUERY_URL_Server ischange:" + ischange);
        ShowUrl(QUERY_URL_Server);

        return ischange;
    }

    /**
     * Same step rule as the query chain, applied to URL_Server. For example, a timeout on the main
     * server switches it to LH; a second timeout switches it to CZ; a third returns false.
     */
    private boolean changeIQIYIUrlServer() {
        boolean ischange = false;
        if (URL_Server.equals(IQIYI_URL_Server)) {
            URL_Server = LH_IQIYI_URL_Server;
            ischange = true;
        } else if (URL_Server.equals(LH_IQIYI_URL_Server)) {
            URL_Server = CZ_IQIYI_URL_Server;
            ischange = true;
        }

        LogUtil.d("<2>URL_Server ischange:" + ischange);
        ShowUrl(URL_Server);

        return ischange;
    }

    /**
     * Steps the ALI query chain from main to LH to CZ and returns false from CZ or from any URL
     * outside the chain.
     */
    private boolean changeALIQueryUrlServer() {
        boolean ischange = false;
        if (QUERY_URL_Server.equals(ALI_QUERY_URL_Server)) {
            QUERY_URL_Server = LH_ALI_QUERY_URL_Server;
            ischange = true;
        } else if (QUERY_URL_Server.equals(LH_ALI_QUERY_URL_Server)) {
            QUERY_URL_Server = CZ_ALI_QUERY_URL_Server;
            ischange = true;
        }

        LogUtil.d("<2>QUERY_URL_Server ischange:" + ischange);
        ShowUrl(QUERY_URL_Server);

        return ischange;
    }

    /**
     * Steps the ALI account chain from main to LH to CZ, with the same false result at the end of
     * the chain.
     */
    private boolean changeALIUrlServer() {
        boolean ischange = false;
        if (URL_Server.equals(ALI_URL_Server)) {
            URL_Server = LH_ALI_URL_Server;
            ischange = true;
        } else if (URL_Server.equals(LH_ALI_URL_Server)) {
            URL_Server = CZ_ALI_URL_Server;
            ischange = true;
        }
        LogUtil.d("<2>URL_Server ischange:" + ischange);
        ShowUrl(URL_Server);

        return ischange;
    }

    /**
     * Steps the BESTV query chain from main to LH to CZ, with the same false result at the end of
     * the chain.
     */
    private boolean changeBESTVQueryUrlServer() {
        boolean ischange = false;
        if (QUERY_URL_Server.equals(BESTV_QUERY_URL_Server)) {
            QUERY_URL_Server = LH_BESTV_QUERY_URL_Server;
            ischange = true;
        } else if (QUERY_URL_Server.equals(LH_BESTV_QUERY_URL_Server)) {
            QUERY_URL_Server = CZ_BESTV_QUERY_URL_Server;
            ischange = true;
        }

        LogUtil.d("<2>QUERY_URL_Server ischange:" + ischange);
        ShowUrl(QUERY_URL_Server);

        return ischange;
    }

    /**
     * Steps the BESTV account chain from main to LH to CZ, with the same false result at the end
     * of the chain.
     */
    private boolean changeBESTVUrlServer() {
        boolean ischange = false;
        if (URL_Server.equals(BESTV_URL_Server)) {
            URL_Server = LH_BESTV_URL_Server;
            ischange = true;
        } else if (URL_Server.equals(LH_BESTV_URL_Server)) {
            URL_Server = CZ_BESTV_URL_Server;
            ischange = true;
        }
        LogUtil.d("<2>URL_Server ischange:" + ischange);
        ShowUrl(URL_Server);

        return ischange;
    }

    /**
     * A reply counts as a transport failure only when it is exactly one of three error names,
     * ignoring case. Any other text, including an SSL error name or a JSON body that reports an
     * error, is returned to the caller without retrying.
     */
    private boolean isTimeOutException(String json) {
        boolean ret = false;
        if (!TextUtils.isEmpty(json)) {
            if (json.equalsIgnoreCase("SocketTimeoutException")) {
                LogUtil.d("Exception-----SocketTimeoutException");
                ret = true;
            } else if (json.equalsIgnoreCase("ConnectTimeoutException")) {
                LogUtil.d("Exception----ConnectTimeoutException");
                ret = true;
            } else if (json.equalsIgnoreCase("IOException")) {
                LogUtil.d("Exception----IOException");
                ret = true;
            }
        }
        return ret;
    }

    /***
     * Purpose：SignInWithPhoneNumber
     * Output：result json
     */
    public String SignInWithPhoneNumber(String Account, String Password, String ClientID, Boolean encryption) {
        // Posts once to the current account server. While the reply is a timeout string and the
        // chain can still advance, the same body is re-posted to the next server. If the chain
        // ends, the last error string is returned.
        String json = "";
        String LoginRequestJson = getLoginRequestJson(Account, Password, ClientID, encryption);
        String FullUrl = URL_Server + "/fsk_vip/SignInWithPhoneNumber";
        json = postData(FullUrl, LoginRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                FullUrl = URL_Server + "/fsk_vip/SignInWithPhoneNumber";
                json = postData(FullUrl, LoginRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get login request json body
     */
    private String getLoginRequestJson(String Account, String Password, String ClientID, Boolean encryption) {
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("Account", Account);
            obj.put("AccountType", AccountType);
            obj.put("ClientID", ClientID);
            // The password form depends on two flags. If usedSSO() is true, an Obtaindafu flag is
            // set and the password goes through RsaUtil.encrypt256. Otherwise, if encryption is
            // true, the password is sent as given, on the rule that the caller has already
            // transformed it. If both are false, it goes through ShaUtil.encrypt256. A null
            // encryption Boolean would fail to unbox, and the exception would be caught, leaving
            // the body "".
            if (usedSSO() == true) {
                obj.put("Obtaindafu", 1);
                obj.put("Password", RsaUtil.encrypt256(Password));
            } else if (encryption == true) {
                obj.put("Password", Password);
            } else {
                obj.put("Password", ShaUtil.encrypt256(Password));
            }
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：SignInWithAccessToken
     * Output：result json
     */
    public String SignInWithAccessToken(String Account, String AccessToken, String ClientID) {
        // Uses the same SignInWithPhoneNumber endpoint as the password login. The body carries
        // AccessToken in place of Password, and the server tells the two apart by which field is
        // present.
        String json = "";
        String LoginRequestJson = getAccessTokenLoginRequestJson(Account, AccessToken, ClientID);
        String FullUrl = URL_Server + "/fsk_vip/SignInWithPhoneNumber";
        json = postData(FullUrl, LoginRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                FullUrl = URL_Server + "/fsk_vip/SignInWithPhoneNumber";
                json = postData(FullUrl, LoginRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get AccessToken login request json body
     */
    private String getAccessTokenLoginRequestJson(String Account, String AccessToken, String ClientID) {
        // No password handling applies here. The token is placed in the body as given and is
        // masked only in the logs.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("Account", Account);
            obj.put("AccountType", AccountType);
            obj.put("ClientID", ClientID);
            obj.put("AccessToken", AccessToken);

            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    private String obtainClientID() {
        // The cached ClientID in SharedPreferences is used when present. Only an empty cache
        // triggers a GetClientID request, which can itself walk the failover chain. A successful
        // reply is saved, so later calls skip the network.
        String ClientID = SharedPreferenceUtil.getInstance(context).readSharedPreference("ClientID");
        if (TextUtils.isEmpty(ClientID)) {
            String result = getClientID();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String Code = jsonObject.getString("CODE");
                String Status = jsonObject.getString("Status");
                String Message = jsonObject.getString("Message");
                // Success requires CODE "1" and Status "Success", ignoring case for Status. Any
                // other combination yields "" and leaves the cache empty, so the next call asks
                // the server again.
                if (Code.equals("1") && Status.equalsIgnoreCase("Success")) {
                    JSONObject returnObjectJson = jsonObject.getJSONObject("ReturnObject");
                    ClientID = returnObjectJson.getString("ClientID");
                    SharedPreferenceUtil.getInstance(context).saveSharedPreference("ClientID", ClientID);
                } else {
                    ClientID = "";
                }
            } catch (JSONException e) {
                // A reply that is an error name rather than JSON, such as "IOException", fails to
                // parse and lands here. The branches then pick a matching resource string, and
                // ClientID is returned as "".
                e.printStackTrace();
                ClientID = "";
                if (result.equalsIgnoreCase(SocketTimeoutException)) {
                    String Msg = context.getResources().getString(R.string.Error_Msg_SocketTimeoutException);
                } else if (result.equalsIgnoreCase(ConnectTimeoutException)) {
                    String Msg = context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException);
                } else if (result.equalsIgnoreCase(IOException)) {
                    String Msg = context.getResources().getString(R.string.Error_Msg_IOException);
                } else if (result.equalsIgnoreCase(SSLHandshakeException)) {
                    String Msg = getSSLErrorMsg(context);
                } else if (result.equalsIgnoreCase(SerialNunberException)) {
                    String Msg = context.getResources().getString(R.string.Error_Msg_SNfail);
                } else {
                    String Msg = context.getResources().getString(R.string.Error_Msg_JSONException);
                }
            }catch (Exception e){
                e.printStackTrace();
                ClientID = "";
                String Msg = context.getResources().getString(R.string.Error_Msg_Exception);
            }
        }
        return ClientID;
    }

    /***
     * Purpose：request a new ClientID and store it
     * Output：ClientID, empty on failure
     */
    private String obtainNewClientID() {
        // Unlike obtainClientID, this method never reads the cache. It always asks the server and
        // overwrites the stored ClientID on success. The failure message comes from the server's
        // Message field or from a resource string.
        String ClientID = "";
        String Msg = "";
        String result = "";
        result = getClientID();
        try {
            JSONObject jsonObject = new JSONObject(result);
            String Code = jsonObject.getString("CODE");
            String Status = jsonObject.getString("Status");
            String Message = jsonObject.getString("Message");
            if (Code.equals("1") && Status.equalsIgnoreCase("Success")) {
                JSONObject returnObjectJson = jsonObject.getJSONObject("ReturnObject");
                ClientID = returnObjectJson.getString("ClientID");
                SharedPreferenceUtil.getInstance(context).saveSharedPreference("ClientID", ClientID);
            } else {
                ClientID = "";
                Msg = Message;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (result.equalsIgnoreCase(SocketTimeoutException)) {
                Msg = context.getResources().getString(R.string.Error_Msg_SocketTimeoutException);
            } else if (result.equalsIgnoreCase(ConnectTimeoutException)) {
                Msg = context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException);
            } else if (result.equalsIgnoreCase(IOException)) {
                Msg = context.getResources().getString(R.string.Error_Msg_IOException);
            } else if (result.equalsIgnoreCase(SSLHandshakeException)) {
                Msg = getSSLErrorMsg(context);
            } else if (result.equalsIgnoreCase(SerialNunberException)) {
                Msg = context.getResources().getString(R.string.Error_Msg_SNfail);
            } else {
                Msg = context.getResources().getString(R.string.Error_Msg_JSONException);
            }
        }catch (Exception e){
            e.printStackTrace();
            ClientID = "";
            Msg = context.getResources().getString(R.string.Error_Msg_Exception);
        }
        // The message is only logged. Callers see just the empty ClientID.
        if (TextUtils.isEmpty(ClientID) && !TextUtils.isEmpty(Msg)) {
            LogUtil.d("Error Msg = " + Msg);
        }
        return ClientID;
    }

    /**
     * Picks a device-time message when the clock is before 2018, because certificate validity
     * checks fail on a device whose clock is far behind. Otherwise it picks the generic SSL
     * handshake message.
     */
    private String getSSLErrorMsg(Context context) {
        String Msg = "";
        if (DeviceTimeBefore2K18()) {
            Msg = context.getResources().getString(R.string.Error_Msg_DeviceTimeError);
        } else {
            Msg = context.getResources().getString(R.string.Error_Msg_SSLHandshakeException);
        }
        return Msg;
    }

    /**
     * Compares the current time with 2018/01/01 00:00:00 parsed in the device's default time zone.
     * For example, a clock reset to 1970 returns true.
     */
    private boolean DeviceTimeBefore2K18() {
        boolean ret = false;
        Calendar mCal = Calendar.getInstance();
        Date DeviceTime = mCal.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse("2018/01/01 00:00:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        LogUtil.d("DeviceTime = " + DeviceTime.toString());
        LogUtil.d("date = " + date.toString());
        if (DeviceTime != null && date != null) {
            if (DeviceTime.before(date)) {
                ret = true;
            }
        }
        return ret;
    }

    /***
     * Purpose：GetClientID
     * Output：result json
     */
    public String getClientID() {
        // Unlike most calls, each retry rebuilds the body through getClientIDRequestJson, so
        // device data such as the MAC, serial and UDID is read again on every attempt.
        String json = "";
        String requestJson = getClientIDRequestJson();
        json = postData(URL_Server + "/fsk_vip/GetClientID", requestJson);
        LogUtil.d("-----GetClientID json = " + json);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/GetClientID", getClientIDRequestJson());
                LogUtil.d("-----GetClientID json = " + json);
            } else {
                break;
            }
        }

        return json;
    }

    /**
     * Chooses the serial source by platform. If the vendor is mstar or the manufacturer is cvte,
     * the manufacturer then decides: zentaria reads MstarDeviceInfo, mtc gets "", and any other,
     * such as cvte, reads persist.sys.fxc.sn. Every remaining device asks HisiDeviceInforImpl.
     */
    public String getSN() {
        String DeviceSerial = "";
        FxcDefine dm = FxcDefine.getInstance(context);
        if (dm.getVendor() == FxcDefine.Vendor.mstar || dm.getManufacturer() == FxcDefine.Manufacturer.cvte) {
            if (dm.getManufacturer() == FxcDefine.Manufacturer.zentaria) {
                DeviceSerial = getMStarTVSerialNumber();
            }else if(dm.getManufacturer() == FxcDefine.Manufacturer.mtc){
            }else{
                DeviceSerial = SystemPropUtil.getprop("persist.sys.fxc.sn", "");
            }
        } else {
            HisiDeviceInforImpl pHisiDeviceInforImpl = new HisiDeviceInforImpl();
            DeviceSerial = pHisiDeviceInforImpl.getDeviceSerial();
        }

        return DeviceSerial;
    }

    /**
     * Reads the cvte property when ro.board.manufacturer is "cvte" and otherwise asks
     * HisiDeviceInforImpl. Any exception leaves "".
     */
    private String getHisiSerialNumber() {
        String DeviceSerial = "";
        try {
            if (SystemPropUtil.getprop("ro.board.manufacturer", "").equals("cvte")) {
                DeviceSerial = SystemPropUtil.getprop("persist.sys.fxc.sn", "");

            } else {
                HisiDeviceInforImpl deviceInforImpl = new HisiDeviceInforImpl();
                DeviceSerial = deviceInforImpl.getDeviceSerial();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return DeviceSerial;
    }

    /**
     * Delegates to the MstarDeviceInfo singleton for this context without caching the result.
     */
    public String getMStarTVSerialNumber() {
        String DeviceSerial = "";
        DeviceSerial = MstarDeviceInfo.getInstance(context).getTVSerialNumber();
        return DeviceSerial;
    }

    /***
     * Purpose：get ClientID request json body
     */
    private String getClientIDRequestJson() {
        // Builds the GetClientID body with DeviceType "TV" and the eth0 MAC as DeviceID, plus a
        // DeviceInfo object. Getting UDID may block for several seconds on the Hisi path.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("DeviceType", "TV");
            obj.put("DeviceID", getEthernetMacAddress());
            JSONObject infoObj = new JSONObject();
            infoObj.put("sn", getSN());
            infoObj.put("brand", Build.BRAND);
            infoObj.put("model", getDeviceModel());
            infoObj.put("version", getVersion());
            infoObj.put("UDID", getUDID());
            obj.put("DeviceInfo", infoObj);

            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Always reads the wired interface eth0, so a device without it gets whatever NetTools returns
     * for a missing interface.
     */
    private String getEthernetMacAddress() {
        String MacAddress = "";
        MacAddress = NetTools.getMACAddress("eth0");
        return MacAddress;
    }

    /**
     * An empty mstar.build.mstartv property is taken to mean a Hisi board; any non-empty value
     * selects the Mstar branch.
     */
    private String getDeviceModel() {
        String DeviceModel = "";
        // check Hisi model
        if (SystemPropUtil.getprop("mstar.build.mstartv", "").equals("")) {
            DeviceModel = getHisiModel();
        }
        // check MSTAR model
        else {
            DeviceModel = getMstarModel();
        }
        return DeviceModel;
    }

    /**
     * A cvte board reads persist.sys.fxc.model, and other boards read ro.productname.
     */
    private String getHisiModel() {
        String DeviceModel = "";

        if (SystemPropUtil.getprop("ro.board.manufacturer", "").equals("cvte")) {
            DeviceModel = getCvteModel();
        } else {
            DeviceModel = SystemPropUtil.getprop("ro.productname", "");
        }

        return DeviceModel;
    }

    private String getCvteModel() {
        String DeviceModel = "";
        DeviceModel = SystemPropUtil.getprop("persist.sys.fxc.model", "");
        return DeviceModel;
    }

    private String getMstarModel() {
        String DeviceModel = "";
        DeviceModel = SystemPropUtil.getprop("persist.sys.fxc.model", "");
        return DeviceModel;
    }

    /**
     * Uses the same mstar.build.mstartv test as getDeviceModel. Hisi boards report the incremental
     * build from HisiDeviceInforImpl, and others report fxc.system.version.
     */
    private String getVersion() {
        String DeviceVersion = "";
        if (SystemPropUtil.getprop("mstar.build.mstartv", "").equals("")) {
            HisiDeviceInforImpl deviceInforImpl = new HisiDeviceInforImpl();
            DeviceVersion = deviceInforImpl.getDeviceIncremental();
        } else {
            DeviceVersion = getFxcVersion();
        }

        return DeviceVersion;
    }

    /**
     * Reports this app's own versionName. A missing package leaves "" rather than failing the
     * request.
     */
    private String getAccountApkVersionName() {
        String AccountVersionName = "";

        try {
            PackageInfo mPackageInfo =
                    context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0);
            AccountVersionName = mPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return AccountVersionName;
    }

    private String getFxcVersion() {
        String version = "";
        version = SystemPropUtil.getprop("fxc.system.version", "");
        return version;
    }

    /**
     * The cached DEVICE_UID is returned when present. Otherwise the UID is built by platform. The
     * Mstar and Hisi routes save what they find, but the mtc route does not, so mtc devices
     * rebuild the UID on every call.
     */
    public String getUDID() {
        String DEVICE_UID = "";
        DEVICE_UID = SharedPreferenceUtil.getInstance(context).readSharedPreference("DEVICE_UID");
        if (TextUtils.isEmpty(DEVICE_UID)) {
            FxcDefine dm = FxcDefine.getInstance(context);
            if (dm.getVendor() == FxcDefine.Vendor.mstar) {
                if (dm.getManufacturer() == FxcDefine.Manufacturer.mtc) {
                    DEVICE_UID = getMtcDeviceUID();
                } else {
                    DEVICE_UID = getMStarDeviceUID();
                }
            } else {
                DEVICE_UID = getHisiDeviceUID();
            }
        }
        LogUtil.d("------UDID = " + DEVICE_UID);
        return DEVICE_UID;
    }

    /**
     * A cvte board reads the UID synchronously from MstarDeviceInfo. Other boards start an
     * asynchronous lookup whose callback stores the result in SharedPreferences, then poll that
     * preference.
     */
    private String getHisiDeviceUID() {
        String deviceUID = null;
        if (SystemPropUtil.getprop("ro.board.manufacturer", "").equals("cvte")) {
            deviceUID = MstarDeviceInfo.getInstance(context).getDeviceUID();
        } else {
            LogUtil.d("init getHisiDeviceUID...");
            try {
                HisiDeviceInforImpl pHisiDeviceInforImpl = new HisiDeviceInforImpl();
                // The callback is the only writer of DEVICE_UID on this path. onError just logs,
                // and the polling loop then runs out its attempts and returns null.
                pHisiDeviceInforImpl.asyncGetDeviceUID(context, new PlatformDeviceCallback() {
                    @Override
                    public void onError(int errorCode) {
                        LogUtil.d("----UID-onError---:" + errorCode);
                    }

                    @Override
                    public void onDeviceUIDPrepared(String deviceUid) {
                        LogUtil.d("----UID-onDeviceUIDPrepared--->:" + deviceUid);
                        if (!TextUtils.isEmpty(deviceUid)) {
                            SharedPreferenceUtil.getInstance(context).saveSharedPreference("DEVICE_UID", deviceUid);
                        } else {
                            LogUtil.d("deviceUID not right");
                        }
                    }
                });
                // The preference is polled every 2000 ms up to three times, so the calling thread
                // can block for about 6 seconds before null is returned.
                int retry = 0;
                while ((TextUtils.isEmpty(deviceUID)) && (retry < 3)) {
                    LogUtil.d("wait for get deviceUID ...");
                    try {
                        Thread.sleep(2000L);
                        deviceUID = SharedPreferenceUtil.getInstance(context).readSharedPreference("DEVICE_UID");
                        retry++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.d("----UID-Exception");
            }
        }
        return deviceUID;
    }

    /**
     * An empty UID is stored as "", which leaves the cache empty so getUDID asks again next time.
     * A non-empty UID is stored and reused.
     */
    public String getMStarDeviceUID() {
        String deviceUID = "";
        try {
            deviceUID = MstarDeviceInfo.getInstance(context).getDeviceUID();
            LogUtil.d("getMStarDeviceUID:" + deviceUID);
            if (TextUtils.isEmpty(deviceUID)) {
                LogUtil.d("deviceUID not right");
                deviceUID = "";
                SharedPreferenceUtil.getInstance(context).saveSharedPreference("DEVICE_UID", "");
            } else {
                SharedPreferenceUtil.getInstance(context).saveSharedPreference("DEVICE_UID", deviceUID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceUID;
    }

    /**
     * Concatenates the TV serial, the eth0 MAC from sysfs and the chip id with no separator. For
     * example, "" + "00:11:22:33:44:55" + "abc" gives "00:11:22:33:44:55abc". A missing part just
     * shortens the result.
     */
    private String getMtcDeviceUID() {
        String UID = "";
        String tvSN = getMtcTvSn();
        String ethMac = getMtcEthMac();
        String deviceChipId = getMtcDeviceChipId();
        UID = tvSN + ethMac + deviceChipId;
        LogUtil.d("getMtcDeviceUID = " + UID);
        return UID;
    }

    public static String getMtcTvSn() {
        return "";
    }

    /**
     * Reads the eth0 address file in chunks of up to 24 chars until end of file. Any failure is
     * logged and whatever was read so far is returned.
     */
    public static String getMtcEthMac() {
        StringBuilder result = new StringBuilder(12);
        String macPath = "/sys/class/net/eth0/address";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(macPath));
            char[] buf = new char[24];
            int numRead;

            while ((numRead = reader.read(buf)) > 0) {
                result.append(buf, 0, numRead);
            }
        } catch (Exception e) {
            LogUtil.e("Couldn't read mac address" + e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        // The trim removes the trailing newline that the sysfs file ends with.
        return result.toString().trim();
    }


    /**
     * Returns the mstar.chip.id property, or "" when it is unset or the read throws.
     */
    public String getMtcDeviceChipId() {
        String chipId = "";
        try {
            chipId = SystemPropUtil.getprop("mstar.chip.id", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return chipId;
    }

    /***
     * Purpose：CreateWithPhoneNumber
     * Output：result json
     */
    public String CreateWithPhoneNumber(RegisterDM dm) {
        // Registration goes through the account server chain with the usual timeout failover. The
        // body is built once and re-posted unchanged.
        String json = "";
        String RegisterRequestJson = getRegisterRequestJson(dm);
        String FullUrl = URL_Server + "/fsk_vip/CreateWithPhoneNumber";
        json = postData(FullUrl, RegisterRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                FullUrl = URL_Server + "/fsk_vip/CreateWithPhoneNumber";
                json = postData(FullUrl, RegisterRequestJson);
            } else
                break;
        }

        return json;
    }

    /**
     * ConfirmPassword is filled from the same getter as Password, so the two always match.
     * Fingerprint and ChallengeToken travel inside a nested SecureTicket object.
     */
    private String getRegisterRequestJson(RegisterDM dm) {
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("Account", dm.getAccount());
            obj.put("CountryCode", RegionCode);
            obj.put("AccountType", AccountType);
            obj.put("Password", dm.getPassword());
            obj.put("ConfirmPassword", dm.getPassword());
            obj.put("DisplayName", dm.getDisplayName());
            obj.put("Gender", dm.getGender());
            obj.put("Birthday", dm.getBirthday());

            JSONObject dataObj = new JSONObject();
            dataObj.put("Fingerprint", dm.getFingerprint());
            dataObj.put("ChallengeToken", dm.getChallengeToken());

            obj.put("SecureTicket", dataObj);
            if (usedSSO() == true) {
                obj.put("Obtaindafu", 1);
            }
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：GetLoginStatus_v2
     * Output：result json
     */
    public String GetLoginStatus_v2(String ClientID, String accessToken) {
        // Runs on the query chain, so a timeout here advances QUERY_URL_Server and leaves
        // URL_Server alone.
        String json = "";
        String RegisterRequestJson = getLoginStatusRequestJson(ClientID, accessToken);
        String FullUrl = QUERY_URL_Server + "/fsk_vip_query/GetLoginStatus_v2";
        json = postData(FullUrl, RegisterRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextQUERY_URL_Server()) {
                FullUrl = QUERY_URL_Server + "/fsk_vip_query/GetLoginStatus_v2";
                json = postData(FullUrl, RegisterRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get login status request json body
     */
    private String getLoginStatusRequestJson(String clientID, String accessToken) {
        // ClientID and AccessToken are left out when empty, so the server can tell a missing value
        // from an empty one.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            if (!TextUtils.isEmpty(clientID)) {
                obj.put("ClientID", clientID);
            }
            if (!TextUtils.isEmpty(accessToken)) {
                obj.put("AccessToken", accessToken);
            }
            // Any site containing BESTV_site is sent as the fixed list "BESTV,BESTV:PPTV,PPTV"
            // rather than the single site name. Other sites send their value as is.
            if (site.contains(BESTV_site)) {
                obj.put("Site", "BESTV,BESTV:PPTV,PPTV");
            } else {
                obj.put("Site", site);
            }
            if (usedSSO() == true) {
                obj.put("Obtaindafu", 1);
            }
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：DescribeServiceRights
     * Output：result json
     */
    public String DescribeServiceRights() {
        // The body depends only on the device, through Type and UDID, not on a user. It is built
        // once before the retry loop.
        String json = "";
        String QueryFreeVipRequestJson = getQueryFreeVipRequestJson();
        json = postData(QUERY_URL_Server + "/fsk_vip_query/DescribeServiceRights", QueryFreeVipRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextQUERY_URL_Server()) {
                json = postData(QUERY_URL_Server + "/fsk_vip_query/DescribeServiceRights", QueryFreeVipRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get QueryFreeVip request json body
     */
    private String getQueryFreeVipRequestJson() {
        // Getting UDID may block on the Hisi path while the asynchronous lookup is polled.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("Type", Type);
            obj.put("UDID", getUDID());
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：QueryDeviceRights
     * Output：result json
     */
    public String QueryDeviceRights(String AccessToken) {
        // Runs on the query chain with the standard timeout failover.
        String json = "";
        String QueryDeviceRightsRequestJson = getQueryDeviceRightsRequestJson(AccessToken);
        json = postData(QUERY_URL_Server + "/fsk_vip_query/QueryDeviceRights", QueryDeviceRightsRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextQUERY_URL_Server()) {
                json = postData(QUERY_URL_Server + "/fsk_vip_query/QueryDeviceRights", QueryDeviceRightsRequestJson);
            } else
                break;
        }

        return json;
    }


    /***
     * Purpose：get QueryDeviceRights request json body
     */
    private String getQueryDeviceRightsRequestJson(String AccessToken) {
        // Combines device identity (Type, UDID) with the user's token and the site, using the same
        // BESTV expansion rule as the login-status body.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("Type", Type);
            obj.put("UDID", getUDID());
            obj.put("AccessToken", AccessToken);
            if (site.contains(BESTV_site)) {
                obj.put("Site", "BESTV,BESTV:PPTV,PPTV");
            } else {
                obj.put("Site", site);
            }
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：QueryPurchaseRecords
     * Output：result json
     */
    public String QueryPurchaseRecords(String AccessToken, String start, String end) {
        // start and end are passed through as strings without any checks; their format is whatever
        // the server expects.
        String json = "";
        String QueryPurchaseRecordsRequestJson = getQueryPurchaseRecordsRequestJson(AccessToken, start, end);
        json = postData(QUERY_URL_Server + "/fsk_vip_query/QueryPurchaseRecords", QueryPurchaseRecordsRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextQUERY_URL_Server()) {
                json = postData(QUERY_URL_Server + "/fsk_vip_query/QueryPurchaseRecords", QueryPurchaseRecordsRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get QueryPurchaseRecords request json body
     */
    private String getQueryPurchaseRecordsRequestJson(String AccessToken, String start, String end) {
        // Start, End and AccessToken are always present; a null argument is simply absent after
        // serialisation by org.json.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("Start", start);
            obj.put("End", end);
            obj.put("AccessToken", AccessToken);
            if (site.contains(BESTV_site)) {
                obj.put("Site", "BESTV,BESTV:PPTV,PPTV");
            } else {
                obj.put("Site", site);
            }
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：QueryUserInfo
     * Output：result json
     */
    public String QueryUserInfo(String AccessToken) {
        // Uses the account chain, not the query chain, even though it only reads data.
        String json = "";
        String QueryUserInfoRequestJson = getQueryUserInfoRequestJson(AccessToken);
        json = postData(URL_Server + "/fsk_vip/QueryUserInfo", QueryUserInfoRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/QueryUserInfo", QueryUserInfoRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get QueryUserInfo request json body
     */
    private String getQueryUserInfoRequestJson(String AccessToken) {
        // The body carries only AccessToken; the log masks its value.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("AccessToken", AccessToken);
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：EditUserInfo
     * Output：result json
     */
    public String EditUserInfo(String AccessToken, String DisplayName, String Gender, String Birthday) {
        // Posts the profile fields to EditUserInfo on the account chain with the standard timeout
        // failover.
        String json = "";
        String EditUserInfoRequestJson = getEditUserInfoRequestJson(
                AccessToken, DisplayName, Gender, Birthday);
        json = postData(URL_Server + "/fsk_vip/EditUserInfo", EditUserInfoRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/EditUserInfo", EditUserInfoRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get EditUserInfo request json body
     */
    private String getEditUserInfoRequestJson(String AccessToken, String DisplayName, String Gender, String Birthday) {
        // Every field is put even when empty. A null argument removes the key, because org.json
        // drops keys whose value is null.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("AccessToken", AccessToken);
            obj.put("DisplayName", DisplayName);
            obj.put("Gender", Gender);

            obj.put("Birthday", Birthday);

            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /***
     * Purpose：ObtainServiceRights
     * Output：result json
     */
    public String ObtainServiceRights(String AccessToken) {
        // Posts once and re-posts the same body down the account chain on each timeout reply.
        String json = "";
        String ObtainServiceRightsRequestJson = getObtainServiceRightsRequestJson(AccessToken);
        json = postData(URL_Server + "/fsk_vip/ObtainServiceRights", ObtainServiceRightsRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/ObtainServiceRights", ObtainServiceRightsRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get ObtainServiceRights request json body
     */
    private String getObtainServiceRightsRequestJson(String AccessToken) {
        // Pairs the device UDID with the user's token.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("UDID", getUDID());
            obj.put("AccessToken", AccessToken);
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：GetPurchasability_v2
     * Output：result json
     */
    public String GetPurchasability_v2(String Type, String AccessToken, String Version, String clientID) {
        // The Type parameter shadows the class constant, so this call sends the caller's value,
        // not "2".
        String json = "";
        String GetPurchasabilityRequestJson = getPurchasabilityRequestJson(Type, AccessToken, Version, clientID);
        json = postData(QUERY_URL_Server + "/fsk_vip_query/GetPurchasability_v2", GetPurchasabilityRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextQUERY_URL_Server()) {
                json = postData(QUERY_URL_Server + "/fsk_vip_query/GetPurchasability_v2", GetPurchasabilityRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get GetPurchasability request json body
     */
    private String getPurchasabilityRequestJson(String Type, String AccessToken, String Version, String clientID) {
        // Building this body can cause network traffic: an empty clientID triggers
        // obtainNewClientID, which calls GetClientID before the purchasability request itself is
        // sent.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("Type", Type);
            if (TextUtils.isEmpty(clientID)) {
                obj.put("ClientId", obtainNewClientID());
            } else {
                obj.put("ClientId", clientID);
            }

            // The BESTV check here uses equalsIgnoreCase, where the other builders use contains.
            // Because getPropSDK only ever returns the exact constant, both tests give the same
            // result.
            if (site.equalsIgnoreCase(BESTV_site)) {
                obj.put("Site", "BESTV,BESTV:PPTV,PPTV");
            } else obj.put("Site", site);

            // Adds PackageType "isAutoMonth" only when persist.sys.fxc.viprenewals is "1". The
            // property is read on each call.
            if (vipShowRenewals()) {
                obj.put("PackageType", "isAutoMonth");
            }

            if (!TextUtils.isEmpty(AccessToken)) {
                obj.put("AccessToken", AccessToken);
            }

            if (!TextUtils.isEmpty(Version)) {
                obj.put("Version", Version);
            }
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public static boolean vipShowRenewals() {
        // Any value other than "1", ignoring case, including an unset property, means false.
        String vipShowRenewals = SystemPropUtil.getprop("persist.sys.fxc.viprenewals", "");
        if (vipShowRenewals.equalsIgnoreCase("1")) {
            return true;
        } else return false;
    }

    /**
     * 是否使用sso口令登录
     */
    public static boolean usedSSO() {
        // Every builder that checks this adds Obtaindafu and, for password login, switches the
        // password transform. With false, none of those changes apply.
        return false;
    }

    public static boolean transviprights() {
        // Returns true only when the SDK property contains "IQIYI" and
        // persist.sys.fxc.transviprights is exactly "1". Because contains is used, "TEST_IQIYI"
        // also qualifies. For example, sdk "TEST_IQIYI" with "1" gives true, and sdk "ALI" with
        // "1" gives false.
        String SSOusedLogin = SystemPropUtil.getprop("persist.sys.fxc.sdk", "");
        String transviprights = SystemPropUtil.getprop("persist.sys.fxc.transviprights", "0");
        if (SSOusedLogin.contains(IQIYI_site) && transviprights.equals("1")) {
            return true;
        } else return false;
    }

    public static boolean iqyplatform() {
        // Reads the property again instead of using the site field, so the answer can change if
        // the property changes after construction. Any value containing "IQIYI" counts, test modes
        // included.
        String SSOusedLogin = SystemPropUtil.getprop("persist.sys.fxc.sdk", "");
        if (SSOusedLogin.contains(IQIYI_site)) {
            return true;
        } else return false;
    }

    /***
     * Purpose：BuyVip
     * Output：result json
     */
    public String BuyVip(String AccessToken, String PackageId, String CDId, String CDname, String Provider,
                         String VipUUID, Integer isAuto, String AliUUID) {
        // An empty AliUUID argument is replaced by the last one stored. A non-empty one is stored
        // for later calls, so an earlier purchase's value is carried into one that did not supply
        // it.
        String json = "";
        if (TextUtils.isEmpty(AliUUID)) {
            AliUUID = SharedPreferenceUtil.getInstance(context).readSharedPreference("AliUUID");
        } else {
            SharedPreferenceUtil.getInstance(context).saveSharedPreference("AliUUID", AliUUID);
        }
        String BuyVipRequestJson = getBuyVipRequestJson(AccessToken, PackageId, CDId, CDname,
                Provider, VipUUID, isAuto, AliUUID);
        json = postData(URL_Server + "/fsk_vip/BuyVip", BuyVipRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/BuyVip", BuyVipRequestJson);
            } else break;
        }
        return json;
    }

    /***
     * Purpose：get BuyVip request json body
     */
    private String getBuyVipRequestJson(String AccessToken, String PackageId, String CDId, String CDname,
                                        String Provider, String VipUUID, Integer isAuto, String AliUUID) {
        // The provider goes out under the key "Provide", and PayMethod is always "". The server
        // contract depends on these exact keys.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("AccessToken", AccessToken);
            obj.put("PackageId", PackageId);
            obj.put("CDId", CDId);
            obj.put("CDName", CDname);
            obj.put("Provide", Provider);
            obj.put("PayMethod", "");
            obj.put("VipUUID", VipUUID);
            obj.put("IsAuto", isAuto);

            // TRANSFER is added only when transviprights() holds for the current properties.
            if (transviprights() == true) {
                obj.put("fskIdentificationCode", "TRANSFER");
            }

            if (!TextUtils.isEmpty(AliUUID)) {
                obj.put("AliUUID", AliUUID);
            }
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：GetPayOrderStatus
     * Output：result json
     */
    public String GetPayOrderStatus(String PayOrderID, String OrderId, String SourceId) {
        // This overload sends only order identifiers. OrderId and SourceId are omitted when empty,
        // and PayOrderId is always put.
        String json = "";
        String GetPayOrderStatusRequestJson = getPayOrderStatusRequestJson(PayOrderID, OrderId, SourceId);
        json = postData(QUERY_URL_Server + "/fsk_vip_query/GetPayOrderStatus", GetPayOrderStatusRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextQUERY_URL_Server()) {
                json = postData(QUERY_URL_Server + "/fsk_vip_query/GetPayOrderStatus", GetPayOrderStatusRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get GetPayOrderStatus request json body
     */
    private String getPayOrderStatusRequestJson(String PayOrderId, String OrderId, String SourceId) {
        // Builds the minimal body; unlike the five-argument overload it carries no device, token
        // or site fields.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("PayOrderId", PayOrderId);
            if (!TextUtils.isEmpty(OrderId)) {
                obj.put("OrderId", OrderId);
            }
            if (!TextUtils.isEmpty(SourceId)) {
                obj.put("SourceId", SourceId);
            }
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：GetPayOrderStatus
     * Output：result json
     */
    public String GetPayOrderStatus(String PayOrderID, String OrderId, String SourceId, String AccessToken, String ReturnVipRights) {
        // This overload also asks for the user's rights. Its body adds returnVipRights, Type,
        // UDID, AccessToken and Site.
        String json = "";
        String GetPayOrderStatusRequestJson = getPayOrderStatusRequestJson(PayOrderID, OrderId, SourceId, AccessToken, ReturnVipRights);
        json = postData(QUERY_URL_Server + "/fsk_vip_query/GetPayOrderStatus", GetPayOrderStatusRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextQUERY_URL_Server()) {
                json = postData(QUERY_URL_Server + "/fsk_vip_query/GetPayOrderStatus", GetPayOrderStatusRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get GetPayOrderStatus request json body
     */
    private String getPayOrderStatusRequestJson(String PayOrderId, String OrderId, String SourceId, String AccessToken, String ReturnVipRights) {
        // returnVipRights is sent as the caller's string. Site follows the same BESTV expansion
        // rule as the other query bodies.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("PayOrderId", PayOrderId);
            if (!TextUtils.isEmpty(OrderId)) {
                obj.put("OrderId", OrderId);
            }
            obj.put("returnVipRights", ReturnVipRights);
            obj.put("Type", Type);
            obj.put("UDID", getUDID());
            obj.put("AccessToken", AccessToken);
            if (site.contains(BESTV_site)) {
                obj.put("Site", "BESTV,BESTV:PPTV,PPTV");
            } else {
                obj.put("Site", site);
            }
            if (!TextUtils.isEmpty(SourceId)) {
                obj.put("SourceId", SourceId);
            }
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /***
     * Purpose：AsyncActCodeConversionNew
     * Output：result json
     */
    public String AsyncActCodeConversionNew(String AccessToken, String ImgSecretCode, String ActCode, String ImgCode) {
        // Despite the Async prefix, this runs synchronously on the caller's thread. It posts to
        // ActCodeConversionNew with the standard account-chain failover.
        String json = "";
        String AsyncActCodeConversionNewRequestJson = getAsyncActCodeConversionNewRequestJson(
                AccessToken, ImgSecretCode, ActCode, ImgCode);
        json = postData(URL_Server + "/fsk_vip/ActCodeConversionNew", AsyncActCodeConversionNewRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/ActCodeConversionNew", AsyncActCodeConversionNewRequestJson);
            } else
                break;
        }
        return json;
    }

    /***
     * Purpose：get AsyncActCodeConversionNew request json body
     */
    private String getAsyncActCodeConversionNewRequestJson(String AccessToken, String ImgSecretCode, String ActCode, String ImgCode) {
        // The site value is sent twice inside Info, as both Site and Provider, with no BESTV
        // expansion.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("ImgSecretCode", ImgSecretCode);
            obj.put("ActCode", ActCode);
            obj.put("ImgCode", ImgCode);
            obj.put("AccessToken", AccessToken);

            JSONObject infoObj = new JSONObject();
            infoObj.put("Site", site);
            infoObj.put("Provider", site);
            obj.put("Info", infoObj);
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：SendRegisterAccount
     * Output：result json
     */
    public String SendRegisterAccount(String phoneNumber) {
        // Building the body may hit the network, because obtainClientID requests a ClientID when
        // none is cached.
        String json = "";
        String SendRegisterAccountRequestJson = getSendRegisterAccountRequestJson(phoneNumber);
        json = postData(URL_Server + "/fsk_vip/SendRegisterAccount", SendRegisterAccountRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/SendRegisterAccount", SendRegisterAccountRequestJson);
            } else
                break;
        }
        return json;
    }

    /***
     * Purpose：get SendRegisterAccount request json body
     */
    private String getSendRegisterAccountRequestJson(String phoneNumber) {
        // If no ClientID can be obtained, the key is still put with "" and the SMS request is sent
        // anyway.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();

            obj.put("RegionCode", RegionCode);
            obj.put("LocalCode", phoneNumber);
            obj.put("AccountType", AccountType);
            obj.put("ClientID", obtainClientID());
            if (usedSSO() == true) {
                obj.put("Obtaindafu", 1);
            }
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：VerifyRegisterAccount
     * Output：result json
     */
    public String VerifyRegisterAccount(String phoneNumber, String Captcha, String SmsToken) {
        // Confirms the registration code on the account chain with the standard timeout failover.
        String json = "";
        String VerifyRegisterAccountRequestJson = getVerifyRegisterAccountRequestJson(
                phoneNumber, Captcha, SmsToken);
        json = postData(URL_Server + "/fsk_vip/VerifyRegisterAccount", VerifyRegisterAccountRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/VerifyRegisterAccount", VerifyRegisterAccountRequestJson);
            } else
                break;
        }
        return json;
    }

    /***
     * Purpose：get VerifyRegisterAccount request json body
     */
    private String getVerifyRegisterAccountRequestJson(String phoneNumber, String Captcha, String SmsToken) {
        // Carries the phone number with the captcha and the SMS token. The number is split into
        // RegionCode and LocalCode, as in the send step.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("RegionCode", RegionCode);
            obj.put("LocalCode", phoneNumber);
            obj.put("AccountType", AccountType);
            obj.put("Captcha", Captcha);
            obj.put("SmsToken", SmsToken);
            if (usedSSO() == true) {
                obj.put("Obtaindafu", 1);
            }
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /***
     * Purpose：SendChangePassword
     * Output：result json
     */
    public String SendChangePassword(String phoneNumber) {
        // Sends the password-change SMS request. The body is built once, with a possible ClientID
        // fetch, and then reused on each retry.
        String json = "";
        String SendChangePasswordRequestJson = getSendChangePasswordRequestJson(phoneNumber);
        json = postData(URL_Server + "/fsk_vip/SendChangePassword", SendChangePasswordRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/SendChangePassword", SendChangePasswordRequestJson);
            } else
                break;
        }
        return json;
    }

    /***
     * Purpose：get SendChangePassword request json body
     */
    private String getSendChangePasswordRequestJson(String phoneNumber) {
        // Same shape as the register SMS body, without the Obtaindafu flag.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("RegionCode", RegionCode);
            obj.put("LocalCode", phoneNumber);
            obj.put("AccountType", AccountType);
            obj.put("ClientID", obtainClientID());
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：VerifyChangePassword
     * Output：result json
     */
    public String VerifyChangePassword(String phoneNumber, String Captcha, String SmsToken) {
        // Confirms the password-change code on the account chain.
        String json = "";
        String VerifyChangePasswordRequestJson = getVerifyChangePasswordRequestJson(phoneNumber, Captcha, SmsToken);
        json = postData(URL_Server + "/fsk_vip/VerifyChangePassword", VerifyChangePasswordRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/VerifyChangePassword", VerifyChangePasswordRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get VerifyChangePassword request json body
     */
    private String getVerifyChangePasswordRequestJson(String phoneNumber, String Captcha, String SmsToken) {
        // Verification bodies carry no ClientID; only the send step includes it.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("RegionCode", RegionCode);
            obj.put("LocalCode", phoneNumber);
            obj.put("AccountType", AccountType);
            obj.put("Captcha", Captcha);
            obj.put("SmsToken", SmsToken);

            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：ChangePasswordUseTicket
     * Output：result json
     */
    public String ChangePasswordUseTicket(ChangePasswordDM mChangePasswordDM) {
        // Sets a new password using the secure ticket from an earlier verification step.
        String json = "";
        String ChangePasswordUseTicketRequestJson = getChangePasswordUseTicketRequestJson(mChangePasswordDM);
        json = postData(URL_Server + "/fsk_vip/ChangePasswordUseTicket", ChangePasswordUseTicketRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/ChangePasswordUseTicket", ChangePasswordUseTicketRequestJson);
            } else
                break;
        }
        return json;

    }

    /***
     * Purpose：get ChangePasswordUseTicket request json body
     */
    private String getChangePasswordUseTicketRequestJson(ChangePasswordDM mChangePasswordDM) {
        // Password and ConfirmPassword come from separate getters here, so a mismatch is passed on
        // for the server to reject.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();

            obj.put("Password", mChangePasswordDM.getPassword());
            obj.put("ConfirmPassword", mChangePasswordDM.getConfirmPassword());
            obj.put("AccountType", AccountType);

            JSONObject infoObj = new JSONObject();
            infoObj.put("Fingerprint", mChangePasswordDM.getFingerprint());
            infoObj.put("ChallengeToken", mChangePasswordDM.getChallengeToken());
            obj.put("SecureTicket", infoObj);

            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /***
     * Purpose：ImgSecretCode
     * Output：result json
     */
    public String ImgSecretCode() {
        // A plain GET through HttpHelper with no body, so no TvInfo is attached and nothing is
        // logged through ShowUrl. It fails over on the same error strings as the POST calls.
        String json = "";
        json = HttpHelper.getJsonContent(URL_Server + "/fsk_vip/ImgSecretCode");
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = HttpHelper.getJsonContent(URL_Server + "/fsk_vip/ImgSecretCode");
            } else
                break;
        }
        return json;
    }

    /**
     * Purpose：ImgRandomCode
     * Output：image url
     */
    public String ImgRandomCode(String imgSecretCode) {
        // Only builds a URL for the current account server. No request is made and no failover is
        // possible. imgSecretCode is appended without URL encoding.
        return URL_Server + "/fsk_vip/ImgRandomCode?imgSecretCode=" + imgSecretCode;
    }

    /***
     * Purpose：Logout
     * Output：result json
     */
    public String Logout(String AccessToken) {
        // Logs the token out on the account chain with the standard timeout failover.
        String json = "";
        String LogoutRequestJson = getLogoutRequestJson(AccessToken);
        json = postData(URL_Server + "/fsk_vip/Logout", LogoutRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/Logout", LogoutRequestJson);
            } else
                break;
        }
        return json;
    }

    /***
     * Purpose：get Logout request json body
     */
    private String getLogoutRequestJson(String AccessToken) {
        // Only the token is sent, and it is masked in the request log.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("AccessToken", AccessToken);
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：SendChangeAccount
     * Output：result json
     */
    public String SendChangeAccount(String phoneNumber) {
        // Sends the change-account SMS request. As with the other send steps, the body may trigger
        // a ClientID fetch.
        String json = "";
        String SendChangeAccountRequestJson = getSendChangeAccountRequestJson(phoneNumber);
        json = postData(URL_Server + "/fsk_vip/SendChangeAccount", SendChangeAccountRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/SendChangeAccount", SendChangeAccountRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get SendChangeAccount request json body
     */
    private String getSendChangeAccountRequestJson(String phoneNumber) {
        // Carries the phone number and the ClientID from obtainClientID; an empty ClientID is
        // still sent.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("RegionCode", RegionCode);
            obj.put("LocalCode", phoneNumber);
            obj.put("AccountType", AccountType);
            obj.put("ClientID", obtainClientID());
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：VerifyChangeAccount
     * Output：result json
     */
    public String VerifyChangeAccount(String phoneNumber, String Captcha, String SmsToken) {
        // Confirms the change-account code on the account chain.
        String json = "";
        String VerifyChangeAccountRequestJson = getVerifyChangeAccountRequestJson(phoneNumber, Captcha, SmsToken);
        json = postData(URL_Server + "/fsk_vip/VerifyChangeAccount", VerifyChangeAccountRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/VerifyChangeAccount", VerifyChangeAccountRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get VerifyChangeAccount request json body
     */
    private String getVerifyChangeAccountRequestJson(String phoneNumber, String Captcha, String SmsToken) {
        // Same shape as the other verification bodies, with no ClientID.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("RegionCode", RegionCode);
            obj.put("LocalCode", phoneNumber);
            obj.put("AccountType", AccountType);
            obj.put("Captcha", Captcha);
            obj.put("SmsToken", SmsToken);
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    /***
     * Purpose：ChangeAccount
     * Output：result json
     */
    public String ChangeAccount(String AccessToken, String Account, String Password) {
        // Moves the account to a new phone number and password for the session identified by
        // AccessToken.
        String json = "";
        String ChangeAccountRequestJson = getChangeAccountRequestJson(AccessToken, Account, Password);
        json = postData(URL_Server + "/fsk_vip/ChangeAccount", ChangeAccountRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/ChangeAccount", ChangeAccountRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get ChangeAccount request json body
     */
    private String getChangeAccountRequestJson(String AccessToken, String Account, String Password) {
        // Uses the key CountryCode where the SMS bodies use RegionCode, with the same "+86" value.
        // Password is masked in logs.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("CountryCode", RegionCode);
            obj.put("Account", Account);
            obj.put("Password", Password);
            obj.put("AccessToken", AccessToken);
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /***
     * Purpose：ChangePassword
     * Output：result json
     */
    public String ChangePassword(ChangePasswordDM changePasswordDM) {
        // Changes the password for a known account using the old password.
        String json = "";
        String ChangePasswordRequestJson = getChangePasswordRequestJson(changePasswordDM);
        json = postData(URL_Server + "/fsk_vip/ChangePassword", ChangePasswordRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/ChangePassword", ChangePasswordRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get ChangePassword request json body
     */
    private String getChangePasswordRequestJson(ChangePasswordDM changePasswordDM) {
        // Sends the old, new and confirmation passwords as given. All three keys match the
        // maskSecrets pattern.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("Account", changePasswordDM.getAccount());
            obj.put("OldPassword", changePasswordDM.getOldPassword());
            obj.put("Password", changePasswordDM.getPassword());
            obj.put("ConfirmPassword", changePasswordDM.getConfirmPassword());

            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /***
     * Purpose：get login page url of the first usable server
     * Output：url, null if none is usable
     */
    public String getLoginUrl(String clientId) {
        // Returns null when clientId is empty. Otherwise each server is probed with a GET, and any
        // unusable result, not only a timeout, advances the account chain. For example, if main
        // and LH are unusable and CZ answers, the CZ URL is returned and URL_Server stays on CZ.
        String url = null;
        if (!TextUtils.isEmpty(clientId)) {
            boolean usable = OkHttpsHelper.checkServerUsable(
                    URL_Server + "/fsk_vip/index.html?ClientID=" + clientId, null, null, HttpHelper.GET);
            // The loop ends either at the first usable server or when the chain cannot advance,
            // which leaves usable false and the result null.
            while (!usable) {
                if (changeToNextURL_Server()) {
                    usable = OkHttpsHelper.checkServerUsable(
                            URL_Server + "/fsk_vip/index.html?ClientID=" + clientId, null, null, HttpHelper.GET);
                } else
                    break;
            }
            if (usable) {
                url = URL_Server + "/fsk_vip/index.html?ClientID=" + clientId;
            }
        }

        return url;
    }

    /**
     * 获取编辑链接
     */
    public String getEditProfileUrl(String clientId) {

        // Uses the same probe-and-advance pattern as getLoginUrl, for the edit-info page.
        String url = null;
        if (!TextUtils.isEmpty(clientId)) {
            boolean usable = OkHttpsHelper.checkServerUsable(
                    URL_Server + "/fsk_vip/Tologinforeditinfo.action?ClientID=" + clientId
                    , null, null, HttpHelper.GET);
            while (!usable) {
                if (changeToNextURL_Server()) {
                    usable = OkHttpsHelper.checkServerUsable(
                            URL_Server + "/fsk_vip/Tologinforeditinfo.action?ClientID=" + clientId
                            , null, null, HttpHelper.GET);
                } else
                    break;
            }
            if (usable) {
                url = URL_Server + "/fsk_vip/Tologinforeditinfo.action?ClientID=" + clientId;
            }
        }

        return url;
    }

    /***
     * Purpose：CancelRenewals
     * Output：result json
     */
    public String CancelRenewals(String accountID, String accessToken) {
        // Posts the cancel request to CancelRenewals on the account chain with the standard
        // timeout failover.
        String json = "";
        String cancelRenewalsRequestJson = getCancelRenewalsRequestJson(accountID, accessToken);
        json = postData(URL_Server + "/fsk_vip/CancelRenewals", cancelRenewalsRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/CancelRenewals", cancelRenewalsRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get CancelRenewals request json body
     */
    private String getCancelRenewalsRequestJson(String accountID, String accessToken) {
        // Keys here are camel-case (accountID, accessToken), unlike the PascalCase used elsewhere.
        // accessToken is still masked because the regex accepts either case of its first letter.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            if (!TextUtils.isEmpty(accountID)) {
                obj.put("accountID", accountID);
            }

            if (!TextUtils.isEmpty(accessToken)) {
                obj.put("accessToken", accessToken);
            }
            obj.put("cancelSignRemark", "1");
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：ObtainThirdpartyAT
     * Output：result json
     */
    public String ObtainThirdpartyAT(String AccessToken, String thirdPartyCode) {
        // Posts to the CheckToken endpoint, although the local variable still carries a
        // QueryUserInfo name.
        String json = "";
        String QueryUserInfoRequestJson = getObtainThirdpartyATRequestJson(AccessToken, thirdPartyCode);
        json = postData(URL_Server + "/fsk_vip/CheckToken", QueryUserInfoRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/CheckToken", QueryUserInfoRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get ObtainThirdpartyAT request json body
     */
    private String getObtainThirdpartyATRequestJson(String AccessToken, String thirdPartyCode) {
        // The pair of token and third-party code is sent with lowercase keys.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("accessToken", AccessToken);
            obj.put("thirdParty", thirdPartyCode);

            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：queryIqiyiGiftVip
     * Output：result json
     */
    public String queryIqiyiGiftVip(String AccountUUID) {
        // Goes to a fixed external endpoint, not to the site chains. There is no failover or
        // TvInfo, and nothing is logged. The trailing 18 is passed straight to OkHttpsHelper.
        String json = "";

        ArrayList<NameValuePair> params = getIqiyiparams(AccountUUID);
        String url = "http://openapi.vip.iqiyi.com/act/queryGiftVip.action";
        json = OkHttpsHelper.okhttpsPost(url, null, params, 18);

        return json;
    }

    /***
     * Purpose：get queryIqiyiGiftVip signed request params
     */
    private ArrayList<NameValuePair> getIqiyiparams(String AccountUUID) {
        // Sends sign, partner and pUid as form pairs, with the sign derived from the user id.
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        String UserID = AccountUUID;
        // The signature is FxcVodApi.md5 of the user id joined to a fixed suffix. A different user
        // id gives a different sign, so the server can tie the signature to pUid.
        String EntireUrl = UserID + "_ftv_PARTNER_KEY_PLACEHOLDER";
        String sign = FxcVodApi.md5(EntireUrl);
        params.add(new BasicNameValuePair("sign", sign));
        params.add(new BasicNameValuePair("partner", "ftv"));
        params.add(new BasicNameValuePair("pUid", UserID));
        return params;
    }

    /***
     * Purpose：QueryProtocolsBySite
     * Output：result json
     */
    public String QueryProtocolsBySite() {
        // Asks the query chain for the protocols that apply to the current site.
        String json = "";
        String queryProtocolsBySiteRequestJson = getQueryProtocolsBySiteRequestJson();
        json = postData(QUERY_URL_Server + "/fsk_vip_query/QueryProtocolsBySite", queryProtocolsBySiteRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextQUERY_URL_Server()) {
                json = postData(QUERY_URL_Server + "/fsk_vip_query/QueryProtocolsBySite", queryProtocolsBySiteRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get QueryProtocolsBySite request json body
     */
    private String getQueryProtocolsBySiteRequestJson() {
        // A site containing ALI_site is sent as "ALI" rather than its own value. Every other site
        // is sent unchanged.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            if (site.contains(ALI_site)) {
                obj.put("Site", "ALI");
            } else {
                obj.put("Site", site);
            }
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：SendLoginMsg
     * Output：result json
     */
    public String SendLoginMsg(String Account, String ClientID) {
        // Sends the SMS for code login, using the caller's ClientID rather than obtainClientID.
        String json = "";
        String SmsLoginRequestJson = getSmsLoginRequestJson(Account, ClientID);
        json = postData(URL_Server + "/fsk_vip/SendLoginMsg", SmsLoginRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/SendLoginMsg", SmsLoginRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get SmsLogin request json body
     */
    private String getSmsLoginRequestJson(String Account, String ClientID) {
        // The account is sent as LocalCode together with the fixed RegionCode. ClientID comes from
        // the caller and is not checked.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("RegionCode", RegionCode);
            obj.put("LocalCode", Account);
            obj.put("AccountType", AccountType);

            obj.put("ClientID", ClientID);
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Purpose：GetPlayerToken
     * Output：result json, empty if the request body cannot be built
     */
    public String getPlayerToken(String accessToken, String aliyunACCESSID, int aliyunVersion) {
        // Unlike the other calls, a failure to build the body returns "" at once, without sending
        // an empty request.
        String requestJson = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("AccessToken", accessToken);
            obj.put("PlayerAccount", aliyunACCESSID);
            obj.put("Site", site);
            obj.put("Version", aliyunVersion);
            requestJson = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        // The URL is rebuilt on each retry so the request follows URL_Server after each failover
        // step.
        String FullUrl = URL_Server + "/fsk_vip/GetPlayerToken";
        String json = postData(FullUrl, requestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                FullUrl = URL_Server + "/fsk_vip/GetPlayerToken";
                json = postData(FullUrl, requestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：LoginWithVerificationCode
     * Output：result json
     */
    public String LoginWithVerificationCode(String Account, String Captcha, String SmsToken, String ClientID) {
        // Completes the SMS code login on the account chain with the standard timeout failover.
        String json = "";
        String LoginWithVerificationCodeRequestJson = getLoginWithVerificationCodeRequestJson(Account, Captcha, SmsToken, ClientID);
        json = postData(URL_Server + "/fsk_vip/LoginWithVerificationCode", LoginWithVerificationCodeRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/LoginWithVerificationCode", LoginWithVerificationCodeRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get LoginWithVerificationCode request json body
     */
    private String getLoginWithVerificationCodeRequestJson(String Account, String Captcha, String SmsToken, String ClientID) {
        // ClientID is taken from the caller; an empty value is sent as "".
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("RegionCode", RegionCode);
            obj.put("LocalCode", Account);
            obj.put("AccountType", AccountType);
            obj.put("ClientID", ClientID);
            obj.put("Captcha", Captcha);
            obj.put("SmsToken", SmsToken);
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：CheckAccountExist
     * Output：result json
     */
    public String CheckAccountExist(String Account) {
        // A GET with the account appended to the path unencoded, sent through okhttpsPost with
        // HttpHelper.GET. There is no body or TvInfo, and it fails over along the query chain.
        String json = "";
        json = OkHttpsHelper.okhttpsPost(QUERY_URL_Server + "/fsk_vip_info_query/API/V2/AccountAction/validation/" + Account, null, null, HttpHelper.GET);
        while (isTimeOutException(json)) {
            if (changeToNextQUERY_URL_Server()) {
                json = OkHttpsHelper.okhttpsPost(QUERY_URL_Server + "/fsk_vip_info_query/API/V2/AccountAction/validation/" + Account, null, null, HttpHelper.GET);
            } else
                break;
        }

        return json;
    }


    /***
     * Purpose：BuyVip_v2
     * Output：result json
     */
    public String BuyVip_v2(String ClientId, String PackageId, String CDId, String CDname, String Provider,
                            String VipUUID, Integer isAuto, String AliUUID) {
        // Same AliUUID carry-over as BuyVip: an empty argument reuses the stored value, and a
        // non-empty one replaces it.
        String json = "";
        if (TextUtils.isEmpty(AliUUID)) {
            AliUUID = SharedPreferenceUtil.getInstance(context).readSharedPreference("AliUUID");
        } else {
            SharedPreferenceUtil.getInstance(context).saveSharedPreference("AliUUID", AliUUID);
        }
        String BuyVipRequestJson = getBuyVipV2RequestJson(ClientId, PackageId, CDId, CDname,
                Provider, VipUUID, isAuto, AliUUID);
        json = postData(URL_Server + "/fsk_vip/BuyVip_v2", BuyVipRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextURL_Server()) {
                json = postData(URL_Server + "/fsk_vip/BuyVip_v2", BuyVipRequestJson);
            } else break;
        }
        return json;
    }

    /***
     * Purpose：get BuyVip_v2 request json body
     */
    private String getBuyVipV2RequestJson(String ClientId, String PackageId, String CDId, String CDname,
                                          String Provider, String VipUUID, Integer isAuto, String AliUUID) {
        // Identical to getBuyVipRequestJson except that ClientID replaces AccessToken.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("ClientID", ClientId);
            obj.put("PackageId", PackageId);
            obj.put("CDId", CDId);
            obj.put("CDName", CDname);
            obj.put("Provide", Provider);
            obj.put("PayMethod", "");
            obj.put("VipUUID", VipUUID);
            obj.put("IsAuto", isAuto);

            if (transviprights() == true) {
                obj.put("fskIdentificationCode", "TRANSFER");
            }

            if (!TextUtils.isEmpty(AliUUID)) {
                obj.put("AliUUID", AliUUID);
            }
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /***
     * Purpose：GetPayOrderStatusList
     * Output：result json
     */
    public String GetPayOrderStatusList(String OrderIdList, String SourceId, String AccessToken, String ReturnVipRights) {
        // Looks up several orders in one request on the query chain.
        String json = "";
        String GetPayOrderStatusRequestJson = getPayOrderStatusV2RequestJson(OrderIdList, SourceId, AccessToken, ReturnVipRights);
        json = postData(QUERY_URL_Server + "/fsk_vip_query/GetPayOrderStatusList", GetPayOrderStatusRequestJson);
        while (isTimeOutException(json)) {
            if (changeToNextQUERY_URL_Server()) {
                json = postData(QUERY_URL_Server + "/fsk_vip_query/GetPayOrderStatusList", GetPayOrderStatusRequestJson);
            } else
                break;
        }

        return json;
    }

    /***
     * Purpose：get GetPayOrderStatusList request json body
     */
    private String getPayOrderStatusV2RequestJson(String OrderIdList, String SourceId, String AccessToken, String ReturnVipRights) {
        // OrderIdList must be JSON array text, such as ["o1","o2"]. Any other text makes the
        // JSONArray constructor throw, which leaves the body "", and that empty body is still
        // posted.
        String ret = "";
        try {
            JSONArray jsonArray = new JSONArray(OrderIdList);
            JSONObject obj = new JSONObject();
            obj.put("OrderIdList", jsonArray);
            obj.put("returnVipRights", ReturnVipRights);
            obj.put("Type", Type);
            obj.put("UDID", getUDID());
            obj.put("AccessToken", AccessToken);
            if (site.contains(BESTV_site)) {
                obj.put("Site", "BESTV,BESTV:PPTV,PPTV");
            } else {
                obj.put("Site", site);
            }
            if (!TextUtils.isEmpty(SourceId)) {
                obj.put("SourceId", SourceId);
            }
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /***
     * Purpose：AsyncActCodeConversionNew_v2, no server fallback
     * Output：result json
     */
    public String AsyncActCodeConversionNew_v2(String AccessToken, String ActCode, String ClientID, String AccountName) {
        // Makes one attempt only. A timeout reply is returned to the caller as the error string,
        // and the server chain is not advanced.
        String json = "";
        String AsyncActCodeConversionNewRequestJson = getAsyncActCodeConversionNew_v2RequestJson(
                AccessToken, ActCode, ClientID, AccountName);
        json = postData(URL_Server + "/fsk_vip/ActCodeConversionNew", AsyncActCodeConversionNewRequestJson);
        return json;
    }

    /***
     * Purpose：get AsyncActCodeConversionNew_v2 request json body
     */
    private String getAsyncActCodeConversionNew_v2RequestJson(String AccessToken, String ActCode, String ClientID, String AccountName) {
        // ClientName is fixed to "TV" and Mac is read from eth0 on each call.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("ActCode", ActCode);
            obj.put("AccessToken", AccessToken);
            obj.put("AccountName", AccountName);
            obj.put("Site", site);
            obj.put("ClientName", "TV");
            obj.put("Mac", getEthernetMacAddress());
            obj.put("ClientID", ClientID);
            ret = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /***
     * Purpose：get activation code page url
     * Output：url
     */
    public String getActivationCodeUrl(String clientId, String accountname) {
        // Returns a URL for the current server without probing it. The AccountName parameter is
        // added only when non-empty, and no value is URL-encoded.
        if (TextUtils.isEmpty(clientId)) {
        }
        String Url;
        if (TextUtils.isEmpty(accountname)) {
            Url = URL_Server + "/fsk_vip/ToActCodePage?Site=" + site + "&Mac=" + getEthernetMacAddress() + "&ClientID=" + clientId;
        } else {
            Url = URL_Server + "/fsk_vip/ToActCodePage?Site=" + site + "&AccountName=" + accountname + "&Mac=" + getEthernetMacAddress() + "&ClientID=" + clientId;
        }
        return Url;
    }

    /***
     * Purpose：AsyncQueryActCodeStatus, no server fallback
     * Output：result json
     */
    public String AsyncQueryActCodeStatus(String AccountName) {
        // Makes a single synchronous post with no failover, despite the Async prefix.
        String json = "";
        String AsyncQueryActCodeStatusRequestJson = getAsyncQueryActCodeStatusRequestJson(AccountName);
        json = postData(URL_Server + "/fsk_vip/QueryActCodeStatus", AsyncQueryActCodeStatusRequestJson);

        return json;
    }

    /***
     * Purpose：get QueryActCodeStatus request json body
     */
    private String getAsyncQueryActCodeStatusRequestJson(String AccountName) {
        // The body holds only AccountName.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("AccountName", AccountName);
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /***
     * Purpose：QueryKnowledgePurchasability, no server fallback
     * Output：result json
     */
    public String AsyncQueryKnowledgePurchasability(String VipUUID) {
        // A single post to the query server with no failover; a timeout string is returned as is.
        String json = "";
        String AsyncQueryKnowledgePurchasabilityRequestJson = AsyncQueryKnowledgePurchasabilityRequestJson(VipUUID);
        json = postData(QUERY_URL_Server + "/fsk_vip_query/QueryKnowledgePurchasability", AsyncQueryKnowledgePurchasabilityRequestJson);
        return json;
    }

    /***
     * Purpose：get QueryKnowledgePurchasability request json body
     */
    private String AsyncQueryKnowledgePurchasabilityRequestJson(String VipUUID) {
        // The key is the lower-camel vipUUID, unlike VipUUID in the purchase bodies.
        String ret = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("vipUUID", VipUUID);
            ret = obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


}
