/*
 * Blank check where null, empty and whitespace-only strings all count as empty.
 */
package com.norlelor.tvapi.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
