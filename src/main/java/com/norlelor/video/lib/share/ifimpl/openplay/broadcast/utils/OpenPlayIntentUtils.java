package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.utils;

import android.content.Context;

import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.callback.AuthorizationCallback;
import com.norlelor.video.lib.share.ifimpl.openplay.broadcast.constants.OpenPageConstants;

import org.json.JSONObject;

/**
 * Helpers for the open-play intents that other apps send.
 */
public class OpenPlayIntentUtils {
    /**
     * The key of an open-play action: the part after its last dot, e.g. "ACTION_ENTER" for
     * "com.welrirel.launcher3.action.ACTION_ENTER"; "" for a null action.
     */
    public static String splitAction(Context context, String action) {
        if (action == null) {
            return "";
        }
        int dot = action.lastIndexOf('.');
        return dot >= 0 ? action.substring(dot + 1) : action;
    }

    /**
     * True when the payload names its calling customer.
     */
    public static boolean containsCustomer(JSONObject obj) {
        return obj != null && obj.has(OpenPageConstants.CUSTOMER);
    }

    /**
     * Checks the calling customer's auth id and api key. They are verified by the open-platform
     * authorization service, which this build does not reach, so every caller is refused.
     */
    public static void checkAuthIdAndApiKey(Context context, JSONObject jsonInfo, AuthorizationCallback callback) {
        if (callback != null) {
            callback.onAuthorizationFailed(null);
        }
    }
}
