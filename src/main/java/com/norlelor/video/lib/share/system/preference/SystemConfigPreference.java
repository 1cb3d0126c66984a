/*
 * Reads and writes two entries of the "system_config" preference file through AppPreference,
 * opening the file anew on each call.
 */
package com.norlelor.video.lib.share.system.preference;

import android.content.Context;

public class SystemConfigPreference {
    private static final String NAME = "system_config";
    private static final String KEY_NIGHT_MODE_BACKGROUND = "night_mode_background";
    private static final String KEY_POKEMON_TAG_DATA = "pokemon_tag_data";

    public static void setNightModeBackground(Context context, String path) {
        AppPreference.get(context, NAME).save(KEY_NIGHT_MODE_BACKGROUND, path);
    }

    public static String getNightModeBackground(Context context) {
        // Returns "" when no path was saved or when the stored value is not a string.
        return AppPreference.get(context, NAME).get(KEY_NIGHT_MODE_BACKGROUND, "");
    }

    /** The Pokemon watch-tag config (JSON), or "" while none was stored. */
    public static String getPokemonTagData(Context context) {
        return AppPreference.get(context, NAME).get(KEY_POKEMON_TAG_DATA, "");
    }
}
