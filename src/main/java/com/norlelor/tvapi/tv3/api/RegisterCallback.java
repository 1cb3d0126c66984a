/*
 * Supplies the register request. URL parameters pass through unchanged, the POST body is built
 * entirely by RegisterBodyBuilder regardless of the parameters, and the only header is a request
 * id derived from the URL.
 */
package com.norlelor.tvapi.tv3.api;

import android.util.Log;

import com.norlelor.tvapi.tv3.requests.RegisterBodyBuilder;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

final class RegisterCallback extends JAPIItemCallback
    {
        @Override
        public Vector<String> buildUrlParameters(Vector<String> parameters)
        {
            return parameters;
        }
        
        @Override
        public String buildPostParameters(Vector<String> parameters)
        {
            // The parameters vector is ignored, and the full JSON body is written to the debug log
            // under RegisterApi on every call.
            String json = RegisterBodyBuilder.build();
            Log.d("RegisterApi", "body-" + json);
            return json;
        }
        
        @Override
        public Map<String, String> buildHeaderParameters(Vector<String> parameters, String strUrl)
        {
            // Unlike most callbacks here, no Authorization header is sent, so this request does
            // not read the register data cache.
            Map<String, String> headerInfo = new HashMap<String, String>(1);
            headerInfo.put("Request-Id", DnsHosts.buildRequestId(strUrl));
            return headerInfo;
        }
    }
