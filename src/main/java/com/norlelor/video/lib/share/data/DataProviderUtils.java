/*
 * Sends a fire-and-forget POST that merges subscriptions for a user id and device id, with an
 * operation type; both outcomes are only logged.
 */
package com.norlelor.video.lib.share.data;

import com.norlelor.tvapi.HttpFactory;
import com.norlelor.tvapi.retrofit.CallBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;

public class DataProviderUtils {
    private static final String TAG = "DataProviderUtils";

    /**
     * Parameters are concatenated into the query string as given, with no encoding, and the result
     * is never returned to the caller.
     */
    public static void mergeSubscribe(String uid, String deviceid, int optType) {
        String url = "http://api.example/api/user/mergeSubscribe?deviceId=" + deviceid + "&uid=" + uid + "&optType=" + optType;
        // The request is registered under a fixed request name and configured with 201 as its
        // success code.
        HttpFactory.post(url).requestName("api/user/mergeSubscribe").successCode(201).execute(new CallBack<String>() {
            public void onResponse(String response) {
                LogUtils.d(TAG, "mergeSubscribe successful msg :", response);
            }

            public void onFailure(Throwable errorMsg) {
                // A null throwable is logged as an empty string.
                LogUtils.d(TAG, "mergeSubscribe Error msg :", errorMsg != null ? errorMsg.toString() : "");
            }
        });
    }

    /**
     * Query parameter keys and base URL matching those concatenated by hand above.
     */
    private interface MergeSubscribeParams {
        public static final String DEVICEID_KEY = "deviceId";
        public static final String OPTTYPE_KEY = "optType";
        public static final String UID_KEY = "uid";
        public static final String mPath = "http://api.example/api/user/mergeSubscribe";
    }
}
