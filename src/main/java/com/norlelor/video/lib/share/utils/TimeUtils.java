/*
 * Day-boundary arithmetic and date formatting helpers, mostly measured against DeviceUtils server
 * time. Day checks go through getZeroTime, which picks the clock string that ends the current
 * "day" ("23:59:59", or the end of a ten-minute block when the debug day length applies).
 * getDayTime turns that string into a timestamp on the same calendar date, and getDistanceFromTime
 * subtracts to get the milliseconds left. isNextDays and getCurrentTimeDays then build windows
 * from that distance in units of TIME_DAY_LENGTH. Parsing and formatting use fresh
 * SimpleDateFormat instances in the default time zone, and parse failures come back from
 * getDayTime and transformTime as -1.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.db.process.ProcessDaoHelper;
import com.norlelor.video.pushservice.MessageConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    private static final String TAG = "TimeUtils";

    public static final String YEAR_MOUTH_DAY = "yyyy-MM-dd";
    public static final String MOUTH_DAY = "MM-dd";

    public static final String YEAR_MOUTH_DAY_HOUR_MINUTE_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String HOUR_MINUTE = "HH:mm";
    public static final String HOUR_MINUTE_SECOND = "HH:mm:ss";
    public static final String HOUR_MINUTE_SECOND_MILLISECOND = "HH:mm:ss:SS";

    /**
     * one hour.
     */
    public static final long TIME_ONE_HOUR = 1 * 60 * 60 * 1000;

    /**
     * milliseconds of one day.
     */
    public static final long TIME_ONE_DAY = 24 * 60 * 60 * 1000;
    /**
     * Day length used instead of TIME_ONE_DAY when MessageConstants.MSG_DEBUG is set, so every day
     * window below rolls over every ten minutes; getZeroTime has a matching branch.
     */
    public static final long TIME_TEN_MINUTES = 10 * 60 * 1000;
    /**
     * distance time of a day.
     */
    public static final long TIME_DAY_LENGTH = MessageConstants.MSG_DEBUG ? TIME_TEN_MINUTES : TIME_ONE_DAY;

    /**
     * End-of-day clock string; boundaries land on 23:59:59.000, one second before midnight,
     * because getDayTime parses whole seconds.
     */
    public static final String TIME_TODAY_TAIL = "23:59:59";

    /**
     * one minutes.
     */
    public static final long TIME_ONE_MINUTES = 60 * 1000;

    /**
     * whether today or not.
     *
     * @param satartTimeSecond 开始时间
     * @return boolean
     */
    public static boolean isToday(long satartTimeSecond) {
        // A negative stamp returns false; otherwise true only while server time is between the
        // stamp and its own day's end tail.
        if (satartTimeSecond < 0) {
            return false;
        } else {
            return isNextDays(satartTimeSecond, DeviceUtils.getServerTimeMillis(), 0);
        }
    }

    /**
     * @param localTime 用户开始时间
     * @param nowTime   用户当前时间
     * @return 是否是明天
     */
    public static boolean isTomorrow(long localTime, long nowTime) {
        return isNextDays(localTime, nowTime, 1);
    }

    /**
     * 是否是未来的某一天
     *
     * @param localTime 起始时间
     * @param nowTime   当前时间
     * @param days      未来天数
     * @return boolean
     */
    public static boolean isNextDays(long localTime, long nowTime, int days) {
        // A start later than now is never inside a window, whatever days is.
        if (nowTime < localTime) {
            return false;
        }

        String todayZeroTimeStr = getZeroTime(localTime);
        // localTime + distanceTime is exactly the end tail of localTime's day or block; e.g.
        // localTime 20:54:16.300 gives a distance of 3h05m42.7s, and the sum lands on
        // 23:59:59.000.
        long distanceTime = getDistanceFromTime(localTime, todayZeroTimeStr);
        if (distanceTime != -1) {
            // The window is [tail + (days-1)*LEN, tail + days*LEN): days 0 ends at the tail and
            // days 1 is the LEN after it. A -1 distance, such as when localTime is at or past its
            // own tail, yields false.
            long daysZeroStamp = localTime + distanceTime + days * TIME_DAY_LENGTH;
            long todayZeroStamp = localTime + distanceTime + (days - 1) * TIME_DAY_LENGTH;
            return nowTime >= todayZeroStamp && nowTime < daysZeroStamp;
//            todayZeroStamp 是今天的零点, daysZeroStamp 是days天后的零点
        }
        return false;
    }

    /**
     * @param currentTimeMillis 当前时间
     * @param deliveryTime      传入需要的时间
     * @return 传入时间与传入detailTime的间隔
     */
    public static long getDistanceFromTime(long currentTimeMillis, String deliveryTime) {
        // Only a strictly positive gap is returned; a parse failure, a target already passed, or a
        // target equal to the current instant all give -1.
        long toDayTime = getDayTime(currentTimeMillis, deliveryTime);
        long distanceTime = -1;
        if (toDayTime != -1) {
            distanceTime = toDayTime - currentTimeMillis;
        }
        LogUtils.d(TAG, "getFromTimeDistance: delayTime -> ", toDayTime, ", distanceTime -> ", distanceTime);
        if (distanceTime > 0) {
            return distanceTime;
        } else {
            return -1;
        }
    }

    public static long getTodayTime(String detailTime) {
        return getDayTime(DeviceUtils.getServerTimeMillis(), detailTime);
    }

    /**
     * @param currentTimeMillis 当前时间
     * @param detailTime        传入时间
     * @return 指定天的时间戳
     */
    public static long getDayTime(long currentTimeMillis, String detailTime) {
        // Keeps the calendar date of currentTimeMillis, swaps in detailTime as the clock part and
        // parses the joined string; e.g. a stamp at 20:54:16 with "23:59:59" gives that day's
        // 23:59:59.000. SimpleDateFormat is not thread-safe, so a new one is created per call.
        SimpleDateFormat dateToday = new SimpleDateFormat(YEAR_MOUTH_DAY);
        Date todayDate = new Date(currentTimeMillis);
        String todayStr = dateToday.format(todayDate);
        String delayTime = todayStr + " " + detailTime;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YEAR_MOUTH_DAY_HOUR_MINUTE_SECOND);
        Date toDayDate = null;
        try {
            toDayDate = simpleDateFormat.parse(delayTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 marks a failed parse for callers such as getDistanceFromTime.
        long toDayTime = -1;
        if (toDayDate != null) {
            toDayTime = toDayDate.getTime();
        }
        LogUtils.d(TAG, "getDayTime: delayTime -> ", delayTime, ", toDayTime -> ", toDayTime);
        return toDayTime;
    }

    /**
     * @param startViewTimeStamp 用户首次开始时间
     * @param currentTimeStamp   系统当前时间
     * @return 系统当前时间是startViewTimeStamp 的第几天
     */

    public static int getCurrentTimeDays(long startViewTimeStamp, long currentTimeStamp) {
        if (startViewTimeStamp > currentTimeStamp) {
            return -1;
        }
        //startViewTimeStamp 距离第二天零点的零点时差
        long distanceTime = getDistanceFromTime(startViewTimeStamp, getZeroTime(startViewTimeStamp));
        if (distanceTime == -1) {
            return -1;
        }
        long currentTimeDifference = currentTimeStamp - startViewTimeStamp;
        // Before the first tail the current time is still day 0.
        if (currentTimeDifference < distanceTime) {
            return 0;
        }
        // Each started LEN after the first tail counts as one more day; e.g. a start at 20:00:00
        // gives a distance of 3h59m59s, and a current time 14h later leaves 10h00m01s, so
        // ceil(0.42) = 1.
        return (int) Math.ceil((float) (currentTimeDifference - distanceTime) / (TimeUtils.TIME_DAY_LENGTH));
    }

    /**
     * @param fomatTime 指定格式化的时间
     * @return 格式化好的时间
     */
    public static long transformTime(String fomatTime) {
        // Expects the full "yyyy-MM-dd HH:mm:ss" pattern; anything unparsable yields -1.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YEAR_MOUTH_DAY_HOUR_MINUTE_SECOND);
        Date date = null;
        try {
            date = simpleDateFormat.parse(fomatTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long toDayTime = -1;
        if (date != null) {
            toDayTime = date.getTime();
        }
        return toDayTime;
    }

    /**
     * @param stamp  时间戳
     * @param fomart 格式
     * @return 格式化后的时间
     */
    public static String format(long stamp, String fomart) {
        // Default locale and time zone apply; a malformed pattern makes the SimpleDateFormat
        // constructor throw.
        SimpleDateFormat todayTimeFormat = new SimpleDateFormat(fomart);
        Date dateDelay = new Date(stamp);
        return todayTimeFormat.format(dateDelay);
    }

    /**
     * 指定格式化
     *
     * @param stamp 时间戳
     * @return 以 YEAR_MOUTH_DAY_HOUR_MINUTE_SECOND为格式的时间
     */
    public static String format(long stamp) {
        return format(stamp, YEAR_MOUTH_DAY_HOUR_MINUTE_SECOND);
    }

    /**
     * @return 今天零点延迟
     */
    public static long getFromTodayZeroTime() {
        // Milliseconds from the current server time to today's end tail, or -1 when none remains.
        String todayZeroTimeStr = getZeroTime(DeviceUtils.getServerTimeMillis());
        return getDistanceFromTime(DeviceUtils.getServerTimeMillis(), todayZeroTimeStr);
    }

    /**
     * 指定时间距离当天零点的时差
     *
     * @param content 时间戳
     * @return 时间差，失败返回 -1
     */
    public static long getFromDayZeroTime(long content) {
        String todayZeroTimeStr = getZeroTime(content);
        return getDistanceFromTime(content, todayZeroTimeStr);
    }

    /**
     * 距离下一分钟零点的零点时差
     *
     * @param nowTimeStamp 当前时间
     * @return 时间差
     */
    public static long getFromMinutesZeroTime(long nowTimeStamp) {
        long distanceTime;
        String minutesZeroTimeStr = getMinutesZeroTime(nowTimeStamp);
        // e.g. now 9:08:36.400 gives a target of 9:09:00 and a distance of 23.6 s; a -1 from a
        // failed parse makes the difference negative, and the clamp below handles it.
        distanceTime = transformTime(minutesZeroTimeStr) - nowTimeStamp;
        LogUtils.d(TAG, "getFromMinutesZeroTime, distanceTime -> ", distanceTime, ", nowTime -> ", nowTimeStamp, ", minutesZeroTime -> ", minutesZeroTimeStr);
        // Bounds the result to 0..60000 ms; an exact whole minute such as 9:08:00.000 yields
        // exactly 60000.
        if (distanceTime > TIME_ONE_MINUTES || distanceTime < 0) {
            distanceTime = TIME_ONE_MINUTES;
        }
        return distanceTime;
    }

    /**
     * 今天是否已启动
     *
     * @return boolean
     */
    public static boolean isTodayStartApp() {
        Context context = AppRuntimeEnv.get().getApplicationContext();
        // A negative stored start stamp returns false without consulting server time.
        long startAppStamp = ProcessDaoHelper.getInstance().fetchStartAppStamp(context);
        if (startAppStamp < 0) {
            return false;
        } else {
            long serverTimeMillis = DeviceUtils.getServerTimeMillis();
            boolean todayStartApp = isNextDays(startAppStamp, serverTimeMillis, 0);
            LogUtils.d(TAG, "isTodayStartApp: startAppStamp -> ", startAppStamp, ", serverTimeMillis -> ", serverTimeMillis,
                    ", isToday -> ", todayStartApp);
            return todayStartApp;
        }
    }

    /**
     * 时间差的零点时间（eg：20:54:16 会变成23:59:59；20:06:45会变成 20:59:59）
     *
     * @param nowTimeStamp 当前时间
     * @return 当前的零点时分
     */
    public static String getZeroTime(long nowTimeStamp) {
        // detailTime is "HH:mm:ss", so substring(0, 2) is the hour and substring(0, 4) is the hour
        // plus the tens digit of the minute; in ten-minute mode 20:06:45 becomes 20:09:59.
        String detailTime = format(nowTimeStamp, TimeUtils.HOUR_MINUTE_SECOND);
        String zeroTime;
        if (TimeUtils.TIME_DAY_LENGTH == TimeUtils.TIME_ONE_DAY) {//正常环境
            zeroTime = TimeUtils.TIME_TODAY_TAIL;
        } else if (TimeUtils.TIME_DAY_LENGTH == TimeUtils.TIME_ONE_HOUR) {//测试环境时间 HOUR 取的是分钟的值,
            //获取detailTime中的前两位小时，其它取零点
            zeroTime = detailTime.substring(0, 2) + ":59:59";
        } else if (TimeUtils.TIME_DAY_LENGTH == TimeUtils.TIME_TEN_MINUTES) {//测试环境时间 MINUTE 取的是秒的值,
            //获取到detailTime的时分，其它取零点
            zeroTime = detailTime.substring(0, 4) + "9:59";
        } else {
            // Any other day length falls back to the normal end-of-day tail.
            zeroTime = TimeUtils.TIME_TODAY_TAIL;
        }
        return zeroTime;
    }

    /**
     * eg：9:08:36 会变成9:09:00
     *
     * @param nowTimeStamp 时间戳
     * @return 下一分钟整点的时间字符串
     */
    private static String getMinutesZeroTime(long nowTimeStamp) {
        // Formatting now plus one minute and zeroing the seconds gives the start of the minute
        // after now; the full pattern is 19 characters, and the first 16 are "yyyy-MM-dd HH:mm".
        String detailTime = format(nowTimeStamp + TIME_ONE_MINUTES);
        if (detailTime.length() >= 16) {
            detailTime = detailTime.substring(0, 16) + ":00";
        }
        return detailTime;
    }

    /**
     * 获取时间的秒数。
     *
     * @param timeInMillis 要查找的时间戳
     * @return 当天已过的秒数
     */
    public static int getSecondsOfDay(long timeInMillis) {
        // Uses the default time zone; e.g. 01:02:03 gives 3723, and results stay within 0..86399.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        return hour * 60 * 60 + minutes * 60 + seconds;
    }
}
