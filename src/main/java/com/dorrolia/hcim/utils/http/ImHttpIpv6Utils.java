/*
 * Wraps a shared OkHttp client in synchronous GET and POST helpers that return plain strings,
 * status codes or JSONObject results, and adds query-string building and MD5 request signing.
 * ipv6HttpInit must run first, because it builds the static client with a 10-second connect
 * timeout; while that client is null, every request method returns an empty result ("", -1 or an
 * empty JSONObject). All calls block on execute(), so they belong off the UI thread. The JSON
 * helpers sit on the lower ones: performPostRequest repeats doPostRequestForString,
 * performPostJsonRequest parses doPostJsonRequest, and performGetRequest runs its URL through
 * appendParams, which uses getParamsQuery.
 */
package com.dorrolia.hcim.utils.http;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrolia.hcim.utils.L;
import com.dorrolia.hcim.utils.encode.EncoderUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *功 能：支持ipv6的Http请求
 */
public class ImHttpIpv6Utils{

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final String TAG = "ImHttpIpv6Utils";
    public static final String UTF_8 = "UTF-8";
    /**
     * Base value for the TrafficStats tag that each request method sets on its calling thread.
     */
    private static final int THREAD_ID = 999999;//请求指定ID，查询指定请求流量

    /**
     * Shared by every request method; it stays null until ipv6HttpInit runs and is public, so
     * other code can replace it.
     */
    public static OkHttpClient okHttpClient;

    /**
     * 初始化
     */
    public static void ipv6HttpInit(Context context){
        //初始化okhttp
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(10, TimeUnit.SECONDS);
        // Calling this again replaces the shared client with a new one.
        okHttpClient = okHttpBuilder.build();
    }

    /**
     * 同步GET请求，需在非UI线程调用
     * @param url
     * @return 成功返回响应字符串，否则返回空串
     */
    public static String doGetRequestForString(String url){
        if(TextUtils.isEmpty(url)){
            return "";
        }else if(okHttpClient == null){
            L.d(TAG,"okhttpclient not init.");
            return "";
        }

        L.i("ipv6HttpUtils performGetRequest, Url: " + url);
        String responseStr = "";
        Request request = new Request.Builder().url(url).build();
        // Tags the socket traffic from this thread so TrafficStats can attribute it; the tag stays
        // on the thread after the call returns.
        TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());
        try {
            Response response = okHttpClient.newCall(request).execute();
            // The body is read in full before the status is checked, so an error body is logged
            // and then dropped.
            responseStr = response.body().string();

            if(response.isSuccessful()){
                L.i("ipv6HttpUtils performGetRequest, Res: " + responseStr);
            }else{
                L.i("ipv6HttpUtils response failed, Res: " + responseStr);
                // A non-2xx status yields "", which callers cannot tell apart from a successful
                // empty body.
                responseStr = "";
            }
        } catch (IOException e) {
            L.d(TAG,"okhttp exception: " + e);
            e.printStackTrace();
            responseStr = "";
        }

