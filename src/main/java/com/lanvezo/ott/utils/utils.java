package com.lanvezo.ott.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Logging and small helpers of the OTT proxies.
 */
public class utils {
	private static final String TAG = "BesTV";

	public static void LOGD(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void LOGD(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void LOGW(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	/**
	 * True for null, "" and "null".
	 */
	public static boolean isNull(String str) {
		return str == null || str.length() == 0 || "null".equalsIgnoreCase(str);
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}

	/**
	 * The trimmed string as an int, or 0 when it is not one.
	 */
	public static int stringToInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * The object as JSON, for logs.
	 */
	public static String objToString(Object obj) {
		try {
			return new Gson().toJson(obj);
		} catch (Throwable t) {
			return String.valueOf(obj);
		}
	}

	/**
	 * Runs a shell command and returns its standard output, or "" when it cannot run.
	 */
	public static String doExec(String cmd) {
		StringBuilder out = new StringBuilder();
		BufferedReader reader = null;
		try {
			Process process = Runtime.getRuntime().exec(cmd);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = reader.readLine()) != null) {
				out.append(line).append("\n");
			}
			process.waitFor();
		} catch (Throwable t) {
			LOGW(TAG, "doExec(" + cmd + ") fail: " + t);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}
		return out.toString();
	}

	/**
	 * Whether this app is the default home screen.
	 */
	public static boolean isHome(Context ct) {
		try {
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			ResolveInfo info = ct.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
			return info != null && info.activityInfo != null
					&& ct.getPackageName().equals(info.activityInfo.packageName);
		} catch (Throwable t) {
			return false;
		}
	}
}
