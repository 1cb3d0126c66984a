/*
 * Works out the daily cut-off for gift messages and checks new-user status, all against server
 * time. getGiftCancelTime produces an HH:mm:ss cut-off that follows TimeUtils.TIME_DAY_LENGTH,
 * shortening the cycle when that length is one hour or ten minutes. The delay and timestamp
 * helpers both turn that string into numbers, and the new-user checks compare a stored timestamp
 * with the current server time.
 */
package com.norlelor.video.lib.share.ifimpl.imsg.utils;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.db.process.ProcessDaoHelper;
import com.norlelor.video.lib.share.utils.TimeUtils;

import java.text.SimpleDateFormat;

public class MsgTimeUtils {
	private static final String TAG = "iMsg/MsgTimeUtils";
	private static final String GIFT_MSG_TIMEOUT = "23:50:00";

	/**
	 * 返回当前时间距礼包消息取消时间的时长
	 * @return
	 */
	public static long getGiftMsgDelayCancelTime() {
		String disExpireTime = getGiftCancelTime();
		// This gives the distance from the current server time to today's cut-off, and is used as
		// the gift message's delay before it is cancelled.
		return TimeUtils.getDistanceFromTime(DeviceUtils.getServerTimeMillis(), disExpireTime);
	}

	public static long getGiftCancelTimestamp() {
		return TimeUtils.getTodayTime(getGiftCancelTime());
	}

	/**
	 * timestamp是否晚于当天的23:50:00
	 * @param timeStamp
	 * @return
	 */
	public static boolean isGiftTimeoutGift(final long timeStamp) {
		// The cut-off is taken on the same day as timeStamp, not today, so a past timestamp is
		// checked against its own day.
		long todayTime = TimeUtils.getDayTime(timeStamp, GIFT_MSG_TIMEOUT);
		return timeStamp > todayTime;
	}

	public static boolean isNewUserNextDay() {
		Context context = AppRuntimeEnv.get().getApplicationContext();
		// The first-use timestamp is read from process storage; isNewUser runs the same comparison
		// with a day offset of 0 instead of 1.
		long newUserTimeStamp = ProcessDaoHelper.getInstance().fetchNewUserTimeStamp(context);
		long serverTimeMillis = DeviceUtils.getServerTimeMillis();
		boolean newUserNextDay = TimeUtils.isNextDays(newUserTimeStamp,
				DeviceUtils.getServerTimeMillis(), 1);
		LogUtils.d(TAG, "isNewUserNextDay: newUserTimeStamp -> ", newUserTimeStamp,
				", serverTimeMillis -> ", serverTimeMillis, ", isNewUserNextDay -> ", newUserNextDay);
		return newUserNextDay;
	}

	public static boolean isNewUser() {
		Context context = AppRuntimeEnv.get().getApplicationContext();
		long newUserTimeStamp = ProcessDaoHelper.getInstance().fetchNewUserTimeStamp(context);
		long serverTimeMillis = DeviceUtils.getServerTimeMillis();
		boolean newUser = TimeUtils.isNextDays(newUserTimeStamp,
				DeviceUtils.getServerTimeMillis(), 0);
		LogUtils.d(TAG, "isNewUser: newUserTimeStamp -> ", newUserTimeStamp,
				", serverTimeMillis -> ", serverTimeMillis, ", isNewUser -> ", newUser);
		return newUser;
	}

	/**
	 * 根据TIME_DAY_LENGTH计算礼包消息的取消时间，格式 HH:mm:ss
	 * @return
	 */
	private static String getGiftCancelTime() {
		long time = DeviceUtils.getServerTimeMillis();
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");//设置日期格式
		String format = df.format(time);
		String giftMsgTimeout = GIFT_MSG_TIMEOUT;
		// Any day length other than the three compared here keeps the default of "23:50:00".
		if (TimeUtils.TIME_DAY_LENGTH == TimeUtils.TIME_ONE_DAY) {
			giftMsgTimeout = GIFT_MSG_TIMEOUT;
		} else if (TimeUtils.TIME_DAY_LENGTH == TimeUtils.TIME_ONE_HOUR) {
			// The current hour is kept and ":50:00" is appended; for example, 14:23:05 gives
			// "14:50:00".
			giftMsgTimeout = format.substring(0, 2) + ":"
					+ GIFT_MSG_TIMEOUT.substring(GIFT_MSG_TIMEOUT.indexOf(":") + 1);
		} else if (TimeUtils.TIME_DAY_LENGTH == TimeUtils.TIME_TEN_MINUTES) {
			// The hour and the tens digit of the minutes are kept, followed by "8:00"; for
			// example, 14:23:05 gives "14:2" + "8:00" = "14:28:00".
			giftMsgTimeout = format.substring(0, format.indexOf(":") + 2) + "8:00";
		}
		return giftMsgTimeout;
	}
}
