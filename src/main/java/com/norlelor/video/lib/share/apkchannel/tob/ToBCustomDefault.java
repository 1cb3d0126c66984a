/*
 * Supplies the starting value for each customization key, and ToBCustomInit.prepare writes each
 * one into the cache before the config asset is read. Switches default to "false", except the
 * shared-memory switch, which defaults to "true"; lists, key codes and texts default to empty.
 */
package com.norlelor.video.lib.share.apkchannel.tob;

/**
 * @desc: tob 厂商定制化常量默认值
 */
public class ToBCustomDefault {

	/**
	 * Booleans are kept as text so that every seeded entry is a String and can be read with
	 * getString.
	 */
	public static final String TOB_IS_HIDE_APP_CARD = "false";// 是否取消显示应用卡片
	/**
	 * An empty default stays in effect unless the config file supplies a non-empty value for this
	 * key.
	 */
	public static final String TOB_HIDE_MENU_SETTING_ITEMS = "";// 设置列表隐藏项目
	public static final String TOB_HIDE_LOCAL_APP_ITEMS = "";// 本地应用隐藏项目
	public static final String TOB_PROCESS_SUICIDE_INTO_BACKGROUND = "false";// 进程kill后台
	public static final String TOB_EXIT_APK_BY_BACKKEY_AFTER_OPENAPI_LOGIN = "false";// openapi登录后按返回键退出应用

	public static final String TOB_USE_CUSTOM_MENU_KEY = "false";// 是否启用自定义菜單按键
	public static final String TOB_CUSTOM_MENU_KEY_CODE = "";// 自定义菜單按键keyCode
	public static final String TOB_CUSTOM_MENU_KEY_NAME = "";// 自定义菜單按键keyName
	public static final String TOB_IS_SHIELD_RENEW_VIP = "false";// 屏蔽续费会员入口

	public static final String TOB_USE_CUSTOM_BACK_KEY = "false";// 是否启用自定义返回按键
	public static final String TOB_CUSTOM_BACK_KEY_CODE = "";// 自定义返回按键keyCode
	public static final String TOB_CUSTOM_BACK_KEY_NAME = "";// 自定义返回按键keyName
	public static final String TOB_USE_CUSTOM_OPENAPK_TIP = "false";// 是否启用定制的openAPK提示
	public static final String TOB_OPENAPK_LOGIN_PROCESSING = "";// openapk，登录时提示文案
	public static final String TOB_OPENAPK_LOGIN_FAIL = "";// openapk，登录失败提示文案
	public static final String TOB_OPENAPK_DEVICE_AUTH_PROCESSING = "";// openapk，设备鉴权提示文案
	public static final String TOB_OPENAPK_DEVICE_AUTH_FAIL = "";// openapk，设备鉴权失败提示文案
	/**
	 * 默认启用匿名共享内存
	 */
	public static final String TOB_ENABLE_ASHMEM = "true";

}
