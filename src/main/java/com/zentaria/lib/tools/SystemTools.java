/*
 * Checks running services through ActivityManager by exact class-name match.
 */
package com.zentaria.lib.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * System state queries.
 */
public class SystemTools {

	/**
	 * Whether a service of the given class name is running.
	 */
	public static boolean chkServiceRunning(Context context, String serviceClassName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every service the system will report; on newer Android
		// versions that is only the caller's own services.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				// The full class name must match, e.g. "com.example.FooService", not the simple
				// name.
				if (info.service != null && serviceClassName.equals(info.service.getClassName())) {
					return true;
				}
			}
		}
		return false;
	}
}
