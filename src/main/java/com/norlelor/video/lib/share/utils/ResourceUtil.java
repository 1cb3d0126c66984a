/*
 * Every lookup goes through the application context from AppRuntimeEnv, so no caller passes a
 * context. Missing strings come back as an empty string and missing drawables as null, while
 * colours, colour lists and dimensions let Resources.NotFoundException through.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

/**
 * Resources of the application context, and sizes given in pixels of the 1920-wide design
 * scaled to the screen.
 */
public class ResourceUtil {
    private static final float DESIGN_WIDTH = 1920f;

    public static Context getContext() {
        return AppRuntimeEnv.get().getApplicationContext();
    }

    public static Resources getResource() {
        return getContext().getResources();
    }

    public static String getStr(int resId) {
        try {
            return getResource().getString(resId);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static String getStr(int resId, Object... args) {
        try {
            return getResource().getString(resId, args);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static int getColor(int resId) {
        return getResource().getColor(resId, null);
    }

    public static ColorStateList getColorStateList(int resId) {
        return getResource().getColorStateList(resId, null);
    }

    public static Drawable getDrawable(int resId) {
        try {
            return getResource().getDrawable(resId, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Same as getDimensionPixelSize: the dimension is rounded to whole pixels, and a non-zero size
     * is at least 1.
     */
    public static int getDimen(int resId) {
        return getResource().getDimensionPixelSize(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getResource().getDimensionPixelSize(resId);
    }

    /**
     * The current display width, which follows the orientation.
     */
    public static int getScreenWidth() {
        return getResource().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResource().getDisplayMetrics().heightPixels;
    }

    /** A length of the 1920-pixel-wide design, in pixels of this screen. */
    public static int getPx(int designPx) {
        // designPx times the width is an int product before the float division. Example: 100 on a
        // 1280-wide screen gives 128000 / 1920 = 66.67, rounded to 67; on a 1920-wide screen the
        // value is unchanged.
        return Math.round(designPx * getScreenWidth() / DESIGN_WIDTH);
    }
}
