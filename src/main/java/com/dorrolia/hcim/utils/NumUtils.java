/*
 * Both parsers trim first, so " 42 " gives 42, and out-of-range text also gives 0, since parseInt
 * and parseLong throw NumberFormatException: "3000000000" gives 0 from parseInteger.
 */
package com.dorrolia.hcim.utils;

/**
 * Number parsing that never throws: null, empty or malformed text gives 0.
 */
public class NumUtils {

    public static long parseLong(String value) {
        if (value == null) return 0L;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int parseInteger(String value) {
        if (value == null) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
