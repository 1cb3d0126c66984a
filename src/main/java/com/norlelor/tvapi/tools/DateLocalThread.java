package com.norlelor.tvapi.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats of the API, one per thread (SimpleDateFormat is not thread-safe).
 */
public final class DateLocalThread {
    private static final ThreadLocal<SimpleDateFormat> YH = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
    };

    private DateLocalThread() {
    }

    /** Parses "yyyy-MM-dd HH:mm:ss" (year to seconds) in the device's time zone. */
    public static Date parseYH(String date) throws ParseException {
        return YH.get().parse(date);
    }
}
