/*
 * Bean that maps three customization keys to string fields for fastjson. The JSONField names match
 * the key strings in ToBCustomConstance, so a JSON object shaped like tob_custom.cfg binds these
 * entries by key. Values stay raw text; for example, the app-card flag holds the string "true",
 * not a boolean.
 */
package com.norlelor.video.lib.share.apkchannel.tob;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @desc: 定制化配置对象
 */
public class ToBCustomcfg {

	/**
	 * The name attribute sets the JSON key that fastjson reads and writes, in place of the Java
	 * field name.
	 */
	@JSONField(name = "TOB_IS_HIDE_APP_CARD")
	private String tob_is_hide_app_card;// 是否取消显示应用卡片
	@JSONField(name = "TOB_HIDE_MENU_SETTING_ITEMS")
	private String tob_hide_menu_setting_items;// 设置列表隐藏项目
	@JSONField(name = "TOB_HIDE_LOCAL_APP_ITEMS")
	private String tob_hide_local_app_items;// 本地应用隐藏项目

	public String getTob_is_hide_app_card() {
		return tob_is_hide_app_card;
	}

	public void setTob_is_hide_app_card(String tob_is_hide_app_card) {
		this.tob_is_hide_app_card = tob_is_hide_app_card;
	}

	public String getTob_hide_menu_setting_items() {
		return tob_hide_menu_setting_items;
	}

	public void setTob_hide_menu_setting_items(String tob_hide_menu_setting_items) {
		this.tob_hide_menu_setting_items = tob_hide_menu_setting_items;
	}

	public String getTob_hide_local_app_items() {
		return tob_hide_local_app_items;
	}

	public void setTob_hide_local_app_items(String tob_hide_local_app_items) {
		this.tob_hide_local_app_items = tob_hide_local_app_items;
	}

}
