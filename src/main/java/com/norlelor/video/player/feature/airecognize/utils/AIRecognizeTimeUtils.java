/*
 * Supplies the current server time and tests whether a millisecond timestamp string falls on the
 * same calendar day as that time.
 */
package com.norlelor.video.player.feature.airecognize.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;

@SuppressLint({"LongLogTag"})
public class AIRecognizeTimeUtils {
    private final static String TAG = "Player/AIRecognizeWhiteCardConfig";

    public static long getCurrentTime() {
        return DeviceUtils.getServerTimeMillis();
    }

    public static boolean isToday(String dstTime) {
        boolean mIsToday = false;
        if (!TextUtils.isEmpty(dstTime)) {
            Calendar pre = Calendar.getInstance();
            Date predate = new Date(DeviceUtils.getServerTimeMillis());
            pre.setTime(predate);
            try {
                Date date = new Date(StringUtils.parseLong(dstTime));
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Fields 1 and 6 are Calendar.YEAR and Calendar.DAY_OF_YEAR, both taken in the
                // default time zone, so both the year and the day of the year must match.
                if (cal.get(1) == pre.get(1)) {
                    if (cal.get(6) - pre.get(6) == 0) {
                        mIsToday = true;
                    }
                }
            } catch (Exception e) {
                // Any exception during parsing is logged and the result stays false; an empty
                // string also returns false.
                LogUtils.i(TAG, e, "");
            }
        }
        return mIsToday;
    }
}
