package com.norlelor.video.lib.share.uikit2.data.data.Model;

/**
 * The entries of the settings card when the server gives none, in the order they are shown.
 */
public class SettingConfig {
    public static SettingModel[] getDefaultSettingModels() {
        return new SettingModel[]{
                new SettingModel(223, "网络设置", "share_setting_network"),
                new SettingModel(224, "显示设置", "share_setting_display"),
                new SettingModel(225, "通用设置", "share_setting_common"),
                new SettingModel(240, "多屏互动", "share_setting_multiscreen"),
                new SettingModel(227, "系统升级", "share_setting_update"),
                new SettingModel(228, "帮助中心", "share_setting_help"),
                new SettingModel(229, "意见反馈", "share_setting_feedback"),
                new SettingModel(230, "微信服务", "share_setting_wechat"),
                new SettingModel(231, "设备信息", "share_setting_device"),
        };
    }
}
