/*
 * Callback pair a guide view fires when it is hidden or shown.
 */
package com.norlelor.video.player.feature.interact.ui;

public interface IInteractGuideViewVisibleListener {
    void onGuideHide();

    void onGuideShow();
}
