/*
 * Connects an API request to the JAPIItemCallback wrapper. The caller's URL parameters are
 * returned unchanged, and every request gets an authorization header and a request id header.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class SubscribeOnlineCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    SubscribeOnlineCallback(ItvApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public final Vector<String> buildUrlParameters(Vector<String> urlParams) {
        return urlParams;
    }

    /**
     * Authorization is read from the registration cache when the headers are built, so it follows
     * the cache's current state. Request-Id comes from the url.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> urlParams, String url) {
        Map<String, String> hashMap = new HashMap(2);
        hashMap.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
