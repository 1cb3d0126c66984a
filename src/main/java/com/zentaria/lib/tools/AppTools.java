/*
 * Answers package queries through the PackageManager, turning a missing package into false or 0
 * instead of an exception.
 */
package com.zentaria.lib.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Installed application queries.
 */
public class AppTools {

	public static boolean isInstalled(Context context, String packageName) {
		// Null and empty names return false without asking the PackageManager.
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The installed version code of the package, 0 when it is not installed.
	 */
	public static int getAppStoreVersion(Context context, String packageName) {
		// Any exception, not only a missing package, gives 0, so 0 cannot tell a failed lookup
		// from an absent app.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			return info.versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
