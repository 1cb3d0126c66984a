/*
 * Builds a JSON POST body from exactly two positional parameters and sends no URL parameters. Its
 * headers carry only a Request-Id, with no Authorization header, unlike the callbacks that read
 * the registration cache.
 */
package com.norlelor.tvapi.tv3.api;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.log.Logger2;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class TinyUrlCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    TinyUrlCallback(ItvApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public final Vector<String> buildUrlParameters(Vector<String> v) {
        return null;
    }

    // Expects exactly two parameters: the url and its expire value; otherwise the body is empty.
    public final String buildPostParameters(Vector<String> urlParams) {
        String jSONString;
        // A null vector, or any other size such as one or three entries, gives an empty body, and
        // nothing is logged.
        if (urlParams == null || urlParams.size() != 2) {
            jSONString = "";
        } else {
            // Index 0 becomes the url key and index 1 becomes the expire key, both stored as
            // strings.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("url", urlParams.get(0));
            jSONObject.put("expire", urlParams.get(1));
            jSONString = jSONObject.toJSONString();
            Logger2.log("TinyUrlApi", "body-" + jSONString);
        }
        return jSONString;
    }

    public final Map<String, String> buildHeaderParameters(Vector<String> urlParams, String url) {
        // Only Request-Id is set, derived from the target url, so this request does not depend on
        // registration data.
        Map<String, String> hashMap = new HashMap(1);
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
