/*
 * Reports a changed enabled flag for single-item looping.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface OnSingleMoiveLoopListener {
    void onValueChange(boolean enabled);
}