        return responseStr;
    }

    /***
     * 同步POST请求，提交RequestBody
     * @param url
     * @return 返回http响应码，参数无效、未初始化或请求异常时返回-1
     */
    public static int doPostRequestCode(String url, RequestBody params){
        if(TextUtils.isEmpty(url) || params == null){
            return -1;
        }else if(okHttpClient == null){
            L.d(TAG,"okhttpclient not init.");
            return -1;
        }

        L.i("ipv6HttpUtils doPostRequestCode, Url: " + url + "\nPARAMS: " + params.toString());
        Request request = new Request.Builder().url(url).post(params).build();
        TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());
        int resCode = 0;
        try {
            Response response = okHttpClient.newCall(request).execute();
            // Any status is returned as it is, including 4xx and 5xx; only invalid input, a null
            // client or an IOException produce -1.
            resCode = response.code();//获取状态码解析，200为请求成功
            // Closing releases the connection, since the body is never read here.
            response.close();
            L.i("ipv6HttpUtils doPostRequestCode, Res code: " + resCode);
        } catch (IOException e) {
            L.d(TAG,"okhttp exception: " + e);
            e.printStackTrace();
            resCode = -1;
        }
        return resCode;
    }

    /***
     * 同步POST请求，提交RequestBody
     * @param url
     * @return 成功返回http响应字符串，否则返回空串
     */
    public static String doPostRequestForString(String url, RequestBody params){
        if(TextUtils.isEmpty(url) || params == null){
            return "";
        }else if(okHttpClient == null){
            L.d(TAG,"okhttpclient not init.");
            return "";
        }

        L.i("ipv6HttpUtils doPostRequestForString, Url: " + url + "\nPARAMS: " + params.toString());
        String responseStr = "";
        Request request = new Request.Builder().url(url).post(params).build();
        TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());
        try {
            Response response = okHttpClient.newCall(request).execute();
            // performPostRequest calls this once per attempt and treats a "" result as a failed
            // attempt.
            responseStr = response.body().string();

            if(response.isSuccessful()){
                L.i("ipv6HttpUtils doPostRequestForString, Res: " + responseStr);
            }else{
                L.i("ipv6HttpUtils response failed, Res: " + responseStr);
                responseStr = "";
            }
        } catch (IOException e) {
            L.d(TAG,"okhttp exception: " + e);
            e.printStackTrace();
            responseStr = "";
        }
        return responseStr;
    }

    /**
     * 以JSON字符串为请求体的POST请求
     * 此方法先把Bundle中的参数生成queryString
     * @param bundle 可为空，非空时拼接为查询参数
     * @param jsonBody
     * @return 成功返回响应字符串，否则返回空串
     */
    public static String doPostJsonRequest(String postUrl, Bundle bundle, String jsonBody){
        if(TextUtils.isEmpty(postUrl) || TextUtils.isEmpty(jsonBody)){
            return "";
        }else if(okHttpClient == null){
            L.d(TAG,"okhttpclient not init.");
            return "";
        }

        // A non-null bundle, even an empty one, appends '?' and the encoded pairs; if encoding
        // fails, the URL is used without them.
        if(bundle != null){
            try {
                postUrl = postUrl + "?" + getParamsQuery(bundle);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // jsonBody is sent verbatim as application/json with a UTF-8 charset.
        RequestBody body = RequestBody.create(JSON, jsonBody);
        L.i("ipv6HttpUtils doPostRequestForString, Url: " + postUrl + "\nPARAMS: " + body.toString());
        Request request = new Request.Builder().url(postUrl).post(body).build();
        TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());
        String responseStr = "";
        try {
            Response response = okHttpClient.newCall(request).execute();
            responseStr = response.body().string();

            if(response.isSuccessful()){
                L.i("ipv6HttpUtils doPostRequestForString, Res: " + responseStr);
            }else{
                L.i("ipv6HttpUtils response failed, Res: " + responseStr);
                responseStr = "";
            }
        } catch (IOException e) {
            L.d(TAG,"okhttp exception: " + e);
            e.printStackTrace();
            responseStr = "";
        }

        return responseStr;
    }

    /**
     * 将Bundle封装的请求参数转变为&的字符串
     * @param parameters
     * @return
     * @throws UnsupportedEncodingException
     */
    private static String getParamsQuery(Bundle parameters) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        boolean first = true;

        // Pairs are joined with '&' and get no leading '?': {a: "x y", b: null} becomes
        // "a=x+y&b=", and non-string values are written through toString().
        for (String key : parameters.keySet()) {
            if (first) first = false;
            else
                sb.append("&");
            sb.append(URLEncoder.encode(key, UTF_8)).append("=");
            Object value = parameters.get(key);
            if (value == null) {
                value = "";
            }
            sb.append(URLEncoder.encode(value.toString(), UTF_8));
        }
        return sb.toString();
    }

    /**
     * 生成只含一个键值对的Bundle
     * @param key
     * @param value
     * @return
     */
    public static Bundle createHeader(String key,String value){
        Bundle bundle = new Bundle();
        bundle.putString(key,value);
        return bundle;
    }

    /**
     * 根据请求参数，与签名的密匙计算请求参数的签名信息
     * 1.过滤参数表中的sign字段
     * 2.生成参数键值对的串
     * 3.拼接key，计算md5得出sign值
     * @param params
     * @param signKey
     * @return
     */
    public static String sign(Map<String, String> params, String signKey) {
        // Copying into a TreeMap sorts keys in natural String order and leaves the caller's map
        // untouched; removing "sign" keeps any existing signature out of its own input.
        SortedMap<String, String> sortedParams = new TreeMap<>(params);
        sortedParams.remove("sign");
        StringBuilder signStrBuilder = new StringBuilder();
        for (String key : sortedParams.keySet()) {
            String value = sortedParams.get(key) == null ? "" : sortedParams.get(key);
            // Each pair ends with '|' and the key follows the last pair, so {b:"2", a:"1",
            // sign:"x"} with key "k" signs "a=1|b=2|k". Null values count as empty strings.
            signStrBuilder.append(key).append("=").append(value).append("|");
        }
        signStrBuilder.append(signKey);
        // The hash comes from EncoderUtils.encodeMD5, so the sign takes whatever string form that
        // method produces, or "" if no digest is made.
        return EncoderUtils.encodeMD5(signStrBuilder.toString());
    }

    /**
     * 将请求参数以k=v的形式拼接（HTTP GET请求）
     * @param baseURL
     * @param params
     * @return
     */
    public static String appendParams(String baseURL, Bundle params) {
        //解析url地址，把参数append到地址后面
        if (params != null && baseURL != null) {
            // '?' is added only for a non-empty bundle and only when the URL does not already end
            // with one, so "/p" with {q: "1"} becomes "/p?q=1", while an empty bundle leaves the
            // URL as it was.
            if (!params.isEmpty()) {
                if (!baseURL.endsWith("?")) {
                    baseURL += "?";
                }
            }
            try {
                baseURL +=  getParamsQuery(params);
            } catch (UnsupportedEncodingException e) {
                // On encoding failure the URL keeps any '?' already added but gets no pairs.
                L.w(e);
            }
        }
        return baseURL;
    }

    /**
     * 同步GET请求，参数拼接到url后，响应解析为JSONObject
     * @param useCache 为true时最多请求三次，否则只请求一次
     * @return 失败返回空的JSONObject
     */
    public static JSONObject performGetRequest(String url, Bundle bundle, boolean useCache) {
        // Unlike doPostJsonRequest, this method rejects a null bundle and returns an empty
        // JSONObject.
        if(TextUtils.isEmpty(url) || bundle == null){
            return new JSONObject();
        }else if(okHttpClient == null){
            L.d(TAG,"okhttpclient not init.");
            return new JSONObject();
        }

        url = appendParams(url,bundle);
        L.i("ipv6HttpUtils performGetRequest, Url: " + url);

        // One Request is built once and reissued through a new Call on each attempt.
        Request request = new Request.Builder().url(url).build();
        TrafficStats.setThreadStatsTag(THREAD_ID + new Random(100).nextInt());
        JSONObject jsonObject = null;
        String responseStr = "";
        int retryCount = useCache ? 3: 1;//为true时最多请求三次，否则只请求一次
        // The loop stops at the first parsed response or when the attempts run out. A non-2xx
        // status, an IOException and unparsable JSON each use up one attempt, with no delay
        // between attempts.
        while (retryCount > 0 && jsonObject == null) {
            try {
                Response response = okHttpClient.newCall(request).execute();
                responseStr = response.body().string();//获得返回数据
                if(response.isSuccessful()){
                    L.i("ipv6HttpUtils performGetRequest, Res: " + responseStr);

                    jsonObject = new JSONObject(responseStr);//字符串返回JSONObject对象
                }else{
                    L.i("ipv6HttpUtils response failed, Res: " + responseStr);
                }
            } catch (IOException e) {
                L.d(TAG,"okhttp exception: " + e);
                e.printStackTrace();
            } catch (JSONException e) {
                L.d(TAG,"response to json failed : " + e);
                e.printStackTrace();
            }
            retryCount--;
        }

        //如果都请求失败，或者没有数据，就返回失败
        return jsonObject == null ? new JSONObject():jsonObject;
    }

    /**
     * JSON格式为字符串的POST请求
     * okhttp的使用
     *
     * @return
     */
    public static JSONObject performPostJsonRequest(String url, Bundle bundle, String jsonBody) {
        L.i("ipv6HttpUtils performPostJsonRequest, Url: " + url + "\nPARAMS: " + String.valueOf(bundle)
                + "\nJSON: " + jsonBody);
        // Has no checks of its own: invalid input, an uninitialised client or a failed request all
        // come back as "" from doPostJsonRequest.
        String result = doPostJsonRequest(url,bundle,jsonBody);
        L.i("ipv6HttpUtils performPostJsonRequest, Res: " + result);
        JSONObject jsonObject = null;

        try {
            // Parsing "" throws a JSONException; catching Throwable turns that, and any other
            // parse failure, into an empty JSONObject, the same result a reply of {} would give.
            jsonObject = new JSONObject(result);
        } catch (Throwable e) {
            L.w(e);
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * 同步POST请求，响应解析为JSONObject
     * @param url
     * @param params 请求体
     * @param useCache 为true时最多请求三次，否则只请求一次
     * @return 失败返回空的JSONObject
     */
    public static JSONObject performPostRequest(String url, RequestBody params, boolean useCache) {
        // Uses the same input rule as doPostRequestForString, checked once here so that an invalid
        // request is never retried.
        if(TextUtils.isEmpty(url) || params == null){
            return new JSONObject();
        }else if(okHttpClient == null){
            L.d(TAG,"okhttpclient not init.");
            return new JSONObject();
        }

        JSONObject jsonObject = null;
        String responseStr = "";
        int retryCount = useCache ? 3: 1;//为true时最多请求三次，否则只请求一次
        while (retryCount > 0 && jsonObject == null) {
            // Each attempt sends the same RequestBody again through doPostRequestForString, which
            // logs the failure and returns "".
            responseStr = doPostRequestForString(url,params);
            // An empty string marks a failed attempt and skips parsing; a reply that is not a JSON
            // object also leaves jsonObject null and uses up an attempt.
            if(!TextUtils.isEmpty(responseStr)){
                try {
                    jsonObject = new JSONObject(responseStr);//字符串返回JSONObject对象
                } catch (JSONException e) {
                    L.d(TAG,"response to json failed : " + e);
                    e.printStackTrace();
                }
            }
            retryCount--;
        }

        //如果都请求失败，或者没有数据，就返回失败
        return jsonObject == null ? new JSONObject():jsonObject;
    }
}
