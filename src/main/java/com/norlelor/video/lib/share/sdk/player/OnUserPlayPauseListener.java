/*
 * Declares separate callbacks for pause, for play and for a combined play-pause event.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface OnUserPlayPauseListener {
    void onPause();

    void onPlay();

    void onPlayPause();
}
