/*
 * Serves the page render item: URL parameters pass through unchanged, and headers carry the cached
 * authorization, a URL-derived request id, and optionally a push-refresh value.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.tv3.cache.ApiDataCache;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class PageDataCallback extends JAPIItemCallback
    {
        @Override
        public Vector<String> buildUrlParameters(Vector<String> parameters)
        {
            return parameters;
        }
        
        @Override
        public Map<String, String> buildHeaderParameters(Vector<String> parameters, String strUrl)
        {
            Map<String, String> headerInfo = new HashMap<String, String>(2);
            headerInfo.put("Authorization", ApiDataCache.getRegisterDataCache().getAuthorization());
            headerInfo.put("Request-Id", DnsHosts.buildRequestId(strUrl));
            // The page render template registered with this callback has 33 placeholders, so any
            // element past the 33rd is an extra trailing value. With 34 elements, the 34th is sent
            // as X-Push-Refresh; with exactly 33, no such header is added.
            if (parameters.size() > 33)
            {
                headerInfo.put("X-Push-Refresh", parameters.lastElement());
            }
            return headerInfo;
        }
    }
