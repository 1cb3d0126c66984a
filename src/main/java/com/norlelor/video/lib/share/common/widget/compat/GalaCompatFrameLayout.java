/*
 * A FrameLayout subclass with no behaviour of its own; each constructor passes its arguments
 * straight to FrameLayout, and the four-argument form needs the platform constructor that exists
 * from API 21.
 */
package com.norlelor.video.lib.share.common.widget.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A FrameLayout base for the library's views (one place for platform differences). */
public class GalaCompatFrameLayout extends FrameLayout {
    public GalaCompatFrameLayout(Context context) {
        super(context);
    }

    public GalaCompatFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalaCompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GalaCompatFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
