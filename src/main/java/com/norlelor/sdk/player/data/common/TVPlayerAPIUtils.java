/*
 * Builds request IDs and sends API requests through the player SDK's data manager.
 * fetchNetworkData adds the profile's Authorization header and appends the URL parameters as a
 * query string. It URL-encodes the whole address, joins the body parameters into one form string
 * and returns the task the data manager hands back.
 */
package com.norlelor.sdk.player.data.common;

import com.norlelor.sdk.player.PlayerSdk;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class TVPlayerAPIUtils {

    static final String HEADER_AUTHORIZATION = "Authorization";

    /**
     * Returns current millis, MAC address, 10 random characters and the URL's md5, joined by "_".
     * Each picked character is removed from the pool, so no character repeats among the 10.
     */
    public static String createTvRequestId(String url) {
        String chars = "0123456789abcdefghigklmnopqrstuvwxyz";
        String pos = "";
        for (int i = 0; i < 10; i++) {
            // The index floor(random * length) always lies in 0..length-1, and the pool shrinks on
            // every pass.
            String singleChar = String.valueOf(chars.charAt((int) Math.floor(Math.random() * chars.length())));
            pos = pos + singleChar;
            // replaceAll takes a regex, but the pool holds only letters and digits, so each match
            // is literal.
            chars = chars.replaceAll(singleChar, "");
        }
        return System.currentTimeMillis() + "_" + DeviceUtils.getMacAddr() + "_" + pos + "_" + StringUtils.md5(url);
    }

    public static IAPIDataFetchTask fetchNetworkData(ITVPlayerAPIProfile profile, String key, String urlWithoutMark, Map<String, String> urlParams, Map<String, String> bodyParams, Map<String, String> headMap, INetworkDataCallback callback) {
        if (profile != null) {
            // A map is created when none is given, so the header can still be added. A caller's
            // non-null map is changed in place.
            if (headMap == null) {
                headMap = new HashMap<>();
            }
            headMap.put(HEADER_AUTHORIZATION, profile.getAuthorization());
        }
        StringBuilder sb = new StringBuilder();
        sb.append(urlWithoutMark);
        // "?" is added only when there are parameters, so "/p" with {a=1} becomes "/p?a=1", while
        // an empty map leaves "/p" unchanged.
        if (urlParams != null && !urlParams.isEmpty()) {
            sb.append("?");
            sb.append(covertStringBuilder(urlParams));
        }

        // The full URL, including "?", "=" and "&", is encoded as one string. With no body
        // parameters the body is the empty string.
        return PlayerSdk.getInstance().getDataManager().fetchNetworkData(key, URLEncoder.encode(sb.toString()), covertStringBuilder(bodyParams).toString(), headMap, callback);
    }

    /**
     * Joins entries as key=value with "&" and leaves values unencoded, so {a=1, b=2} gives
     * "a=1&b=2" in the map's iteration order. A null or empty map gives an empty builder.
     */
    private static StringBuilder covertStringBuilder(Map<String, String> paramMap) {
        StringBuilder builder = new StringBuilder();
        if (paramMap == null || paramMap.isEmpty()) {
            return builder;
        }

        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(entry.getValue());
        }
        return builder;
    }
}
