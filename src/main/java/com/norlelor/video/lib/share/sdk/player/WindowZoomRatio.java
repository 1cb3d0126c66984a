package com.norlelor.video.lib.share.sdk.player;

/** The small window's size as a fraction of the full screen, per axis. */
public class WindowZoomRatio {
    private final float mWidthRatio;
    private final float mHeightRatio;

    public WindowZoomRatio(float widthRatio, float heightRatio) {
        mWidthRatio = widthRatio;
        mHeightRatio = heightRatio;
    }

    public float getWidthRatio() {
        return mWidthRatio;
    }

    public float getHeightRatio() {
        return mHeightRatio;
    }
}
