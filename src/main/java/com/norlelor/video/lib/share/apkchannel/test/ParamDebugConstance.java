/*
 * Names the debug parameters and the cache keys used by the debug screen. Except PARAM_DEBUG_LIST,
 * each constant holds its own name as its value. ParamDebugDataProvider reads these fields by
 * reflection, using a parameter's name as the field name. So a parameter listed in the asset file
 * gets its own name as the default for its BuildCache lookup, and a parameter with no matching
 * field falls back to the string "null".
 */
package com.norlelor.video.lib.share.apkchannel.test;

public class ParamDebugConstance {
    /**
     * Serves as the JSON key of the parameter array in the asset file and as the disk-cache key of
     * the saved map of edited parameters.
     */
    public static final String PARAM_DEBUG_LIST = "param_debug_list";
    public static final String APK_AGENT_TYPE = "APK_AGENT_TYPE";
    public static final String APK_BACK_KILL_PROCESS = "APK_BACK_KILL_PROCESS";
    public static final String APK_HOME_KILL_PROCESS = "APK_HOME_KILL_PROCESS";
    public static final String APK_IS_SUPPORT_AIWATCH = "APK_IS_SUPPORT_AIWATCH";
    public static final String APK_IS_SUPPORT_AUTO_BOOT = "APK_IS_SUPPORT_AUTO_BOOT";
    public static final String APK_IS_SUPPORT_CAROUSEL = "APK_IS_SUPPORT_CAROUSEL";
    public static final String APK_IS_SUPPORT_CHILD_MODE = "APK_IS_SUPPORT_CHILD_MODE";
    public static final String APK_ISOPEN_MESSAGE_CENTER = "APK_ISOPEN_MESSAGE_CENTER";
    public static final String APK_IS_ENABLE_CHECK_FRIST_BOOT_AND_LOGOUT = "APK_IS_ENABLE_CHECK_FRIST_BOOT_AND_LOGOUT";
    public static final String APK_ISINIT_CRASHHANDLER = "APK_ISINIT_CRASHHANDLER";
    public static final String APK_PLATFORM_CODE = "APK_PLATFORM_CODE";
    public static final String APK_VERSION = "APK_VERSION";
    public static final String APK_CHANNEL = "APK_CHANNEL";
    public static final String APK_SHOULD_AUTH_MAC = "APK_SHOULD_AUTH_MAC";
    public static final String APK_FORCEOPEN_4K = "APK_FORCEOPEN_4K";
    public static final String APK_DOLBY_MODE = "APK_DOLBY_MODE";
    public static final String APK_IS_SUPPORT_NEWDEVICE_BENEFITS = "APK_IS_SUPPORT_NEWDEVICE_BENEFITS";
    public static final String APK_SUPPORT_ALBUM_DETAIL_WINDOW_PLAY = "APK_SUPPORT_ALBUM_DETAIL_WINDOW_PLAY";
    public static final String ENABLE_HOT_START = "ENABLE_HOT_START";
    public static final String APK_ENABLE_EXTRA_PAGE = "APK_ENABLE_EXTRA_PAGE";
    public static final String APK_FORCE_LOW_MEMORY_OPTIM = "APK_FORCE_LOW_MEMORY_OPTIM";
    public static final String APK_ENABLE_BACK_TO_HOME = "APK_ENABLE_BACK_TO_HOME";
    public static final String APK_ENABLE_VIP_ANIMATION = "APK_ENABLE_VIP_ANIMATION";
    public static final String APK_BROADCAST_ACTIONS = "APK_BROADCAST_ACTIONS";
    /**
     * Disk-cache flag key; ParamDebugDataProvider checks only whether an entry exists, never its
     * stored value.
     */
    public static final String DEBUG_PARAM_HAS_MODIFIED = "DEBUG_PARAM_HAS_MODIFIED";
    /**
     * TOB_USE_CUSTOM_MENU_KEY is written directly as "true" or "false". The other two TOB_ keys
     * are routed to ToBCustomCache rather than BuildCache when saved edits are applied.
     */
    public static final String TOB_USE_CUSTOM_MENU_KEY = "TOB_USE_CUSTOM_MENU_KEY";
    public static final String TOB_CUSTOM_MENU_KEY_CODE = "TOB_CUSTOM_MENU_KEY_CODE";
    public static final String TOB_ENABLE_ASHMEM = "TOB_ENABLE_ASHMEM";
}
