/*
 * Buffering indicator contract: show, hide, and receive buffer percentage and network speed
 * updates.
 */
package com.norlelor.video.lib.share.sdk.player.ui;

public interface IBufferOverlay {
	interface OnBufferlistener {
        void updateBufferProgress(int progress);
        void updateNetSpeed(long netSpeed);
    }
    void setBufferPercent(int percent);
    void setNetSpeed(long speedinb);
    void showBuffering();
    void hideBuffering();
}
