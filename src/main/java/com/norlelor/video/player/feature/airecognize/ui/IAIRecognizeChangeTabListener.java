/*
 * Tells a listener to switch tabs, identified by the tip text passed in.
 */
package com.norlelor.video.player.feature.airecognize.ui;

/**
 * AI识别Tip切换回调
 */
public interface IAIRecognizeChangeTabListener {

    void changeTab(String tip);
}
