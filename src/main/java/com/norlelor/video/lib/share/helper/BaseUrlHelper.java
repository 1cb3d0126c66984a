/*
 * Picks the API base URL from the FETCH_DATA_SERVER property held by SecretManager.
 */
package com.norlelor.video.lib.share.helper;

import com.norlelor.video.lib.framework.core.secret.SecretManager;

public class BaseUrlHelper {
    private static final String BASE_URL_RELEASE = "https://itv.api.example/";
    private static final String BASE_URL_STAGING = "http://10.16.94.198/";
    private static final String BASE_URL_TEST = "http://10.16.94.199/";
    private static final String KEY_STAGING = "staging";
    private static final String KEY_TEST = "test";

    public static String baseUrl() {
        String serverStr = SecretManager.getInstance().getPropString("FETCH_DATA_SERVER");
        // Calling equals on the constant keeps a null property safe. "staging" and "test" pick
        // their own servers, and null or any other value falls back to the release URL.
        return KEY_STAGING.equals(serverStr) ? BASE_URL_STAGING : KEY_TEST.equals(serverStr) ? BASE_URL_TEST : BASE_URL_RELEASE;
    }
}
