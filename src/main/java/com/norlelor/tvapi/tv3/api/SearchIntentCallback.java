/*
 * Returns the given URL parameters as they are and adds two headers for an API request through the
 * JAPIItemCallback hooks.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class SearchIntentCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    public final Vector<String> buildUrlParameters(Vector<String> params) {
        return params;
    }

    /**
     * Authorization is read from the registration cache on every call, and Request-Id is derived
     * from the url being requested.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> params, String url) {
        Map<String, String> hashMap = new HashMap(2);
        hashMap.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
