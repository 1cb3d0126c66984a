package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class UserRelateDeviceBoundCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    UserRelateDeviceBoundCallback(ItvApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public final Vector<String> buildUrlParameters(Vector<String> vector) {
        return vector;
    }

    /**
     * Authorization is read from the register cache at call time rather than kept here, and
     * Request-Id is derived from the url of each request.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> vector, String url) {
        Map<String, String> hashMap = new HashMap(2);
        hashMap.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
