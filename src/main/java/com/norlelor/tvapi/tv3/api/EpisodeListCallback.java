/*
 * Passes URL parameters through untouched and adds two headers for an API request via the
 * JAPIItemCallback hooks. The class declares no constructor.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class EpisodeListCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    public final Vector<String> buildUrlParameters(Vector<String> urlParams) {
        return urlParams;
    }

    /**
     * On each call, Authorization comes from the registration data cache and Request-Id is derived
     * from the url.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> urlParams, String url) {
        Map<String, String> hashMap = new HashMap(2);
        hashMap.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
