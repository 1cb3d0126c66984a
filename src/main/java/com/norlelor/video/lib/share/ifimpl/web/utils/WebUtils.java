/*
 * Builds JSON strings that nest a data map under a business name, used as parameters for JS
 * features; both overloads end in the map version.
 */
package com.norlelor.video.lib.share.ifimpl.web.utils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

import java.util.HashMap;

public class WebUtils {
    private static final String TAG = "WebUtils";

    /**
     * Wraps one key and value in a map, so ("login", "uid", 5) yields {"login":{"uid":5}}.
     */
    public static String generateBusinessParams(String businessName, String key, Object value) {
        HashMap<String, Object> data = new HashMap<>();
        data.put(key, value);
        return generateBusinessParams(businessName, data);
    }

    /**
     * generate js businessParams
     * @param businessName js feature name
     * @param data js feature data map
     * @return the json full String
     */
    public static String generateBusinessParams(String businessName, HashMap<String, Object> data) {
        String businessParams = "";
        // A null or empty name returns "" without building JSON; "" is also returned if
        // serialization throws a JSONException.
        if (businessName == null || businessName.isEmpty()) {
            return businessParams;
        }
        try {
            JSONObject json = new JSONObject();
            json.put(businessName, data);
            businessParams = json.toJSONString();
            LogUtils.d(TAG, "generateBusinessParams, businessParams = ", businessParams);
        } catch (JSONException e) {
            LogUtils.e(TAG, e.toString());
        }
        return businessParams;
    }
}
