/*
 * Receives the NetworkData of a finished request through onDone.
 */
package com.norlelor.sdk.player.data.common;

public interface INetworkDataCallback {
    void onDone(NetworkData networkData);
}
