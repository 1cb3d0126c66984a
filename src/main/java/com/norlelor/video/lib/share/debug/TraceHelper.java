/*
 * Debug timing helpers: startTimeTrace and endTimeTrace pair through a static map from key to
 * start time in nanoseconds and log the elapsed milliseconds, while beginSection and endSection
 * wrap android.os.Trace on API 18 and up.
 */
package com.norlelor.video.lib.share.debug;

import android.os.Build;
import android.os.Trace;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TraceHelper {
	private static final String TAG = "TraceHelper";
	private static final boolean DEBUG = true;
	private static final long NANOS_TO_MILLS = 1000000L;

	private static final Map<String, Long> sMapTimeTrace = new HashMap<String, Long>();

	public static void startTimeTrace(String tagLog, String key) {
		if (DEBUG) {
			long timeStart = System.nanoTime();
			// Starting again with the same key overwrites the earlier start time.
			sMapTimeTrace.put(key, timeStart);
		}
	}

	public static void endTimeTrace(String tagLog, String key) {
		endTimeTrace(tagLog, key, 0);
	}

	public static void endTimeTrace(String tagLog, String key, long timeOut) {
		if (DEBUG) {
			Long value = sMapTimeTrace.remove(key);
			// Without a matching start the base is 0, so the logged cost is the raw
			// System.nanoTime value.
			long timeStart = (null == value ? 0 : value.longValue());
			long timeEnd = System.nanoTime();
			long timeCost = timeEnd - timeStart;
			Log.d(TAG, tagLog + "." + key + ", costMS=" + nanosToMills(timeCost));
		}
	}

	/**
	 * For example, 2,500,000 ns gives 2.5 ms.
	 */
	public static float nanosToMills(long time) {
		return 1.0f * time / NANOS_TO_MILLS;
	}

	public static void beginSection(String sectionName) {
		if (DEBUG) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				Trace.beginSection(sectionName);
			}
		}
	}

	public static void endSection() {
		if (DEBUG) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				Trace.endSection();
			}
		}
	}
}
