package com.norlelor.video.lib.share.uikit2.globallayer.waveanim;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Finds, or adds, the one wave view of an Activity: it is the last child of the window's decor
 * view, so it draws over the page.
 */
public class WaveAnimViewFinder {
    private static final WaveAnimViewFinder sInstance = new WaveAnimViewFinder();

    public static WaveAnimViewFinder getInstance() {
        return sInstance;
    }

    /**
     * The Activity's wave view, null when the context is not an Activity's or it has none.
     */
    public WaveAnimView searchInDecorView(Context context) {
        ViewGroup decor = getDecorView(context);
        if (decor == null) {
            return null;
        }
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (child instanceof WaveAnimView) {
                return (WaveAnimView) child;
            }
        }
        return null;
    }

    /**
     * Adds a wave view at the end of the Activity's decor view, once.
     */
    public static void addWaveAnimViewToDecorViewEnd(Context context) {
        ViewGroup decor = getDecorView(context);
        if (decor == null || sInstance.searchInDecorView(context) != null) {
            return;
        }
        WaveAnimView view = new WaveAnimView(context);
        decor.addView(view, new FrameLayout.LayoutParams(0, 0));
    }

    private static ViewGroup getDecorView(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return null;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        return decor instanceof ViewGroup ? (ViewGroup) decor : null;
    }
}
