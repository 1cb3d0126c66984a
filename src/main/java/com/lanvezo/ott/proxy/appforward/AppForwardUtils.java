package com.lanvezo.ott.proxy.appforward;

import android.content.Context;

import com.lanvezo.ott.proxy.config.ConfigProxy;
import com.lanvezo.ott.utils.FileUtils;
import com.lanvezo.ott.utils.JsonUtils;
import com.lanvezo.ott.utils.utils;

import org.json.JSONObject;

/**
 * The customer's screen forwarding, read by initCusConfig from AppForward.json in the OTT
 * configuration directory: {"Time": {...}, "Weather": {...}, "Setting", "NetSetting",
 * "SysSetting", "About", "MyMedia", "MyApp"}, each an AppForwardInfo. A screen without an entry
 * (or without the file) answers null, and the proxy opens its default action.
 */
public class AppForwardUtils {
	private static final String TAG = "AppForwardUtils";
	public static final String CONFIG_FILE = "AppForward.json";
	private static AppForwardUtils mInstance = null;
	private JSONObject mConfig = null;

	private AppForwardUtils() {
	}

	public static AppForwardUtils getInstance() {
		if (mInstance == null) {
			mInstance = new AppForwardUtils();
		}
		return mInstance;
	}

	public void initCusConfig(Context ct) {
		mConfig = null;
		try {
			String fileName = ConfigProxy.getInstance().getSysConfig().getConfigPath() + "/" + CONFIG_FILE;
			if (FileUtils.fileExisted(fileName, true)) {
				mConfig = new JSONObject(FileUtils.readFile(fileName));
				utils.LOGD(TAG, "initCusConfig from " + fileName);
			}
		} catch (Throwable t) {
			utils.LOGD(TAG, "initCusConfig fail: " + t);
		}
	}

	private AppForwardInfo get(String screen) {
		if (mConfig == null) {
			return null;
		}
		return JsonUtils.ObjFromJson(JsonUtils.getJsonString(mConfig, screen, null), AppForwardInfo.class);
	}

	public AppForwardInfo getAppForwardInfo_Time() { return get("Time"); }

	public AppForwardInfo getAppForwardInfo_Weather() { return get("Weather"); }

	public AppForwardInfo getAppForwardInfo_Setting() { return get("Setting"); }

	public AppForwardInfo getAppForwardInfo_NetSetting() { return get("NetSetting"); }

	public AppForwardInfo getAppForwardInfo_SysSetting() { return get("SysSetting"); }

	public AppForwardInfo getAppForwardInfo_About() { return get("About"); }

	public AppForwardInfo getAppForwardInfo_MyMedia() { return get("MyMedia"); }

	public AppForwardInfo getAppForwardInfo_MyApp() { return get("MyApp"); }
}
