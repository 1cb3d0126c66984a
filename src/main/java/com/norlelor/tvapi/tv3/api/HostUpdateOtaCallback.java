/*
 * Provides an API request's parameters through the JAPIItemCallback hooks. URL parameters are
 * returned unchanged, and an authorization header and a request id header are added each time.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class HostUpdateOtaCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    HostUpdateOtaCallback(ItvApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public final Vector<String> buildUrlParameters(Vector<String> urlParams) {
        return urlParams;
    }

    /**
     * Authorization is read from the registration data cache on each call, so later cache changes
     * are seen by the next request. Request-Id comes from the url.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> urlParams, String url) {
        Map<String, String> hashMap = new HashMap(2);
        hashMap.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
