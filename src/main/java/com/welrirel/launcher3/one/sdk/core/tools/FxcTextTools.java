/*
 * Builds coloured, slash-separated one-line summaries of a media item. getBaseLineText adds up to
 * four segments in a fixed order: mark, running time, year and update tip. Every segment after the
 * first gets a "/ " prefix. The list then goes to StringPainter, which returns a single
 * SpannableStringBuilder. The single-segment helpers build the same orange mark or light-grey
 * segments on their own, and they always add the prefix.
 */
package com.welrirel.launcher3.one.sdk.core.tools;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zentaria.lib.widget.colorstrings.ColoredString;
import com.zentaria.lib.widget.colorstrings.StringPainter;
import com.welrirel.launcher3.R;

import java.util.ArrayList;
import java.util.List;

public class FxcTextTools {

    public static SpannableStringBuilder getBaseLineText (Context context, long time, String mark, String year, String update) {

        List<ColoredString> cStringList = new ArrayList<>();

        boolean bHasString = false;

        // mark must be non-null. An empty mark skips the segment, and a non-empty one always comes
        // first, so it never gets a separator.
        if (!mark.isEmpty()) {
            cStringList.add(getColoredStringMark(context, mark));
            bHasString = true;
        }

        // Zero or negative times are left out. For example, time 95 after a mark gives "/ 95 "
        // followed by the minute string.
        if (time > 0) {
            if (bHasString) {
                cStringList.add(new ColoredString(Color.parseColor("#eeeeee"), "/ " + time + " " + context.getResources().getString(R.string.minute)));
            } else {
                cStringList.add(new ColoredString(Color.parseColor("#eeeeee"), time + " " + context.getResources().getString(R.string.minute)));
            }
            bHasString = true;
        }

        // Only years longer than one character are shown, so a single-character value such as "0"
        // is dropped. year must be non-null.
        if (year.length()>1) {
            if (bHasString) {
                cStringList.add(new ColoredString(Color.parseColor("#eeeeee"), "/ " + year));
            } else {
                cStringList.add(new ColoredString(Color.parseColor("#eeeeee"), year));
            }
            bHasString = true;

        }

        // TextUtils.isEmpty accepts null here, unlike the earlier checks on mark and year.
        if (!TextUtils.isEmpty(update)) {

            if (bHasString) {
                cStringList.add(new ColoredString(Color.parseColor("#eeeeee"), "/ " + update));
            } else {
                cStringList.add(new ColoredString(Color.parseColor("#eeeeee"), update));
            }

        }

        SpannableStringBuilder spanBuilder = StringPainter.getColoredText(cStringList);

        return  spanBuilder;
    }

    public static ColoredString getColoredStringMark (Context context, String splitPoint) {

        return new ColoredString(Color.parseColor("#f8b62c"), splitPoint + context.getResources().getString(R.string.mark_point) + " ");
    }

    public static ColoredString getColoredStringTime (String time) {

        return new ColoredString(Color.parseColor("#eeeeee"), "/ " + time);
    }

    public static ColoredString getColoredStringYears (String year) {

        return new ColoredString(Color.parseColor("#eeeeee"), "/ " + year);
    }

    public static ColoredString getColoredStringUpdate (String update) {

        return new ColoredString(Color.parseColor("#eeeeee"), "/ " + update);
    }
}
