/*
 * A LinearLayout subclass with no behaviour of its own; each constructor passes its arguments
 * straight to LinearLayout, and the four-argument form needs the platform constructor that exists
 * from API 21.
 */
package com.norlelor.video.lib.share.common.widget.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout base for the library's views (one place for platform differences). */
public class GalaCompatLinearLayout extends LinearLayout {
    public GalaCompatLinearLayout(Context context) {
        super(context);
    }

    public GalaCompatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalaCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GalaCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
