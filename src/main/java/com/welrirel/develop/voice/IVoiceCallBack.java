package com.welrirel.develop.voice;

/**
 * State of the connection to the voice service.
 */
public interface IVoiceCallBack {
    void onVoiceServicePrepared();

    void onVoiceServiceEnd();

    void onError();
}
