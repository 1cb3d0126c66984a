package com.lanvezo.ott.utils;

import android.database.Cursor;

/**
 * Reads the providers' string columns; a missing column reads as null (0, false).
 */
public class DBUtils {

	public static String getString(Cursor cursor, String columnName) {
		int index = cursor.getColumnIndex(columnName);
		return index < 0 ? null : cursor.getString(index);
	}

	public static int getStringToInt(Cursor cursor, String columnName) {
		return utils.stringToInt(getString(cursor, columnName));
	}

	/**
	 * "true" (any case) or "1" is true.
	 */
	public static boolean getStringToBoolean(Cursor cursor, String columnName) {
		String value = getString(cursor, columnName);
		return value != null && ("true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
	}
}
