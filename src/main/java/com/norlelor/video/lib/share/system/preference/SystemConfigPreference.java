package com.norlelor.video.lib.share.system.preference;

import android.content.Context;

public class SystemConfigPreference {
    private static final String NAME = "system_config";
    private static final String KEY_NIGHT_MODE_BACKGROUND = "night_mode_background";

    public static void setNightModeBackground(Context context, String path) {
        AppPreference.get(context, NAME).save(KEY_NIGHT_MODE_BACKGROUND, path);
    }

    public static String getNightModeBackground(Context context) {
        return AppPreference.get(context, NAME).get(KEY_NIGHT_MODE_BACKGROUND, "");
    }
}
