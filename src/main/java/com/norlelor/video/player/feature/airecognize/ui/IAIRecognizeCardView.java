/*
 * Lets a result card be filled with an image bitmap and a display name.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import android.graphics.Bitmap;

/**
 * 结果卡片view
 */
public interface IAIRecognizeCardView {
    void setBitmap(Bitmap bitmap);

    void setName(String name);
}
