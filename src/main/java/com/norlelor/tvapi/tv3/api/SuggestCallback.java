/*
 * Supplies an API request's URL parameters and headers through the JAPIItemCallback hooks. The
 * parameters pass through untouched, and two headers are attached to each request.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class SuggestCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    SuggestCallback(ItvApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public final Vector<String> buildUrlParameters(Vector<String> urlParams) {
        return urlParams;
    }

    /**
     * The map is created with capacity 1 and grows once the second header is added. Authorization
     * comes from the registration cache and Request-Id from the url.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> urlParams, String url) {
        Map<String, String> hashMap = new HashMap(1);
        hashMap.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
