/*
 * Turns raw durations and timestamps into display strings: a seconds count into a day-plus-clock
 * label, milliseconds into a fixed hours:minutes:seconds playback label, an epoch-millisecond
 * expiry into a date with Chinese unit labels, and boot uptime into whole seconds. Every method is
 * static and stands alone, with no shared state.
 */
package com.zentaria.lib.tools;

import android.os.SystemClock;

import com.zentaria.lib.util.Utils;

import java.sql.Timestamp;
import java.util.Date;

public class DateTimeTools {

	public static String getDigiTimeFormatFromSecond(int thisTime){
		String result = null;
		int h = 0;
		int m = 0;
		int s = 0;
		int d = 0;

		// Example: 90061 seconds gives d=1, h=1, m=1, s=1, so the result is "1天 01:01:01"; the
		// modulo 3600 for minutes works because a day is a whole number of hours, and under one
		// hour only "mm:ss" is returned, e.g. 125 gives "02:05".
		d = thisTime/(60 * 60 * 24);
		h = (thisTime - d*60 * 60 * 24)/(60 * 60);
		m = (thisTime%(60 * 60))/60;
		s = thisTime % 60;
		if(d>=1){
			result = d+"天 "+String.format("%1$02d",h)+":"+String.format("%1$02d",m)
					+":"+String.format("%1$02d",s);
		}else if(h>=1){
			result = String.format("%1$02d", h)+":"+String.format("%1$02d",m)+":"
					+String.format("%1$02d",s);
		}else{
			result = String.format("%1$02d",m)+":"+String.format("%1$02d",s);
		}
		return result;
	}
	
	/**
	 * Get the elapsed time since system boot, in seconds.
	 * 
	 * @return The time since system boot, in seconds.
	 */
	public static long getBootTime() {
		final long MILLI_TIME_SCALE = 1000;
		// Integer division drops the sub-second remainder.
		return SystemClock.elapsedRealtime() / MILLI_TIME_SCALE;
	}
	
	public static String getPlaybackTimeString(int timeInMs) {
		String hour, min, sec, ret;
		// Hours are never capped at 24, so 3725000 ms gives s=3725, then m=62 and s=5, then h=1
		// and m=2, producing "01:02:05".
		int s = timeInMs / 1000;
		int m = s / 60;
		if (m > 0) {
			s %= 60;
		}
		int h = m / 60;
		if (h > 0) {
			m %= 60;
		}
		hour = String.format("%02d", h);
		min = String.format("%02d", m);
		sec = String.format("%02d", s);
		ret = hour + ':' + min + ':' + sec;
		return ret;
	}

	public static String regulateExprieTime(Long expiretime) {
	
		Date baseDate = new Date(expiretime);
		String baseArgmDate = Utils.getFormatDate(Utils.calculateDayTime(new Timestamp(baseDate.getTime()), 0), "yyyy年MM月dd日HH点mm分");
		return baseArgmDate;
	}
	
}
