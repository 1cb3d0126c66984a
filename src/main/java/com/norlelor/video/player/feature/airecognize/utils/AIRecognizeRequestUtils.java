package com.norlelor.video.player.feature.airecognize.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Helpers of the AI recognize requests.
 */
public class AIRecognizeRequestUtils {

    /**
     * The query part of a GET path: "?k1=v1&k2=v2" with the values URL-encoded (null as ""), or ""
     * for no parameters.
     */
    public static String getGetArguments(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.append(builder.length() == 0 ? "?" : "&");
            builder.append(entry.getKey()).append("=").append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
