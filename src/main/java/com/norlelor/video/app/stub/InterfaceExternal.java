package com.norlelor.video.app.stub;

import android.content.Context;

/**
 * The interfaces the host apk offers to the library as modules (registered in ModuleManager under
 * "DynamicLoad", "HostBuild" and "PluginProvider").
 */
public class InterfaceExternal {
    public interface IDynamicLoad {
        boolean isOneApk(Context context);

        boolean isNewApk(Context context);
    }

    public interface IHostBuild {
        String getCustomerPackage();

        String getStorePkgName();

        String getUUID();

        String getPackageName();

        String getPingback();

        String getUIStyle();

        String getCustomer();

        String getVersionName();

        String getVersionCode();

        String getApkVersion();

        String getHostVersion();
    }

    public interface IPluginProvider {
        String getAppVersion();
    }
}
