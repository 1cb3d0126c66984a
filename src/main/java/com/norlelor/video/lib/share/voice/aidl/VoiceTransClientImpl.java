/*
 * Backs VoiceTransClient: instance() returns a new do-nothing client per call and release() has no
 * effect.
 */
package com.norlelor.video.lib.share.voice.aidl;

class VoiceTransClientImpl {

    public static synchronized IVoiceTransClient instance() {
        return new DummyVoiceTransClient();
    }

    public static synchronized void release() {
    }
}
