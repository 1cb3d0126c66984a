/*
 * onPageEnter stamps the page name with the elapsed-realtime clock in mEnterTimes. onPageExit
 * removes that stamp, logs how long the page was shown and, once init has run, inserts PageName
 * and Duration into the QoS provider. Stamps are keyed by name only, so two live pages with the
 * same name share one slot.
 */
package com.lanvezo.ott.proxy.qos;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.lanvezo.ott.utils.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports page visits to the OTT QoS provider: each exit sends the page name and how long it was
 * shown. Without the provider the reports are only logged.
 */
public class QosProxy implements IQos {
	private static final String TAG = "QosProxy";
	static final Uri PAGE_URI = Uri.parse("content://com.lanvezo.ott.provider.qos/page");
	private static QosProxy mInstance = null;
	private Context mCT = null;
	private final Map<String, Long> mEnterTimes = new HashMap<String, Long>();

	private QosProxy() {
	}

	public static QosProxy getInstance() {
		if (mInstance == null) {
			mInstance = new QosProxy();
		}
		return mInstance;
	}

	@Override
	public void init(Context ct) {
		mCT = ct.getApplicationContext();
	}

	@Override
	public void onPageEnter(String pageName) {
		// elapsedRealtime is monotonic, so changes to the wall clock cannot make a duration
		// negative.
		mEnterTimes.put(pageName, SystemClock.elapsedRealtime());
	}

	@Override
	public void onPageExit(String pageName) {
		Long enter = mEnterTimes.remove(pageName);
		// An exit with no matching enter reports 0; a page entered at 5000 and left at 7500 gives
		// 2500 ms.
		long duration = enter == null ? 0 : SystemClock.elapsedRealtime() - enter;
		utils.LOGD(TAG, "page " + pageName + " shown " + duration + " ms");
		if (mCT == null) {
			return;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("PageName", pageName);
			values.put("Duration", duration);
			mCT.getContentResolver().insert(PAGE_URI, values);
		} catch (Throwable t) {
			utils.LOGD(TAG, "fail to report page, because of " + t);
		}
	}
}
