/*
 * Holds two parallel sets of settings-menu entries, a home set and a mine set. Each set is three
 * arrays of equal length: display names read from string resources, UIKitConfig item types, and
 * icon names. Position i in all three arrays describes the same entry, so code reading them must
 * index them in step, and adding or removing an entry means changing all three arrays at the same
 * spot. The mine set is the home set without its first, account entry.
 */
package com.norlelor.video.lib.share.uikit2.data.data.Model;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class OpenApkSettingConfig {
    /**
     * Names are fetched through ResourceUtil.getStr when the class is first initialized, so the
     * array keeps the strings of that moment.
     */
    public static String[] NAMES_HOME = {
            ResourceUtil.getStr(R.string.setting_my),
            ResourceUtil.getStr(R.string.setting_network),
            ResourceUtil.getStr(R.string.setting_play_show),
            ResourceUtil.getStr(R.string.setting_common),
            ResourceUtil.getStr(R.string.setting_tab_manage),
            ResourceUtil.getStr(R.string.setting_upgrade),
            ResourceUtil.getStr(R.string.setting_feedback),
            ResourceUtil.getStr(R.string.setting_wechat),
            ResourceUtil.getStr(R.string.setting_multiscreen),
            ResourceUtil.getStr(R.string.setting_about)};
    /**
     * Aligned by index with NAMES_HOME and IMGS_HOME: index 4, for example, pairs the tab-manage
     * name with ITEM_TYPE_DESK_SETTING and share_tab_setting_icon_tab_manage.
     */
    public static Integer[] TYPES_HOME = {UIKitConfig.ITEM_TYPE_MY_ACCOUNT_SETTING,
            UIKitConfig.ITEM_TYPE_NET_SETTING, UIKitConfig.ITEM_TYPE_DISPLAY_SETTING,
            UIKitConfig.ITEM_TYPE_COMMON_SETTING, UIKitConfig.ITEM_TYPE_DESK_SETTING,
            UIKitConfig.ITEM_TYPE_CHECK_UPDATE_SETTING,
            UIKitConfig.ITEM_TYPE_FEED_BACK_SETTING,
            UIKitConfig.ITEM_TYPE_WECHAT_SETTING,
            UIKitConfig.ITEM_TYPE_MULTI_SCREEN_SETTING,
            UIKitConfig.ITEM_TYPE_DEVICE_INFO_SETTING};
    /**
     * Icon names are plain strings in the same order as NAMES_HOME and TYPES_HOME.
     */
    public static String[] IMGS_HOME = {"share_tab_setting_icon_account",
            "share_tab_setting_icon_net", "share_tab_setting_icon_play",
            "share_tab_setting_icon_common", "share_tab_setting_icon_tab_manage",
            "share_tab_setting_icon_update", "share_tab_setting_icon_feedback",
            "share_tab_setting_icon_weixin", "share_tab_setting_icon_multiscreen",
            "share_tab_setting_icon_about"};

    /**
     * The home list minus the account entry, so every index shifts by one: NAMES_MINE[0] is the
     * network entry found at NAMES_HOME[1].
     */
    public static String[] NAMES_MINE = {
            ResourceUtil.getStr(R.string.setting_network),
            ResourceUtil.getStr(R.string.setting_play_show),
            ResourceUtil.getStr(R.string.setting_common),
            ResourceUtil.getStr(R.string.setting_tab_manage),
            ResourceUtil.getStr(R.string.setting_upgrade),
            ResourceUtil.getStr(R.string.setting_feedback),
            ResourceUtil.getStr(R.string.setting_wechat),
            ResourceUtil.getStr(R.string.setting_multiscreen),
            ResourceUtil.getStr(R.string.setting_about)};
    /**
     * Keeps the same one-step shift against TYPES_HOME as NAMES_MINE does against NAMES_HOME.
     */
    public static Integer[] TYPES_MINE = {UIKitConfig.ITEM_TYPE_NET_SETTING,
            UIKitConfig.ITEM_TYPE_DISPLAY_SETTING, UIKitConfig.ITEM_TYPE_COMMON_SETTING,
            UIKitConfig.ITEM_TYPE_DESK_SETTING,
            UIKitConfig.ITEM_TYPE_CHECK_UPDATE_SETTING,
            UIKitConfig.ITEM_TYPE_FEED_BACK_SETTING,
            UIKitConfig.ITEM_TYPE_WECHAT_SETTING,
            UIKitConfig.ITEM_TYPE_MULTI_SCREEN_SETTING,
            UIKitConfig.ITEM_TYPE_DEVICE_INFO_SETTING};
    /**
     * Nine icon names, matching the nine names and types of the mine set.
     */
    public static String[] IMGS_MINE = {"share_tab_setting_icon_net", "share_tab_setting_icon_play",
            "share_tab_setting_icon_common", "share_tab_setting_icon_tab_manage",
            "share_tab_setting_icon_update", "share_tab_setting_icon_feedback",
            "share_tab_setting_icon_weixin", "share_tab_setting_icon_multiscreen",
            "share_tab_setting_icon_about"};
}
