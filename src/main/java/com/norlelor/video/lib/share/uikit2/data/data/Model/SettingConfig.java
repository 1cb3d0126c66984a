/*
 * Supplies the fallback entries of the settings card. Each SettingModel pairs a UIKitConfig item
 * type with its Chinese label and a resource name, nine entries in all, in the order they are
 * shown. Network, display, general, multi-screen, upgrade, help, feedback, WeChat and device
 * information follow one another.
 */
package com.norlelor.video.lib.share.uikit2.data.data.Model;

import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;

/**
 * The entries of the settings card when the server gives none, in the order they are shown.
 */
public class SettingConfig {
    public static SettingModel[] getDefaultSettingModels() {
        // Builds a new array and new models on each call, so a caller may change or reorder the
        // result without affecting later calls.
        return new SettingModel[]{
                new SettingModel(UIKitConfig.ITEM_TYPE_NET_SETTING, "网络设置", "share_setting_network"),
                new SettingModel(UIKitConfig.ITEM_TYPE_DISPLAY_SETTING, "显示设置", "share_setting_display"),
                new SettingModel(UIKitConfig.ITEM_TYPE_COMMON_SETTING, "通用设置", "share_setting_common"),
                new SettingModel(UIKitConfig.ITEM_TYPE_MULTI_SCREEN_SETTING, "多屏互动", "share_setting_multiscreen"),
                new SettingModel(UIKitConfig.ITEM_TYPE_CHECK_UPDATE_SETTING, "系统升级", "share_setting_update"),
                new SettingModel(UIKitConfig.ITEM_TYPE_HELP_CENTER_SETTING, "帮助中心", "share_setting_help"),
                new SettingModel(UIKitConfig.ITEM_TYPE_FEED_BACK_SETTING, "意见反馈", "share_setting_feedback"),
                new SettingModel(UIKitConfig.ITEM_TYPE_WECHAT_SETTING, "微信服务", "share_setting_wechat"),
                new SettingModel(UIKitConfig.ITEM_TYPE_DEVICE_INFO_SETTING, "设备信息", "share_setting_device"),
        };
    }
}
