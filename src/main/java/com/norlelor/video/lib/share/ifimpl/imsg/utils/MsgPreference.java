/*
 * Keeps message-display state in the AppPreference store "gift_msg": per-id gift flags, a one-off
 * point flag, a recommendation flag stamped with its time, and a start counter stamped with its
 * time. Time-stamped entries count only on the day they were saved, so the recommendation check
 * and the start count reset when the day changes. Each call opens its own AppPreference on the
 * same store.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.utils;

import android.content.Context;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.lib.share.utils.TimeUtils;

public class MsgPreference {

	private static final String TAG = "iMsg/MsgPreference";
	private static final String GIFT_MSG = "gift_msg";
	private static final String MSG_POINT = "msg_point";
	private static final String MSG_RECOMMEND = "msg_recommend";
	private static final String MSG_RECOMMEND_TIME = "msg_recommend_time";
	private static final String MSG_START_COUNT = "msg_start_count";
	private static final String MSG_START_TIME = "msg_start_time";


	public static boolean isGiftNotify(Context context, final long msgId) {
		AppPreference preference = new AppPreference(context, GIFT_MSG);
		// Each gift id gets its own boolean key, so a different sign-in day count, and therefore a
		// different id, is tracked separately.
		return preference.getBoolean(String.valueOf(msgId), false);
	}



	public static void saveGiftNotify(Context context, final long msgId) {
		AppPreference preference = new AppPreference(context, GIFT_MSG);
		preference.save(String.valueOf(msgId), true);
	}

	public static boolean isPointNotify(Context context) {
		AppPreference preference = new AppPreference(context, GIFT_MSG);
		return preference.getBoolean(MSG_POINT, false);
	}

	/**
	 * Despite sharing its name with the gift method, this overload sets the MSG_POINT flag that
	 * isPointNotify reads.
	 */
	public static void saveGiftNotify(Context context) {
		AppPreference preference = new AppPreference(context, GIFT_MSG);
		preference.save(MSG_POINT, true);
	}


	public static boolean isRecommendNotify(Context context) {
		AppPreference preference = new AppPreference(context, GIFT_MSG);
		//默认为false。配置是否展示过精彩推荐消息
		boolean recommend = preference.getBoolean(MSG_RECOMMEND, false);
		// -1 is the value used when no recommendation has been saved yet.
		long recommendTime = preference.getLong(MSG_RECOMMEND_TIME, -1);
		boolean isToday = TimeUtils.isToday(recommendTime);
		LogUtils.d(TAG, "isRecommendNotify: recommendTime -> ", recommendTime, ", isToday -> ", isToday, ", recommend -> ", recommend);
		// Both parts are needed: a flag saved on an earlier day still reads true, but the time
		// check makes it count only for the day it was saved.
		return recommend && isToday;
	}

	public static void saveRecommendNotify(Context context) {
		AppPreference preference = new AppPreference(context, GIFT_MSG);
		preference.save(MSG_RECOMMEND, true);
		// The time comes from server time, which is what TimeUtils.isToday checks against.
		preference.save(MSG_RECOMMEND_TIME, DeviceUtils.getServerTimeMillis());
	}

	/**
	 * 返回今天已经启动过几次
	 * @param context
	 * @return
	 */
	public static int fetchDayStartCount(Context context) {
		AppPreference preference = new AppPreference(context, GIFT_MSG);
		int startCount = preference.getInt(MSG_START_COUNT, 0);
		long startTime = preference.getLong(MSG_START_TIME, -1);
		boolean today = TimeUtils.isToday(startTime);
		LogUtils.d(TAG, "fetchDayStartCount: startCount -> ", startCount, ", startTime -> ", startTime, ", today -> ", today);
		// A missing time (-1) or a time from another day gives 0, so the count restarts each day.
		if (startTime <= 0 || !today) {
			startCount = 0;
		}
		return startCount;
	}

	public static void saveDayStartCount(Context context, final int startCount) {
		AppPreference preference = new AppPreference(context, GIFT_MSG);
		// Each save also refreshes the time, so callers should read fetchDayStartCount, add one
		// and save, which keeps the count valid for today.
		preference.save(MSG_START_COUNT, startCount);
		preference.save(MSG_START_TIME, DeviceUtils.getServerTimeMillis());
	}

}
