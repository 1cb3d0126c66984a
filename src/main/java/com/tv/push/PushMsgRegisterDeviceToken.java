/*
 * Builds a signed registration URL from the shared PushParams and a push token, and sends it as a
 * GET through one static HttpBaseClient. registerDeviceToken rejects an empty token, builds the
 * URL under a lock and enqueues the call; the response is read on an OkHttp thread and only
 * logged. buildUrl puts the same fields into a map for sign, which sorts them, joins them with the
 * sign key and passes the result to MD5Utils.getMD5; that value is appended as the last query
 * parameter. The debug flag, set from PushClient.init, picks the base URL.
 */
package com.tv.push;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class PushMsgRegisterDeviceToken {

    public static final String TAG = "PushMsgRegisterDeviceToken";
    private static boolean sDebug = false;

    public static final String BASE_URL = "https://push-api.example/mbdpushservice/api/v2/device/upload.action?";
    public static final String BASE_URL_DEBUG = "http://10.49.23.50/mbdpushservice/api/v2/device/upload.action?";

    private static final Object mLock = new Object();
    /**
     * Created when the class loads, so every registration shares its thread pool and connection
     * pool.
     */
    private static HttpBaseClient sHttpBaseClient = new HttpBaseClient();

    public static void setDebug(boolean bdeBug) {
        sDebug = bdeBug;
    }

    private static String buildUrl(Context context, String token, String push_app) {
        StringBuffer requestUrlNew;

        PushParams pushParams = PushClient.getPushParams();
        // An empty result tells registerDeviceToken to stop without sending anything.
        if (pushParams == null) {
            Log.v(PushClient.TAG, "pushParams is null");
            return "";
        }

        if (sDebug) {
            requestUrlNew = new StringBuffer(BASE_URL_DEBUG);
        }else {
            requestUrlNew = new StringBuffer(BASE_URL);
        }
        requestUrlNew.append("");
        int sys_msg_sw = 1;

        Map<String, String> params = new HashMap<>();
        String quid = StringUtils.decoding(token);
        // A non-empty decoded token is also written back into the shared PushParams as quid;
        // otherwise the stored quid is used, or "" when there is none, so the quid parameter is
        // never null.
        if (!TextUtils.isEmpty(quid)) {
            PushClient.getPushParams().setQuid(quid);
        } else {
            quid = PushClient.getPushParams().getQuid();
            if (TextUtils.isEmpty(quid)) {
                quid = "";
            }
        }

        params.put("app_id", String.valueOf(pushParams.getApp_id()));
        params.put("deviceId", pushParams.getDevice_id());
        params.put("platform", String.valueOf(pushParams.getPlatform()));
        params.put("token", StringUtils.decoding(token));
        params.put("uid", pushParams.getUid());
        params.put("version", pushParams.getApp_ver());
        params.put("os_v", StringUtils.decoding(Build.VERSION.RELEASE));
        params.put("os_lan", pushParams.getOs_lan());
        params.put("region_sw", String.valueOf(pushParams.getRegion_sw()));
        params.put("sys_msg_sw", String.valueOf(sys_msg_sw));
        params.put("quid", quid);
        params.put("push_app", push_app);

        String sign = sign(params, pushParams.getToken_sign_key());
        requestUrlNew
                .append("app_id").append("=").append(pushParams.getApp_id()).append("&")
                .append("deviceId").append("=").append(pushParams.getDevice_id()).append("&")
                .append("platform").append("=").append(pushParams.getPlatform()).append("&")
                .append("token").append("=").append(token).append("&")
                .append("uid").append("=").append(defaultIfEmpty(pushParams.getUid(), "")).append("&")
                .append("version").append("=").append(defaultIfEmpty(pushParams.getApp_ver(), "")).append("&")
                .append("os_v").append("=").append(Build.VERSION.RELEASE).append("&")
                .append("os_lan").append("=").append(defaultIfEmpty(pushParams.getOs_lan(), "")).append("&")
                .append("region_sw").append("=").append(pushParams.getRegion_sw()).append("&")
                .append("sys_msg_sw").append("=").append(sys_msg_sw).append("&")
                .append("quid").append("=").append(quid).append("&")
                .append("push_app").append("=").append(defaultIfEmpty(push_app, ""));

        // The signature goes last, after all twelve signed fields.
        requestUrlNew.append("&").append("sign").append("=").append(sign);
        String httpUrl = requestUrlNew.toString();
        Log.v(PushClient.TAG, "https url: " + httpUrl);

        return httpUrl;
    }

    public static void registerDeviceToken(final Context context, String token, String push_app) {

        if (token == null || token.isEmpty()) {
            Log.v(PushClient.TAG, "token is null or empty! ");
            return;
        }
        // The lock serializes URL building, which can write quid into the shared PushParams, and
        // the enqueue; the response callback runs later, outside the lock.
        synchronized (mLock) {
            String requestUrl = buildUrl(context, token, push_app);

            if (requestUrl == null || TextUtils.isEmpty(requestUrl)) {
                Log.v(PushClient.TAG, "build request url fail ");
                return;
            }

            sHttpBaseClient.sendRequest(context, requestUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.v(PushClient.TAG, "onErrorResponse when register device token");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    int code = response.code();
                    // string() reads the whole body and closes it, so the body cannot be read a
                    // second time.
                    String body = response.body().string();
                    Log.v(PushClient.TAG, "onResponse code = " + code);
                    Log.v(PushClient.TAG, "onResponse body = " + body);
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(body);
                        String errorCode = jsonObject.optString("code");
                        // Success is "A00000" in the JSON code field; any other value, including a
                        // missing field for which optString gives "", is logged as a failure, and
                        // a body that is not JSON is caught below.
                        if (errorCode.equals("A00000")) {
                            Log.v(PushClient.TAG, "register device token success!");
                        } else {
                            Log.v(PushClient.TAG, "register device token return " + code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } // end of synchronized
    }

    /**
     * The TreeMap orders keys by String.compareTo and any "sign" entry is dropped. Each pair
     * becomes key=value| with a null or empty value written as empty text, and tokenKey is
     * appended last. For example, {b=2, a=1, c=null} with key K gives "a=1|b=2|c=|K", and a null
     * tokenKey is appended as the text "null".
     */
    public static String sign(Map<String, String> params, String tokenKey) {
        SortedMap<String, String> signPart = new TreeMap<String, String>(params);
        signPart.remove("sign");
        StringBuilder strToSign = new StringBuilder();
        for (String key : signPart.keySet()) {
            String val = signPart.get(key);
            strToSign.append(key).append("=").append(defaultIfEmpty(val, "")).append("|");
        }
        strToSign.append(tokenKey);
        return MD5Utils.getMD5(strToSign.toString());
    }

    /**
     * Returns defaultStr for null or "" and str otherwise; text made only of whitespace counts as
     * present.
     */
    public static String defaultIfEmpty(String str, String defaultStr) {
        return str == null || str.isEmpty() ? defaultStr : str;
    }
}
