/*
 * Lets a caller run code when the result card animation begins; no data is passed.
 */
package com.norlelor.video.player.feature.airecognize.ui;

/**
 * 结果卡片动画开始回调
 */
public interface IAIRecognizeCardAniStartListener {

    void start();
}
