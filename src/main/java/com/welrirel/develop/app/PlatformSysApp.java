package com.welrirel.develop.app;

import android.content.Context;

/**
 * Launches the platform's built-in apps; each call answers whether the launch was started.
 */
public interface PlatformSysApp {
    boolean launchTv(Context context);

    boolean launchInputSource(Context context);

    /**
     * @param action a settings page key such as "HOME_SETTING" or "action_setting_network"
     */
    boolean launchSettings(Context context, String action);

    boolean launchAppBrowser(Context context);

    boolean launchMultiMedia(Context context, int viewIndex);
}
