package com.norlelor.video.player.feature.airecognize.data;

import android.graphics.Bitmap;

/**
 * The frame fetched for a recognition. isDataValid is true only when a bitmap was decoded.
 */
public class AIRecognizeScreenshotResult extends AbsAIRecognizeResult {

    private Bitmap mBitmap;

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    @Override
    public int getDataType() {
        return TYPE_DATA_SCREENSHOT;
    }

    @Override
    public boolean isDataValid() {
        return mBitmap != null;
    }
}
