/*
 * Callback for finished image downloads; type is one of the constants below, and path may be null.
 */
package com.norlelor.video.lib.share.ifimpl.img;

public interface ILogoImageSuccessListener {
    public static final int TYPE_WATER_MARK_IMAGE = 0;  //水印图片 0
    public static final int TYPE_AD_VIEW_IMAGE = 1;//广告图片 1
    public static final int TYPE_AD_VIP_VIEW_IMAGE = 2;//VIP广告图片 2
    void onSuccess(int type ,String path);
}
