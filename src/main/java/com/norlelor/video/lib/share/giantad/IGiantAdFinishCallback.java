/*
 * Listener told through onFinished that the giant ad has finished.
 */
package com.norlelor.video.lib.share.giantad;

public interface IGiantAdFinishCallback {
    void onFinished();
}
