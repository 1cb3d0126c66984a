package com.norlelor.imageprovider.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GalaImageView that stops showing a load still running once it leaves the window.
 */
public class GalaLifecycleImageView extends GalaImageView {
    public GalaLifecycleImageView(Context context) {
        super(context);
    }

    public GalaLifecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalaLifecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelImageRequest();
    }
}
