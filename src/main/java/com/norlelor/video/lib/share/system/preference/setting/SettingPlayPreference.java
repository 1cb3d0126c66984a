/*
 * Keeps a one-way flag in the "setting_play" file. It reads false until the setter stores true,
 * and nothing here resets it.
 */
package com.norlelor.video.lib.share.system.preference.setting;

import android.content.Context;

import com.norlelor.video.lib.share.system.preference.AppPreference;

public class SettingPlayPreference {
    private static final String NAME = "setting_play";
    private static final String KEY_STORY_LINE_GUIDE = "story_line_guide_shown";

    public static boolean isStoryLineGuideAlreadyShown(Context context) {
        // Also reads false when the value is stored as a non-boolean type.
        return AppPreference.get(context, NAME).getBoolean(KEY_STORY_LINE_GUIDE, false);
    }

    public static void setStoryLineGuideShown(Context context) {
        AppPreference.get(context, NAME).save(KEY_STORY_LINE_GUIDE, true);
    }
}
