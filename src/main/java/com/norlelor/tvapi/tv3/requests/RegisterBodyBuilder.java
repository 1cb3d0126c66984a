/*
 * Builds the register request body as a JSON string. It takes the device and account values from
 * TVApiConfig, and the version, OS version and UUID from the tv2 TVApiProperty.
 */
package com.norlelor.tvapi.tv3.requests;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.TVApiConfig;

/**
 * The JSON body of the register call: who the device is.
 */
public final class RegisterBodyBuilder {
    private RegisterBodyBuilder() {
    }

    public static String build() {
        JSONObject body = new JSONObject();
        // The passport id is sent under the deviceId key.
        body.put("deviceId", TVApiConfig.get().getPassportId());
        body.put("mac", TVApiConfig.get().getMac());
        body.put("platform", TVApiConfig.get().getPlatform());
        body.put("agenttype", TVApiConfig.get().getAgenttype());
        body.put("apkVer", TVApi.getTVApiProperty().getVersion());
        body.put("osVer", TVApi.getTVApiProperty().getOSVersion());
        body.put("uuid", TVApi.getTVApiProperty().getUUID());
        body.put("dfp", TVApiConfig.get().getFingerPrintString());
        return body.toJSONString();
    }
}
