/*
 * Turns a relative API path into a full URL, sends it through ImHttpIpv6Utils and returns the
 * parsed JSON response. The domain token in the base URL is filled once at construction and the
 * host token on every call. Each request method adds the client version to the caller's parameters
 * before sending.
 */
package com.dorrolia.hcim.http;

import android.os.Bundle;

import com.dorrolia.hcim.utils.http.ImHttpIpv6Utils;

import java.util.Collection;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

class Requester {

    private final String mBaseUrl;
    private final String mHost;
    private final String mClientVersion;
    private final String mDomain;

    Requester(String baseUrl, String host, String version, String domain) {
        mHost = host;
        mClientVersion = version;
        // A null domain becomes empty, so the base URL then has an empty path segment where the
        // domain would be.
        mDomain = domain != null ? domain : "";
        mBaseUrl = baseUrl.replace("@path(domain)", mDomain);
    }

    JSONObject performGetRequest(String api, Bundle params) {
        params.putString("version", mClientVersion);
        return ImHttpIpv6Utils.performGetRequest(url() + api, params, false);
    }

    JSONObject performPostRequest(String api, FormBody.Builder params) {
        params.add("version", mClientVersion);
        return ImHttpIpv6Utils.performPostRequest(url() + api,
                params.build(), false);
    }

    JSONObject performPostJsonRequest(String api, Bundle params, String json) {
        params.putString("version", mClientVersion);
        return ImHttpIpv6Utils.performPostJsonRequest(url() + api, params, json);
    }

    private String url() {
        return mBaseUrl.replace("@host()", mHost);
    }

    String toParam(Collection<String> params, boolean isGroup) {
        StringBuilder buff = new StringBuilder();
        for (String param : params) {
            buff.append(",").append(param).append("@");
            if (isGroup) {
                buff.append("muc.");
            }
            buff.append(mDomain);
        }
        String paramStr = buff.toString();
        if (paramStr.isEmpty()) {
            return paramStr;
        }
        return paramStr.substring(1, paramStr.length());
    }

    /**
     * Invalid JSON yields an empty object, so parsers read no fields instead of failing.
     */
    static JSONObject toJson(String jsonStr) {
        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return json;
    }

}
