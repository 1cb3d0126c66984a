/*
 * Static holder for the push setup: init stores the application context, the PushParams and the
 * debug flag, and startPush then hands them to GlobalPushManager and registers the resulting
 * device id as the push token. init must run before startPush, which dereferences both stored
 * fields without a null check.
 */
package com.tv.push;

import android.content.Context;
import android.util.Log;

import com.dorrolia.impushservice.manager.GlobalPushManager;

import java.util.HashMap;

public class PushClient {

    public static final String TAG = "PushClient";

    private static final String version = "v1.0.0";
    private static Context sContext;

    private static PushParams sPushParams;
    private static boolean isDebug = false;
    public static void init(Context context,
                            PushParams pushParams,
                            boolean isDebug) {
        // Storing the application context keeps this static field from holding on to an Activity.
        sContext = context.getApplicationContext();

        sPushParams = pushParams;

        PushMsgRegisterDeviceToken.setDebug(isDebug);
        setDebug(isDebug);
    }
    public static void setDebug(boolean bDebug) {
        isDebug = bDebug;
    }
    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static PushParams getPushParams() {
        return sPushParams;
    }

    public static String getVersion() {
        return version;
    }

    public static void startPush() {
        GlobalPushManager.enableDebugMode(isDebug);
        GlobalPushManager.setEnableNotification(true);

        // The keys "connector", "api" and "history" name the three hosts, and PushParams defaults
        // each host to an empty string.
        HashMap<String, String> hostsMap = new HashMap<String, String>();
        hostsMap.put("connector", sPushParams.getConnectorHost());
        hostsMap.put("api", sPushParams.getApiHost());
        hostsMap.put("history", sPushParams.getHistoryHost());
        GlobalPushManager.init(sContext,
                sPushParams.getApp_id(),
                "APP_KEY_PLACEHOLDER",
                sContext.getPackageName(),
                sPushParams.getApp_ver(),
                sPushParams.getDevice_id(),
                hostsMap);
        Log.v(TAG, "package name is: " + sContext.getPackageName());
        GlobalPushManager.startWork(sContext);

        // This device id, read after startWork, is used as the push token; registerDeviceToken
        // drops it if it is null or empty, and "1" is passed as push_app.
        String pushToken = GlobalPushManager.getDeviceId(sContext);
        Log.v(TAG, "push token: " + pushToken);

        PushMsgRegisterDeviceToken.registerDeviceToken(sContext, pushToken, "1");

    }

}
