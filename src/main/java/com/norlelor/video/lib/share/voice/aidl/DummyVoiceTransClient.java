/*
 * Implements IVoiceTransClient with no effects: every void method returns at once and the two
 * queries return fixed values, so it can stand wherever voice support is absent.
 */
package com.norlelor.video.lib.share.voice.aidl;

public class DummyVoiceTransClient implements IVoiceTransClient {
    public void connect(String voiceBarAction) {
    }

    public void sendAppInfo(String pagePath) {
    }

    public void updateVoicebar(String cmd, String action, String parm) {
    }

    public void dismissVoiceWindow(boolean delay) {
    }

    /**
     * Returns false for any input, null arguments included, since no argument is read.
     */
    public boolean dispatchVoiceEvent(String cmd, String action, String parm) {
        return false;
    }

    public void setListener(ConnectionListener listener) {
    }

    /**
     * Returns an empty string, never null, so callers can use the result without a null check.
     */
    public String getVoiceInfo(String cmd, String action, String parm) {
        return "";
    }

    public void sendAreaCode(String cityCode, String countyCode) {
    }
}
