package com.zentaria.lib.tools;

import android.content.Context;
import android.provider.Settings;

/**
 * Device identifiers: the Android ID and the MAC addresses of eth0 and wlan0.
 */
public class AndroidVuid {

	public static String getAndroidID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getEth0Mac() {
		return NetTools.getMACAddress("eth0");
	}

	public static String getWlan0Mac() {
		return NetTools.getMACAddress("wlan0");
	}
}
