/*
 * A lazily created, process-wide singleton that stores and reads string, int and long values in
 * the private "DEVICE_INFO" preferences file. Every call reopens that file through the stored
 * context, and every save uses apply(). The context comes from the first getInstance call and is
 * kept for later calls unless setContext replaces it.
 */
package com.zentaria.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceUtil {
	@SuppressLint("StaticFieldLeak")
	private static SharedPreferenceUtil instance = null;
	private static SharedPreferences deviceInfo;
	private static SharedPreferences.Editor mEditor;
	private Context mContext;

	private SharedPreferenceUtil(Context context) {
		mContext = context;
	}
	public void setContext(Context context){
		mContext = context;
	}
	/**
	 * Only the context from the first call is kept; the context argument of later calls is
	 * ignored.
	 */
	public static SharedPreferenceUtil getInstance(Context context) {
		if (instance == null) {

			instance = new SharedPreferenceUtil(context);
		}
		return instance;
	}

	public void saveSharedPreference(String mString, String mValue) {
		deviceInfo = mContext.getSharedPreferences("DEVICE_INFO",
				Context.MODE_PRIVATE);
		mEditor = deviceInfo.edit();
		mEditor.putString(mString, mValue);
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// read right after this call already sees the new value.
		mEditor.apply();
	}

	public void saveSharedPreference(String mString, int mValue) {
		deviceInfo = mContext.getSharedPreferences("DEVICE_INFO",
				Context.MODE_PRIVATE);
		mEditor = deviceInfo.edit();
		mEditor.putInt(mString, mValue);
		mEditor.apply();
	}
	public void saveSharedPreference(String mString, long mValue) {
		deviceInfo = mContext.getSharedPreferences("DEVICE_INFO",
				Context.MODE_PRIVATE);
		mEditor = deviceInfo.edit();
		mEditor.putLong(mString, mValue);
		mEditor.apply();
	}


	/**
	 * A missing key, or any exception, yields "" here and 0 in the int and long variants, so a
	 * stored 0 cannot be told apart from an absent key. A key stored with a different type makes
	 * the getter throw ClassCastException, which is caught, so the default is returned.
	 */
	public String readSharedPreference(String mString) {

		String value = "";

		try {
			deviceInfo = mContext.getSharedPreferences("DEVICE_INFO",
					Context.MODE_PRIVATE);

			value = deviceInfo.getString(mString, "");

		} catch (Exception e) {

			e.printStackTrace();

		}
		return value;

	}

	public int readSharedPreference_int(String mString) {

		int value = 0;

		try {

			deviceInfo = mContext.getSharedPreferences("DEVICE_INFO",
					Context.MODE_PRIVATE);

			value = deviceInfo.getInt(mString, 0);

		} catch (Exception e) {

			e.printStackTrace();

		}
		return value;

	}

	/**
	 * Returns a boxed Long that is never null, because both the initial value and getLong supply a
	 * number.
	 */
	public Long readSharedPreference_long(String mString) {

		Long value = 0l;

		try {
			deviceInfo = mContext.getSharedPreferences("DEVICE_INFO",
					Context.MODE_PRIVATE);

			value = deviceInfo.getLong(mString, 0);

		} catch (Exception e) {

			e.printStackTrace();

		}
		return value;

	}
}
