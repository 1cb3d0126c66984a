/*
 * Entry points for forwarding recognition events and key events into the recognition controller,
 * each returning a boolean.
 */
package com.norlelor.video.player.feature.airecognize.controller;

import android.view.KeyEvent;

public interface IAIRecognizeController {
    public boolean dispatchAIRecognizeEvent(int what, int extra, Object object);
    public boolean dispatchKeyEvent(KeyEvent event);
}
