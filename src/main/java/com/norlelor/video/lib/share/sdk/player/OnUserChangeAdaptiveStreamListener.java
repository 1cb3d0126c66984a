/*
 * Reports the user turning adaptive streaming on or off.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface OnUserChangeAdaptiveStreamListener {
    void onChange(boolean enabled);
}
