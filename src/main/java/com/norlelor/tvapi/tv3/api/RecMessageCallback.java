/*
 * Provides URL parameters and headers for an API request through the JAPIItemCallback hooks. The
 * given vector is returned as it is, and two headers are added.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class RecMessageCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    RecMessageCallback(ItvApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public final Vector<String> buildUrlParameters(Vector<String> vector) {
        return vector;
    }

    /**
     * The map starts with capacity 1 and resizes when the second header goes in. Authorization is
     * read from the registration cache, and Request-Id is derived from the url.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> vector, String url) {
        Map<String, String> hashMap = new HashMap(1);
        hashMap.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
