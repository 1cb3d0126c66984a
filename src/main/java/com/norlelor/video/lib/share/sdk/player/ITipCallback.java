/*
 * Notified when a tip is clicked, with its id and extra object.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface ITipCallback {
    void onTipClicked(int tipId, Object extra);
}
