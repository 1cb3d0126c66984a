/*
 * Null-tolerant string helpers: emptiness tests, equality, length, concatenation, number parsing
 * with a fallback, and lowercase hex MD5. Parsers trim the text first and return the given default
 * for null, empty or malformed input instead of throwing.
 */
package com.norlelor.video.lib.framework.core.utils;

import java.security.MessageDigest;

public class StringUtils {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * True when the array is null or any single element is null or empty, not only when all of
     * them are.
     */
    public static boolean isEmpty(CharSequence... strs) {
        if (strs == null) {
            return true;
        }
        for (CharSequence s : strs) {
            if (isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNullOrEmpty(String s) {
        // Blank text and the word null in any case, even with surrounding spaces, also count as
        // empty.
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static int getLength(String s) {
        return s == null ? 0 : s.length();
    }

    public static String append(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object o : parts) {
                // Null parts are skipped rather than written as the text null, so append("a",
                // null, 1) gives a1.
                if (o != null) {
                    sb.append(o);
                }
            }
        }
        return sb.toString();
    }

    public static int parseInt(String s) {
        return parse(s, 0);
    }

    public static long parseLong(String s) {
        return parse(s, 0L);
    }

    public static int parse(String s, int def) {
        if (isEmpty(s)) {
            return def;
        }
        try {
            // Trimming lets " 42 " parse as 42. A value beyond int range throws
            // NumberFormatException and falls back to def.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parse(String s, long def) {
        if (isEmpty(s)) {
            return def;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float parse(String s, float def) {
        if (isEmpty(s)) {
            return def;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double parse(String s, double def) {
        if (isEmpty(s)) {
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String md5(String s) {
        if (s == null) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            char[] out = new char[d.length * 2];
            for (int i = 0; i < d.length; i++) {
                // Each digest byte becomes two hex digits, high nibble first. Masking with 15
                // after the shift drops sign extension, so byte 0xA3 gives a then 3.
                out[i * 2] = HEX[(d[i] >> 4) & 15];
                out[i * 2 + 1] = HEX[d[i] & 15];
            }
            return new String(out);
        } catch (Exception e) {
            // A missing MD5 algorithm or UTF-8 charset gives "", whereas null comes only from a
            // null input.
            return "";
        }
    }
}
