/*
 * Controls the recognition view: callers show it, hide it after a delay, feed it a screenshot, the
 * recognition result and the current IMedia, and query whether it is shown.
 */
package com.norlelor.video.player.feature.airecognize.ui;

import com.norlelor.sdk.player.IMedia;
import com.norlelor.video.player.feature.airecognize.data.AIRecognizeResult;

/**
 * 识别view回调
 */
public interface IAIRecognizeRecogViewListener {
    void show();

    void hide(int delay);

    void updateScreenShot(Object screenShot);

    void setData(AIRecognizeResult aiRecognizeResult);

    void setIMedia(IMedia IMedia);

    boolean isShown();

    void showReady();
}
