package com.dorrolia.impushservice.manager;

import android.content.Context;

import com.dorrolia.impushservice.data.AppListInfo;
import com.dorrolia.impushservice.sharepreference.EarthPrefUtils;

/**
 * Loads and stores the list of registered push apps in the push preferences.
 */
public class AppInfoManager {

    private static AppInfoManager sInstance;

    private AppInfoManager() {
    }

    public static synchronized AppInfoManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppInfoManager();
        }
        return sInstance;
    }

    /**
     * The stored list, empty when none is stored; null without a context.
     */
    public synchronized AppListInfo getInfo(Context context) {
        if (context == null) return null;
        return AppListInfo.fill(EarthPrefUtils.getAppInfoList(context));
    }

    public synchronized void saveInfo(Context context, AppListInfo info) {
        if (context == null || info == null) return;
        EarthPrefUtils.setAppInfoList(context, info.toJson());
    }
}
