/*
 * Asks a listener to restart recognition, passing an integer operation type.
 */
package com.norlelor.video.player.feature.airecognize.ui;

public interface IAIRecognizeRestartListener {

    void restartRecognize(int operType);
}
