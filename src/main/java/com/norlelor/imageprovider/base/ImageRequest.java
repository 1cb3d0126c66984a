package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;

/**
 * One image to load: its URL, a cookie the caller gets back with the answer, and how the bitmap is
 * to be sized (0 keeps the image's own size).
 */
public class ImageRequest {
    public enum ScaleType {
        NO_CROP, CENTER_CROP, CENTER_INSIDE
    }

    private final String url;
    private final Object cookie;
    private int targetWidth;
    private int targetHeight;
    private ScaleType scaleType = ScaleType.NO_CROP;
    private Bitmap.Config decodeConfig = Bitmap.Config.ARGB_8888;
    private boolean lasting;
    private boolean shouldBeKilled = true;

    public ImageRequest(String url) {
        this(url, null);
    }

    public ImageRequest(String url, Object cookie) {
        this.url = url;
        this.cookie = cookie;
    }

    public String getUrl() {
        return url;
    }

    public Object getCookie() {
        return cookie;
    }

    public void setTargetWidth(int targetWidth) {
        this.targetWidth = targetWidth;
    }

    public int getTargetWidth() {
        return targetWidth;
    }

    public void setTargetHeight(int targetHeight) {
        this.targetHeight = targetHeight;
    }

    public int getTargetHeight() {
        return targetHeight;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setDecodeConfig(Bitmap.Config decodeConfig) {
        this.decodeConfig = decodeConfig;
    }

    public Bitmap.Config getDecodeConfig() {
        return decodeConfig;
    }

    /** A lasting image stays in the memory cache whatever else is loaded. */
    public void setLasting(boolean lasting) {
        this.lasting = lasting;
    }

    public boolean isLasting() {
        return lasting;
    }

    /** Whether stopAllTasks drops this load (true unless set). */
    public void setShouldBeKilled(boolean shouldBeKilled) {
        this.shouldBeKilled = shouldBeKilled;
    }

    public boolean isShouldBeKilled() {
        return shouldBeKilled;
    }
}
