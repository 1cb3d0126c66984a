/*
 * Declares the voice client contract: connect with a voice bar action, push page, area and voice
 * bar updates, dispatch events, query info, dismiss the window and register a connection listener.
 */
package com.norlelor.video.lib.share.voice.aidl;

public interface IVoiceTransClient {
    void connect(String voiceBarAction);

    void dismissVoiceWindow(boolean delay);

    boolean dispatchVoiceEvent(String cmd, String action, String parm);

    String getVoiceInfo(String cmd, String action, String parm);

    void sendAppInfo(String pagePath);

    void sendAreaCode(String cityCode, String countyCode);

    void setListener(ConnectionListener listener);

    void updateVoicebar(String cmd, String action, String parm);
}
