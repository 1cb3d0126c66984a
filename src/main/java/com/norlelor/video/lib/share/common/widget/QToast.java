/*
 * Shows toasts whose duration is given in milliseconds and then reduced by toToastDuration to one
 * of the platform's two lengths. makeText and makeTextAndShow wrap the standard text toast.
 * makeTextWithIcon builds its own horizontal view with an icon followed by coloured text, and
 * shows it at once.
 */
package com.norlelor.video.lib.share.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/** The library's toasts; durations are in milliseconds (3000 and up show long). */
public class QToast {
    private static final int LONG_THRESHOLD = 3000;

    private static int toToastDuration(int millis) {
        // A value of 3000 or more, such as 5000, gives LENGTH_LONG. A value of 2999, zero or any
        // negative number gives LENGTH_SHORT, so the exact number of milliseconds is never kept.
        return millis >= LONG_THRESHOLD ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    public static Toast makeText(Context context, CharSequence text, int durationMillis) {
        return Toast.makeText(context, text, toToastDuration(durationMillis));
    }

    public static void makeTextAndShow(Context context, CharSequence text, int durationMillis) {
        makeText(context, text, durationMillis).show();
    }

    /** A toast with an icon before the point number and the text, in the given text colour. */
    public static void makeTextWithIcon(Context context, int iconResId, int colorResId, String point, String text, int durationMillis) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        layout.addView(icon);
        TextView textView = new TextView(context);
        // The getColor overload that takes a theme argument needs API 23 or later.
        textView.setTextColor(context.getResources().getColor(colorResId, null));
        // With a null point only the text shows; otherwise point "10" and text "points" become "10
        // points".
        textView.setText(point == null ? text : point + " " + text);
        layout.addView(textView);
        Toast toast = new Toast(context);
        toast.setView(layout);
        // The custom toast uses the same millisecond threshold as the text toasts.
        toast.setDuration(toToastDuration(durationMillis));
        toast.show();
    }
}
