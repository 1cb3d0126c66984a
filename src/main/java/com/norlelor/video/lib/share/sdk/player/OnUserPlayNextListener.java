/*
 * Declares one no-argument callback for a play-next event.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface OnUserPlayNextListener {
    void onPlayNext();
}
