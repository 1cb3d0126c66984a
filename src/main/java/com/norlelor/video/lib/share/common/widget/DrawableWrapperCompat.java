package com.norlelor.video.lib.share.common.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** A drawable that wraps another and passes drawing, bounds and state on to it. */
public class DrawableWrapperCompat extends DrawableWrapper {
    public DrawableWrapperCompat(Drawable drawable) {
        super(drawable);
    }
}
