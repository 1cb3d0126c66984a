/*
 * Listener that receives a network change as a bare int state code.
 */
package com.norlelor.video.lib.share.sdk.event;

public interface OnNetworkChangeListener {
    void onNetworkChange(int state);
}
