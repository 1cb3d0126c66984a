/*
 * No-argument callback invoked when the guide icon is clicked.
 */
package com.norlelor.video.player.feature.airecognize.ui;

/**
 * 合集otp引导点击回调
 */
public interface IAIRecognizeGuideIconClickListener {
    void guideIconClick();
}
