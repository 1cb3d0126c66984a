package com.norlelor.video.module.api;

import android.content.Context;

/** The plugin centre module ("plugincenter"): loads plugin packages and tells which are loaded. */
public interface IPluginCenterApi {
    boolean isPluginLoaded(Context context, String packageName);

    void loadPluginByPackageName(Context context, String packageName, IPluginLoadCallback callback);
}
