/*
 * Reports a user-chosen play rate and returns a boolean result.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface OnUserChangeRateListener {
    boolean onSpeedChange(int rate);
}
