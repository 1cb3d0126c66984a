/*
 * Supplies the headers for an API request through the JAPIItemCallback hooks and passes on no URL
 * parameters at all.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class FuncsCallback extends JAPIItemCallback {
    private ItvApiClient apiClient;

    /**
     * The given vector is ignored, and null is returned whatever is passed in.
     */
    public final Vector<String> buildUrlParameters(Vector<String> v) {
        return null;
    }

    /**
     * Authorization is read from the registration cache per call, and Request-Id is built from the
     * url.
     */
    public final Map<String, String> buildHeaderParameters(Vector<String> urlParms, String url) {
        Map<String, String> headers = new HashMap(2);
        headers.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
        headers.put("Request-Id", DnsHosts.buildRequestId(url));
        return headers;
    }
}
