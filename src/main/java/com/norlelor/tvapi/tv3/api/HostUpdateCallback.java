/*
 * Connects an API request to the JAPIItemCallback wrapper. The caller's URL parameters are passed
 * on as given, and two headers are attached to every request.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class HostUpdateCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    HostUpdateCallback(ItvApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public final Vector<String> buildUrlParameters(Vector<String> urlParams) {
        return urlParams;
    }

    /**
     * The Authorization value is taken from the registration cache when the headers are built. The
     * Request-Id value depends on the url handed in.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> urlParams, String url) {
        Map<String, String> hashMap = new HashMap(2);
        hashMap.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
