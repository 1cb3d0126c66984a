/*
 * Starts system apps on request: the input-source picker, settings pages and the local media
 * browser. It does this by building explicit or action-based intents and passing them to
 * AppUtils.startApplication, or to startService for settings sub-items. The target depends on the
 * API level, split at Lollipop (API 21), and for input source also on the CTS property. Settings
 * actions are resolved through the SettingProvider maps. Most launchers return false for a null
 * context and otherwise report whether the start call succeeded.
 */
package com.welrirel.platform.impl.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.welrirel.develop.SLog;
import com.welrirel.develop.app.PlatformSysApp;
import com.welrirel.platform.system.Framework;
import com.welrirel.platform.utils.AppUtils;
import com.welrirel.platform.utils.StringUtils;

import java.io.Serializable;

public class HisiAppImpl implements PlatformSysApp {
	private static final String TAG = "HisiAppImpl";

	private static final String DTV_PKG = "com.welrirel.dtv";
	private static final String DTV_ACTIVITY = "com.welrirel.dtv.DTVActivity";
	private static final String ATV_PKG = "com.welrirel.atv";
	private static final String ATV_ACTIVITY = "com.welrirel.atv.ATVMainActivity";
	private static final String INPUT_SOURCE_PKG = "com.welrirel.hotkey";
	private static final String INPUT_SOURCE_ACTIVITY = "com.welrirel.hotkey.inputsource.InputSourceListViewActivity";
	private static final String MM_KITKAT_PKG = "com.welrirel.localmm";;
	private static final String MM_NOUGAT_PKG = "com.welrirel.localFile";
	private static final String SETTINGS_PKG = "com.welrirel.setting";
	private static final String S_SETTINGS_PKG = "com.welrirel.settings";
	private static final String S_SETTINGS_ACTIVITY = "com.welrirel.settings.MainUIActivity";
	private static final String SETTINGS_ACTIVITY = "com.welrirel.setting.main.MainUIActivity";
	private static final String CTS = "persist.sys.cts.enable";
	
	/**
	 * Supplies the action-to-parameter maps used by launchSettings: the old map below API 21 and
	 * the new map from API 21.
	 */
	private SettingProvider mSettingProvider;
	public HisiAppImpl() {
		if(mSettingProvider == null)
			mSettingProvider = new SettingProvider();
	}
	
	@Override
	public boolean launchTv(Context context) {
		boolean ret = false;
		SLog.d(TAG, "launchTv");
		if (context == null) {
			SLog.d(TAG, "context is null");
		} else {
			ret = true;
		}

		return ret;
	}

	@Override
	public boolean launchInputSource(Context context) {
		boolean ret = false;
		SLog.d(TAG, "launchInputSource");
		if (context == null) {
			SLog.d(TAG, "context is null");
		} else {
			ComponentName componentName = null;
			// When the CTS property is set, the platform TV app is the target, but only on API 21
			// or later; on older releases componentName stays null and the intent carries no
			// component.
			if(Framework.systemProperties_getBoolean(CTS, false)) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					componentName = new ComponentName("com.android.tv", "com.android.tv.MainActivity");
				}
			} else {
				componentName = new ComponentName(
					INPUT_SOURCE_PKG, INPUT_SOURCE_ACTIVITY);
			}
			Intent intent = new Intent();
			intent.setComponent(componentName);
			ret = AppUtils.startApplication(intent, context);
		}

		return ret;
	}

	@Override
	public boolean launchSettings(Context context, String action) {
		boolean ret = false;
		SLog.d(TAG, "launchSettings  action - " + action);
		if (context == null) {
			SLog.d(TAG, "context is null");
		} else {
			Intent intent = new Intent();
			// Below API 21 there are three cases. HOME_SETTING opens the settings main activity by
			// component. APPS_MANAGER_SETTING opens the system security settings. Any other action
			// opens system settings, with that action's old-map value as the pageidx extra.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				SLog.d(TAG, "old setting");
				if(action.equals("HOME_SETTING")){
					ComponentName componentName = new ComponentName(
							S_SETTINGS_PKG, S_SETTINGS_ACTIVITY);
					intent.setComponent(componentName);
				} else if (action.equals("APPS_MANAGER_SETTING")) {
					intent = new Intent(
							Settings.ACTION_SECURITY_SETTINGS);
				} else {
					intent.setAction(Settings.ACTION_SETTINGS);
					intent.putExtra("pageidx", (Serializable)mSettingProvider.getOldSettingLaunchParams().get(action));
				}
			} else {
				SLog.d(TAG, "new setting");
				// A missing map, or an action that is not a key in it, returns false before
				// anything is started.
				if(mSettingProvider.getNewSettingLaunchParams() == null 
						|| (!mSettingProvider.getNewSettingLaunchParams().containsKey(action))) {
					return ret;
				}
				// Keys starting with action_ map to an intent action string; every other key maps
				// to a numeric command.
				if(action.startsWith("action_")){
					intent.setAction(mSettingProvider.getNewSettingLaunchParams().get(action));
				} else {
					String param = mSettingProvider.getNewSettingLaunchParams().get(action);
					SLog.d(TAG, "param - " + param);
					// A non-numeric value returns false; a value such as "5" becomes the int extra
					// command = 5.
					if(!StringUtils.isNumeric(param))
						return ret;
					intent.putExtra("command", Integer.parseInt(param));
					
					// Keys ending in _SETTING open the settings main activity; other keys return
					// the result of starting the service directly, without reaching
					// startApplication.
					if(action.endsWith("_SETTING")){
						ComponentName componentName = new ComponentName(
								SETTINGS_PKG, SETTINGS_ACTIVITY);
						intent.setComponent(componentName);
					} else {
						// Sub items are handled by the settings service instead of an activity
						intent.setAction("com.welrirel.setting.common.service.SettingService");
						intent.setPackage(SETTINGS_PKG);
						intent.putExtra("setting_service_cmd", 1002);
						return launchSettingSubItem(context, intent);
					}
				}
			}
			ret = AppUtils.startApplication(intent, context);
		}

		return ret;
	}

	@Override
	public boolean launchAppBrowser(Context context) {
		return false; 
	}

	@Override
	public boolean launchMultiMedia(Context context, int viewIndex) {
		boolean ret = false;
		SLog.d(TAG, "launchMultiMedia  viewIndex - " + viewIndex);
		if (context == null) {
			SLog.d(TAG, "context is null");
		} else {
			Intent intent = null;
			// Below API 21 the older media package is launched without extras. From API 21 the
			// newer package gets view_index only when viewIndex is nonzero, so 0 keeps the app's
			// default view.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				intent = context.getPackageManager()
						.getLaunchIntentForPackage(MM_KITKAT_PKG);
			} else {
				intent = context.getPackageManager()
						.getLaunchIntentForPackage(MM_NOUGAT_PKG);
				
				if (intent != null && viewIndex != 0) {
					intent.putExtra("view_index", viewIndex);
				}
			}
			ret = AppUtils.startApplication(intent, context);
		}

		return ret;
	}
	
	/**
	 * Returns true once startService returns, or false if it throws any exception.
	 */
	private boolean launchSettingSubItem(Context context, Intent intent){
		SLog.d(TAG, "launchSettingSubItem  intent - " + intent.toString());
		boolean ret = false;
		try {
			context.startService(intent);
			ret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
}
