package com.zentaria.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.zentaria.lib.tools.NetTools;

import java.io.Closeable;
import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small shared helpers: closing streams, dates, app and device names.
 */
public class Utils {

	/**
	 * Closes each non-null argument, ignoring errors.
	 */
	public static void closeIO(Closeable... closeables) {
		if (closeables == null) {
			return;
		}
		for (Closeable c : closeables) {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * The time moved by the given number of days.
	 */
	public static Timestamp calculateDayTime(Timestamp time, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(time);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return new Timestamp(calendar.getTimeInMillis());
	}

	public static String getFormatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * Expiry time in ms as "yyyy年MM月dd日".
	 */
	public static String regulateExprieTimeChinese(long expireTime) {
		return getFormatDate(new Date(expireTime), "yyyy年MM月dd日");
	}

	/**
	 * Expiry time in ms as "yyyy/MM/dd".
	 */
	public static String regulateExprieTimeSlash(long expireTime) {
		return getFormatDate(new Date(expireTime), "yyyy/MM/dd");
	}

	/**
	 * The screen size in inches read from a model name, the first run of two or three digits
	 * ("LCD-60SU470A" gives 60); 0 when there is none.
	 */
	public static int getFxcTVSize(String modelName) {
		if (modelName == null) {
			return 0;
		}
		Matcher m = Pattern.compile("(\\d{2,3})").matcher(modelName);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	public static String getMACAddress(String interfaceName) {
		return NetTools.getMACAddress(interfaceName);
	}

	/**
	 * The device name the user set, else the product model.
	 */
	public static String getProductDeviceName(Context context) {
		String name = null;
		try {
			name = Settings.Global.getString(context.getContentResolver(), "device_name");
		} catch (Exception e) {
		}
		return (name == null || name.length() == 0) ? Build.MODEL : name;
	}

	public static int getRealVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionCode : 0;
	}

	public static String getVesionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionName : "";
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The UMENG_CHANNEL meta-data of the application, or "" when it has none.
	 */
	public static String getUmengChannel(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData != null && ai.metaData.get("UMENG_CHANNEL") != null) {
				return String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
			}
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * The class name of the context, its toString up to "@".
	 */
	public static String getRunningActivityName(Context context) {
		String contextString = context.toString();
		return contextString.split("@")[0];
	}

	/**
	 * Opens the file to every user for reading, so other processes can collect it; only the owner may write it.
	 */
	public static void modifyFile(File file) {
		if (file != null && file.exists()) {
			file.setReadable(true, false);
			file.setWritable(true, true);
		}
	}

	public static void modifyFile(String path) {
		if (path != null) {
			modifyFile(new File(path));
		}
	}
}
