package com.norlelor.video.lib.share.common.widget.alignmentview;

import android.graphics.Paint;

/** Character classes and widths used to justify mixed Chinese/Latin text. */
public class AlignmentConstant {
    private static final String LEFT_PUNCTUATION = "\u201c\u2018\uff08\u300a\u3008\u300c\u300e\u3010([{<";
    private static final String PUNCTUATION = "\uff0c\u3002\uff01\uff1f\uff1b\uff1a\u3001\u201d\u2019\uff09\u300b\u3009\u300d\u300f\u3011\u2026\u2014";
    private static final String HALF_PUNCTUATION = ",.!?;:'\")]}>";

    public static float getWidthofString(String s, Paint paint) {
        return s == null || paint == null ? 0 : paint.measureText(s);
    }

    /** Opening marks, which must not end a line. */
    public static boolean isLeftPunctuation(char c) {
        return LEFT_PUNCTUATION.indexOf(c) >= 0;
    }

    /** Full-width closing marks, which must not start a line. */
    public static boolean isPunctuation(char c) {
        return PUNCTUATION.indexOf(c) >= 0;
    }

    /** Closing marks of either width, which stay at the end of a line. */
    public static boolean isRightPunctuation(char c) {
        return isPunctuation(c) || isHalfPunctuation(c);
    }

    /** Half-width closing marks. */
    public static boolean isHalfPunctuation(char c) {
        return HALF_PUNCTUATION.indexOf(c) >= 0;
    }
}
