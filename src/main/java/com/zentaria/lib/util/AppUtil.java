/*
 * Wraps PackageManager lookups and activity launches so that failures are logged and become
 * fallback values rather than thrown exceptions. Each version query resolves the package's
 * PackageInfo with no flags. getVersionCode and checkAppNeedUpgrade both go through
 * getAppStoreVersion, so a package that is not installed reads as version code -1.
 */
package com.zentaria.lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.List;

public class AppUtil {

	/**
	 * Any exception from the launch, such as no activity matching the intent, is printed and
	 * swallowed, so the caller gets no signal that nothing started.
	 */
	public static void startActivity(Context context, Intent intent) {
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Scans the whole installed-package list for an exact name match; a null name returns false
	 * without querying the PackageManager.
	 */
	public static boolean isInstalled(Context ctx, String packageName) {
		if (packageName != null) {
			PackageManager pm = ctx.getPackageManager();
			List<PackageInfo> pinfo = pm.getInstalledPackages(0);
			for (PackageInfo in : pinfo) {
				if (packageName.equals(in.packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getVersion(Context context, String packageName) {
		String version;
		try {

			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, 0);
			version = packageInfo.versionName;
		} catch (Exception e) {
			// A failed lookup, for instance an unknown package, yields the literal string
			// "version" instead of null.
			version = "version";
			e.printStackTrace();
		}
		return version;
	}

	public static Integer getVersionCode(Context context, String packageName) {
		return getAppStoreVersion(context, packageName);
	}

	/**
	 * True only when the given code is strictly greater than the installed one; because a missing
	 * package reads as -1, any code of 0 or more, e.g. 5 > -1, reports an upgrade.
	 */
	public static boolean checkAppNeedUpgrade(Context context, String packageName, int thatPkgVersionCode) {
		int thisVersionCode = getAppStoreVersion(context, packageName);
		return thatPkgVersionCode > thisVersionCode;
	}


	public static Integer getAppStoreVersion(Context context, String packageName){
		Integer versionCode;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, 0);
			versionCode = packageInfo.versionCode;
		} catch (Exception e) {
			versionCode = -1;
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public static String getAppVersionName(Context ctx) {
		String verName = "";
		try {
			PackageManager manager = ctx.getPackageManager();
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);

			verName = info.versionName;
			// A null or empty versionName becomes "", and a failed lookup also leaves the initial
			// "", so this method never returns null.
			if (null == verName || verName.length() <= 0) {
				verName = "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return verName;
	}
}
