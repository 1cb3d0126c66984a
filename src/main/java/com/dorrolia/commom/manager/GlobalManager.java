/*
 * Static facade over one PushCoreManager created when the class loads; each public method forwards
 * to it. init logs, passes the parameter to the core and only then initializes EarthPushManager,
 * so the core is set up first. startWork reaches the core only when HCTools.isMainProcess says the
 * caller is in the main process, while stopWork is forwarded with no such check. The getters
 * return whatever the core reports for app ids, device ids, package name, version, passport id and
 * context.
 */
package com.dorrolia.commom.manager;

import android.content.Context;

import com.dorrolia.commom.data.BasicPushInitParam;
import com.dorrolia.hcim.utils.HCTools;
import com.dorrolia.impushservice.log.LogUtils;
import com.dorrolia.impushservice.manager.EarthPushManager;

public class GlobalManager {
    private static final String TAG = "GlobalManager";
    private static PushCoreManager mInstance;

    static {
        mInstance = new PushCoreManager();
    }

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private GlobalManager() {
    }

    public static void init(BasicPushInitParam baseParam) {
        LogUtils.logd(TAG, "push init versionName: v3.1.47 buildDate: 191023-1739");
        mInstance.gInit(baseParam);
        EarthPushManager.init();
    }

    public static void startWork(Context context) {
        // Calls made from any other process are ignored, so only the main process starts the core.
        if (HCTools.isMainProcess(context)) {
            mInstance.gStartWork(context);
        }
    }


    public static void stopWork(Context context) {
        mInstance.gStopWork(context);
    }

    public static short getAppId() {
        return mInstance.getGlobalAppId();
    }

    public static short getKeplerAppId() {
        return mInstance.getGlobalKeplerAppId();
    }

    public static String getDeviceId() {
        return mInstance.getGlobalDeviceId();
    }

    public static String getEarthDeviceId() {
        return mInstance.getGlobalEarthDeviceId();
    }

    public static void initContext(Context context) {
        // Passes true as enableOverwrite; initContextWhenNoExist passes false to the same core
        // method.
        mInstance.gInitContext(context, true);
    }

    public static void initContextWhenNoExist(Context context) {
        mInstance.gInitContext(context, false);
    }

    public static String getPassPortId() {
        return mInstance.getGlobalPassPortId();
    }


    public static String getAppVer() {
        return mInstance.getGlobalAppVer();
    }

    public static Context getContext() {
        return mInstance.getGlobalContext();
    }

    public static String getPackageName() {
        return mInstance.getGlobalPackageName();
    }

    public static void enableDebugMode(boolean debugEnabled) {
        LogUtils.logd(TAG, "enableDebugMode debugEnabled = " + debugEnabled);
        mInstance.gEnableDebugMode(debugEnabled);
    }
}
