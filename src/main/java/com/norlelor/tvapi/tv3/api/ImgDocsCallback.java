/*
 * Supplies headers for an API request through the JAPIItemCallback hooks and hands on no URL
 * parameters.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class ImgDocsCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    /**
     * Whatever vector is given is dropped, and the method returns null.
     */
    public final Vector<String> buildUrlParameters(Vector<String> vector) {
        return null;
    }

    /**
     * Authorization is taken from the registration cache on each call, and Request-Id is derived
     * from the url.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> params, String url) {
        Map<String, String> hashMap = new HashMap(2);
        hashMap.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        hashMap.put("Request-Id", DnsHosts.buildRequestId(url));
        return hashMap;
    }
}
