/*
 * Fills the shared ToBCustomCache when an instance is constructed. It first writes every default
 * value, then applies overrides from the tob_custom.cfg JSON asset, and last asks
 * ParamDebugDataProvider to reload debug parameters if any were modified. Seeding must come before
 * parsing, because the parser only replaces keys that already exist in the cache.
 */
package com.norlelor.video.lib.share.apkchannel.tob;

import android.content.Context;
import android.util.Log;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StreamUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.apkchannel.test.ParamDebugDataProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ToBCustomInit {
	private final static String TAG = "ToBCustomInit";

	/**
	 * All the work happens in the constructor, so creating an instance fills the cache again.
	 */
	public ToBCustomInit() {
		init();
	}

	/**
	 * Swapping prepare and setup would leave parser with no keys to match, and every value from
	 * the file would be dropped.
	 */
	private void init() {
		prepare();
		setup();
		resetForParamDebug();
	}

	/**
	 * Writes all eighteen keys with their ToBCustomDefault values. These entries form the set of
	 * keys that parser is allowed to override.
	 */
	private void prepare() {
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_IS_HIDE_APP_CARD, ToBCustomDefault.TOB_IS_HIDE_APP_CARD);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_HIDE_MENU_SETTING_ITEMS, ToBCustomDefault.TOB_HIDE_MENU_SETTING_ITEMS);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_HIDE_LOCAL_APP_ITEMS, ToBCustomDefault.TOB_HIDE_LOCAL_APP_ITEMS);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_PROCESS_SUICIDE_INTO_BACKGROUND, ToBCustomDefault.TOB_PROCESS_SUICIDE_INTO_BACKGROUND);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_EXIT_APK_BY_BACKKEY_AFTER_OPENAPI_LOGIN, ToBCustomDefault.TOB_EXIT_APK_BY_BACKKEY_AFTER_OPENAPI_LOGIN);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_USE_CUSTOM_MENU_KEY, ToBCustomDefault.TOB_USE_CUSTOM_MENU_KEY);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_CUSTOM_MENU_KEY_CODE, ToBCustomDefault.TOB_CUSTOM_MENU_KEY_CODE);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_CUSTOM_MENU_KEY_NAME, ToBCustomDefault.TOB_CUSTOM_MENU_KEY_NAME);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_IS_SHIELD_RENEW_VIP, ToBCustomDefault.TOB_IS_SHIELD_RENEW_VIP);

		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_USE_CUSTOM_BACK_KEY, ToBCustomDefault.TOB_USE_CUSTOM_BACK_KEY);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_CUSTOM_BACK_KEY_CODE, ToBCustomDefault.TOB_CUSTOM_BACK_KEY_CODE);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_CUSTOM_BACK_KEY_NAME, ToBCustomDefault.TOB_CUSTOM_BACK_KEY_NAME);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_USE_CUSTOM_OPENAPK_TIP, ToBCustomDefault.TOB_USE_CUSTOM_OPENAPK_TIP);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_OPENAPK_LOGIN_PROCESSING, ToBCustomDefault.TOB_OPENAPK_LOGIN_PROCESSING);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_OPENAPK_LOGIN_FAIL, ToBCustomDefault.TOB_OPENAPK_LOGIN_FAIL);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_OPENAPK_DEVICE_AUTH_PROCESSING, ToBCustomDefault.TOB_OPENAPK_DEVICE_AUTH_PROCESSING);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_OPENAPK_DEVICE_AUTH_FAIL, ToBCustomDefault.TOB_OPENAPK_DEVICE_AUTH_FAIL);
		ToBCustomCache.getInstance().putString(ToBCustomConstance.TOB_ENABLE_ASHMEM, ToBCustomDefault.TOB_ENABLE_ASHMEM);
	}

	private void setup() {
		Context context = AppRuntimeEnv.get().getApplicationContext();
		try {
			// A missing asset, a read error or any other exception is printed and swallowed, which
			// leaves the defaults from prepare in place.
			String tobConfig = StreamUtils.convertStreamToString(context.getAssets().open("tob_custom.cfg"));
			LogUtils.d(TAG, "tobConfig="+tobConfig);
			parser(tobConfig);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies a value only for keys already in the cache, and only when the JSON value is
	 * non-empty. For example, {"TOB_IS_HIDE_APP_CARD":"true","FOO":"x"} sets the app-card key to
	 * "true" and ignores FOO. getString coerces a JSON boolean true into the text "true".
	 */
	private void parser(String tobConfig) {
		try {
			JSONObject jsonMaps = new JSONObject(tobConfig);
			// Putting into the map while iterating its key set does not break the iterator here,
			// because each put replaces the value of an existing key and adds no new entry.
			Iterator<String> keys = ToBCustomCache.getInstance().getMap().keySet().iterator();
			while(keys.hasNext()){
				String key = keys.next();
				if(jsonMaps.has(key) && !StringUtils.isEmpty(jsonMaps.getString(key))) {
					ToBCustomCache.getInstance().putString(key, jsonMaps.getString(key));
				}
			}
		} catch (JSONException e) {
			// Invalid JSON fails in the JSONObject constructor, so the cache keeps the values
			// prepare wrote.
			Log.d(TAG, "parse tob_custom cfg exception = ", e);
		}
	}

	/**
	 * Only a case-insensitive "true" gives true; null, empty or any other text gives false.
	 */
	private boolean getBoolean(String value) {
		return "true".equalsIgnoreCase(value);
	}

	private int getInt(String value) {
		return StringUtils.parseInt(value);
	}

	private void addInToBCustomCache(String key, String value) {
		ToBCustomCache.getInstance().putString(key, value);
	}

	/**
	 * Falls back only on null; an empty string is returned as is.
	 */
	private String getDefaultValueIfNull(String str, String defaultValue) {
		return str == null ? defaultValue : str;
	}

	/**
	 * 测试用, 如果在测试界面修改了参数 则需要重新加载配置参数
	 */
	public void resetForParamDebug(){
		// 如果在测试界面设置了tob custom相关参数，那么需要再取一次tob custom初始化参数
		if (ParamDebugDataProvider.get().hasModifiedDebugParam())
		{
			// The method is public, so it can run again after init; it does nothing unless some
			// debug parameter has been modified.
			ParamDebugDataProvider.get().initToBDebugParams();
		}
	}
}
