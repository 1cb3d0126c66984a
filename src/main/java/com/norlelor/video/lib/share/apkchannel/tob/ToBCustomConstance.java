/*
 * Names the cache keys for vendor customization. Each constant's value is identical to its own
 * name, the same names are fields in ToBCustomDefault, and they are the JSON keys looked up in the
 * tob_custom.cfg asset.
 */
package com.norlelor.video.lib.share.apkchannel.tob;

/**
 * @desc: tob 厂商定制化常量
 */
public class ToBCustomConstance {

	/**
	 * A key can be overridden from the config file only if ToBCustomInit.prepare has already
	 * seeded it, because parser iterates the cache's existing keys rather than the file's keys.
	 */
	public static final String TOB_IS_HIDE_APP_CARD = "TOB_IS_HIDE_APP_CARD";// 是否取消显示应用卡片
	public static final String TOB_HIDE_MENU_SETTING_ITEMS = "TOB_HIDE_MENU_SETTING_ITEMS";// 设置列表隐藏项目
	public static final String TOB_HIDE_LOCAL_APP_ITEMS = "TOB_HIDE_LOCAL_APP_ITEMS";// 本地应用隐藏项目
	public static final String TOB_PROCESS_SUICIDE_INTO_BACKGROUND = "TOB_PROCESS_SUICIDE_INTO_BACKGROUND";// 进程kill后台
	public static final String TOB_EXIT_APK_BY_BACKKEY_AFTER_OPENAPI_LOGIN = "TOB_EXIT_APK_BY_BACKKEY_AFTER_OPENAPI_LOGIN";// openapi登录后按返回键退出应用

	public static final String TOB_USE_CUSTOM_MENU_KEY = "TOB_USE_CUSTOM_MENU_KEY";// 是否启用自定义菜單按键
	/**
	 * The key code and name are stored as text, and ToBCustomProvider.getToBCustomValue returns
	 * them unchanged.
	 */
	public static final String TOB_CUSTOM_MENU_KEY_CODE = "TOB_CUSTOM_MENU_KEY_CODE";// 自定义菜單按键keyCode
	public static final String TOB_CUSTOM_MENU_KEY_NAME = "TOB_CUSTOM_MENU_KEY_NAME";// 自定义菜單按键keyName
	public static final String TOB_IS_SHIELD_RENEW_VIP = "TOB_IS_SHIELD_RENEW_VIP";// 屏蔽续费会员入口

	/**
	 * Switch keys like this one are read through ToBCustomProvider.getToCustomSwitch, which treats
	 * only a case-insensitive "true" as on.
	 */
	public static final String TOB_USE_CUSTOM_BACK_KEY = "TOB_USE_CUSTOM_BACK_KEY";// 是否启用自定义返回按键
	public static final String TOB_CUSTOM_BACK_KEY_CODE = "TOB_CUSTOM_BACK_KEY_CODE";// 自定义返回按键keyCode
	public static final String TOB_CUSTOM_BACK_KEY_NAME = "TOB_CUSTOM_BACK_KEY_NAME";// 自定义返回按键keyName
	public static final String TOB_USE_CUSTOM_OPENAPK_TIP = "TOB_USE_CUSTOM_OPENAPK_TIP";// 是否启用定制的openAPK提示
	/**
	 * The tip texts are plain strings; an empty value in the config file cannot replace them,
	 * because parser skips empty values.
	 */
	public static final String TOB_OPENAPK_LOGIN_PROCESSING = "TOB_OPENAPK_LOGIN_PROCESSING";// openapk，登录时提示文案
	public static final String TOB_OPENAPK_LOGIN_FAIL = "TOB_OPENAPK_LOGIN_FAIL";// openapk，登录失败提示文案
	public static final String TOB_OPENAPK_DEVICE_AUTH_PROCESSING = "TOB_OPENAPK_DEVICE_AUTH_PROCESSING";// openapk，设备鉴权提示文案
	public static final String TOB_OPENAPK_DEVICE_AUTH_FAIL = "TOB_OPENAPK_DEVICE_AUTH_FAIL";// openapk，设备鉴权失败提示文案
	/**
	 * 是否启用匿名共享内存
	 */
	public static final String TOB_ENABLE_ASHMEM = "TOB_ENABLE_ASHMEM";

}
