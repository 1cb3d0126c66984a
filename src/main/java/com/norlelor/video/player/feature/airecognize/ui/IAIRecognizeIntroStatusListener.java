/*
 * Reports to a listener when the intro greeting becomes visible and when it is hidden.
 */
package com.norlelor.video.player.feature.airecognize.ui;

/**
 * 欢迎语显示/隐藏状态回调
 */
public interface IAIRecognizeIntroStatusListener {
    void onShow();

    void onHide();
}
