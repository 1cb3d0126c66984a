/*
 * Returns the caller's URL parameters unchanged and builds the headers for an API request through
 * the JAPIItemCallback hooks. The client reference is stored at construction.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class GetSubscribeOnlineCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    GetSubscribeOnlineCallback(ItvApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public final Vector<String> buildUrlParameters(Vector<String> urlParams) {
        return urlParams;
    }

    /**
     * Each call builds a new map holding Authorization, read from the registration cache at call
     * time, and Request-Id, which DnsHosts derives from the requested url.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> urlParams, String url) {
        Map<String, String> hashMap = new HashMap(2);
        hashMap.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
