package com.norlelor.video.lib.share.voice.aidl;

/** Told when the voice service connects or goes away. */
public interface ConnectionListener {
    void onConnected();

    void onDisconnected();
}
