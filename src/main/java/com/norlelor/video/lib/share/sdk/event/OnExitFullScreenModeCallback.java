/*
 * Callback used to leave full-screen mode; it takes no arguments and returns nothing.
 */
package com.norlelor.video.lib.share.sdk.event;

public interface OnExitFullScreenModeCallback {
    void exitFullScreenMode();
}
