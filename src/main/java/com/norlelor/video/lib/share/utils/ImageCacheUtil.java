/*
 * Gives the share module's default and decorative drawables through ResourceUtil. Each getter
 * fetches one fixed resource id on every call, and this class keeps no cache of its own. Callers
 * that need to tell drawables apart should therefore not count on getting the same Drawable object
 * back from two calls.
 */
package com.norlelor.video.lib.share.utils;

import android.graphics.drawable.Drawable;

import com.norlelor.video.lib.share.R;

public class ImageCacheUtil{
    /**
     * 获取默认图片
     */
    public static Drawable getDefaultDrawable()
    {
        return ResourceUtil.getDrawable(R.drawable.share_default_image);
    }
    
    /**
     * 获取默认圆形图片
     */
    public static Drawable getDefaultCircleDrawable()
    {
        return ResourceUtil.getDrawable(R.drawable.share_default_circle_image);
    }
    
    /**
     * 获取矩形背景
     */
    public static Drawable getRectBgDrawable() {
        return ResourceUtil.getDrawable(R.drawable.share_item_rect_selector_detail_activity);
    }

    /**
     * 获取标题获焦背景
     */
    public static Drawable getTitleFocusDrawable()
    {
        return ResourceUtil.getDrawable(R.drawable.share_item_focus_titlebg_corners);
    }

    /**
     * 获取独播角标背景
     */
    public static Drawable getCornerDuboDrawable() {
        return ResourceUtil.getDrawable(R.drawable.share_corner_dubo);
    }

    /**
     * 获取左角标背景
     */
    public static Drawable getCornerBgLeft() {
        return ResourceUtil.getDrawable(R.drawable.share_corner_left_bg);
    }

}
