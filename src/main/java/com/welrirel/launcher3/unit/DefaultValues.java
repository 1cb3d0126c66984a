/*
 * Shared constants: string keys for first-start flags and hint counters, one notification id, one
 * system property name, and content URIs of images from an image provider.
 */
package com.welrirel.launcher3.unit;

public class DefaultValues {
    public static final String  FIRST_START_LAUNCHER            = "first_start_launcher";
    
    public static final String  FIRST_START_SHOW_VIP_ICON       = "first_start_show_vip_icon";
    public static final String  FIRST_START_SHOW_KIDS_ICON      = "first_start_show_kids_icon";
    
    public static final String  STEP_KEY_NAV_TAB_HINTS_COUNTER  = "nav_tab_hints_counter";
    
    /**
     * Android treats a second notification posted with the same id as a replacement of the first,
     * so this value must stay unique among the app's notifications.
     */
    public static final int     LOW_MEMORY_NOTIFICATION_ID      = 1;

    public static final String SWITCH_HINTS_COUNTER_LEFT        = "switch_hints_counter_left";
    public static final String SWITCH_HINTS_COUNTER_RIGHT       = "switch_hints_counter_right";
    public static final String RETURN_HINTS_COUNTER_TOP        = "return_hints_counter_top";
    public static final String STEP_HINTS_SETTINGS        = "step_hints_settings";
    public static final String TOP_FUNCTION_SEARCH_NOTICE       = "top_function_search_notice";
    /**
     * The persist.sys. prefix follows the Android convention for system properties kept across
     * reboots.
     */
    public static final String FXC_VOICE_ASSISTANT_HINT_PROP    = "persist.sys.fxc.initialhint";
    public static final String START_VOICE_ASSISTANT_HINT_NUM   = "start_voice_assistant_hint_num";
    public static final String FIRST_START_SHOW_RECORD_COLLECT  = "first_start_show_record_collect";
    public static final String FIRST_START_SHOW_NAV_TAB         = "first_start_show_nav_tab";

    /**
     * These image URIs share one provider authority, and only the last path segment differs
     * between them.
     */
    public static final String KIDS_SETTING_BG = "content://com.welrirel.home.resource.ImagesProvider/kids_setting_bg.jpg";
    public static final String KIDS_REST_BG = "content://com.welrirel.home.resource.ImagesProvider/kids_rest_bg.png";
    public static final String KIDS_SEX_MALE_BKG = "content://com.welrirel.home.resource.ImagesProvider/kids_sex_male_bkg.jpg";
    public static final String KIDS_SEX_FEMALE_BKG = "content://com.welrirel.home.resource.ImagesProvider/kids_sex_female_bkg.png";

    public static final String LIVEPAGE_HINTS = "content://com.welrirel.home.resource.ImagesProvider/hint_mediainfo_livepage.png";

}
