/*
 * Gives the app a static facade over one instance, created eagerly; most static methods forward to
 * an instance method of the same meaning, several logging first. Setup runs through init, which
 * builds a prefixed device id, prepares LogRecoder, stores the raw device id and the host map in
 * preferences, and passes the values to PushServiceManager.init. startWork runs
 * PushServiceManager.startWork on a new thread; stopWork and the notification and debug toggles
 * call PushServiceManager directly. unregisterService clears the stored device id, app id and app
 * version and then stops work. The listener and pushMessage instance methods have empty bodies, so
 * those calls only log or do nothing.
 */
package com.dorrolia.impushservice.manager;

import android.content.Context;

import com.dorrolia.hcim.utils.HCPrefUtils;
import com.dorrolia.impushservice.log.LogRecoder;
import com.dorrolia.impushservice.log.LogUtils;
import com.dorrolia.impushservice.sharepreference.EarthPrefUtils;
import com.dorrolia.impushservice.utils.PushUtils;

import java.util.Map;
import java.util.Observer;

public class GlobalPushManager {
    private static final String TAG = "GlobalPushManager";

    /**
     * Built at class load, so every static entry point uses this same object with no lazy creation
     * step.
     */
    private static GlobalPushManager mInstance = new GlobalPushManager();

    private static final long MILLIS_IN_ONE_HOUR = 1 * 60 * 60 * 1000L;
    private static final long MILLIS_IN_ONE_DAY = 24 * MILLIS_IN_ONE_HOUR;

    private GlobalPushManager() {
    }

    public void globalInit(Context context, short appId, String appKey, String packageName, String appVer, String deviceId, Map<String, String> host) {
        // appId is joined as decimal text in front of deviceId; for example, appId 12 and "abc"
        // give "12abc", and a null deviceId gives "12null".
        String newDeviceId = appId + deviceId;

        // Keeps only the first 64 characters; a 70-character id loses its last 6.
        if (newDeviceId.length() > 64 ) {
            newDeviceId = newDeviceId.substring(0,64);
        }

        LogRecoder.getInstanse(context);
        // Stores the raw deviceId, not the prefixed and trimmed one that PushServiceManager
        // receives.
        EarthPrefUtils.setEarthDeviceId(context, deviceId);
        HCPrefUtils.setHost(context, host);
        PushServiceManager.init(context, appId, appKey, packageName, appVer, newDeviceId);
    }

    public synchronized void globalStartWork(final Context context) {
        LogUtils.logd(TAG, "globalStartWork");
        if (null != context) {
            // The lock covers only starting the thread, so this returns at once, and two calls can
            // have startWork running at the same time; a null context starts nothing beyond the
            // log line.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushServiceManager.startWork(context, false);
                }
            }).start();
        }
    }

    public synchronized void globalStopWork(final Context context) {
        LogUtils.logd(TAG, "globalStopWork");
        PushServiceManager.stopWork();
    }

    public synchronized void globalEnableNotification(boolean enableNotification) {
        PushServiceManager.enableNotification(enableNotification);
    }

    public boolean globalEnableDebugMode(boolean enabled) {
        PushServiceManager.enableDebugMode(enabled);
        // Returns true whatever PushServiceManager.enableDebugMode did.
        return true;
    }

    public void globalRegisterListener(Observer observer) {

    }

    public void globalUnregisterListener(Observer observer) {

    }

    public void globalPushMessage(Context context, String userID, String msg) {

    }

    public void globalUnregisterService(Context context) {
        // Any Throwable from the resets or from stopping work is caught and logged, so callers
        // never see a failure.
        try {
            if (null == context) {
                LogUtils.logd(TAG, "globalUnregisterService error context empty");
            } else {
                // Resets run in order before stopping; if one throws, the later resets and
                // globalStopWork are skipped.
                EarthPrefUtils.resetEarthDeviceId(context);
                EarthPrefUtils.resetAppId(context);
                EarthPrefUtils.resetAppVer(context);
                globalStopWork(context);
            }
        } catch (Throwable e) {
            LogUtils.logd(TAG, "globalUnregister e = " + e);
        }
    }

    public static void init(Context context, short appId, String appKey, String packageName, String appVer, String deviceId, Map<String, String> host) {
        LogUtils.logd(TAG, "init appId = " + appId + " appKey = " + appKey + " packageName = " + packageName + " appVer = " + appVer + " deviceId = " + deviceId);
        mInstance.globalInit(context, appId, appKey, packageName, appVer, deviceId, host);
    }

    public static synchronized void startWork(Context context) {
        LogUtils.logd(TAG, "enableDebugMode startWork");
        mInstance.globalStartWork(context);
    }

    public static synchronized void stopWork(Context context) {
        LogUtils.logd(TAG, "enableDebugMode stopWork");
        mInstance.globalStopWork(context);
    }

    public static synchronized void setEnableNotification(boolean enableNotification) {
        mInstance.globalEnableNotification(enableNotification);
    }

    public static boolean enableDebugMode(boolean enabled) {
        LogUtils.logd(TAG, "enableDebugMode debugEnabled = " + enabled);
        return mInstance.globalEnableDebugMode(enabled);
    }

    public static void registerListener(Observer observer) {
        mInstance.globalRegisterListener(observer);
    }

    public static void unRegisterListener(Observer observer) {
        mInstance.globalUnregisterListener(observer);
    }

    /**
     * Reads through PushUtils and does not touch the instance or the prefixed id built in
     * globalInit.
     */
    public static String getDeviceId(Context context) {
        return PushUtils.getDeviceID(context);
    }

    public static void pushMessage(Context context, String userID, String msg) {
        LogUtils.logd(TAG, "pushMessage userID = " + userID + " msg = " + msg);

        mInstance.globalPushMessage(context, userID, msg);
    }

    public static void unregisterService(Context context) {
        LogUtils.logd(TAG, "unregisterService");
        mInstance.globalUnregisterService(context);
    }
}
