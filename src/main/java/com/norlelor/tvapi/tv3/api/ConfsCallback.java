/*
 * Hooks one API request into the JAPIItemCallback wrapper. The caller's URL parameters come back
 * unchanged, and two headers are added to each call.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class ConfsCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    ConfsCallback(ItvApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public final Vector<String> buildUrlParameters(Vector<String> urlParams) {
        return urlParams;
    }

    /**
     * The Authorization value comes fresh from the registration cache on each call, and Request-Id
     * is computed by DnsHosts from the request url.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> urlParams, String url) {
        Map<String, String> hashMap = new HashMap(2);
        hashMap.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
