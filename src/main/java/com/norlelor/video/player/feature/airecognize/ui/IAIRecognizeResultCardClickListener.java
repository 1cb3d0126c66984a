/*
 * No-argument callback invoked when the result card is clicked.
 */
package com.norlelor.video.player.feature.airecognize.ui;

public interface IAIRecognizeResultCardClickListener {

    void onClicked();
}
