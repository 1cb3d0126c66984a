package com.welrirel.platform.impl.app;

import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings pages HisiAppImpl.launchSettings can open. For the old settings app (below API 21)
 * a key maps to the "pageidx" extra; for the new one a key starting with "action_" maps to an
 * intent action, and any other key to the numeric "command" extra.
 */
public class SettingProvider {
    private final Map<String, Integer> mOldSettingLaunchParams = new HashMap<>();
    private final Map<String, String> mNewSettingLaunchParams = new HashMap<>();

    public SettingProvider() {
        mOldSettingLaunchParams.put("action_setting_network", 1);
        mOldSettingLaunchParams.put("PICTURE_SETTING", 2);
        mOldSettingLaunchParams.put("SOUND_SETTING", 3);

        mNewSettingLaunchParams.put("HOME_SETTING", "0");
        mNewSettingLaunchParams.put("NETWORK_SETTING", "1");
        mNewSettingLaunchParams.put("PICTURE_SETTING", "2");
        mNewSettingLaunchParams.put("SOUND_SETTING", "3");
        mNewSettingLaunchParams.put("action_setting_network", Settings.ACTION_WIFI_SETTINGS);
        mNewSettingLaunchParams.put("action_setting_bluetooth", Settings.ACTION_BLUETOOTH_SETTINGS);
    }

    public Map<String, Integer> getOldSettingLaunchParams() {
        return mOldSettingLaunchParams;
    }

    public Map<String, String> getNewSettingLaunchParams() {
        return mNewSettingLaunchParams;
    }
}
