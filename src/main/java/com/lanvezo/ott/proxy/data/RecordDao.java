/*
 * Singleton that holds the record provider's uri and adds nothing but getInstance to what it
 * inherits.
 */
package com.lanvezo.ott.proxy.data;

import android.net.Uri;

/**
 * Play records of the OTT record provider.
 */
public class RecordDao extends BaseDao {
	private static RecordDao mInstance = null;
	final Uri URI = Uri.parse("content://com.lanvezo.ott.provider.record/record");

	public static RecordDao getInstance() {
		if (mInstance == null) {
			mInstance = new RecordDao();
		}
		return mInstance;
	}

	private RecordDao() {
	}
}
