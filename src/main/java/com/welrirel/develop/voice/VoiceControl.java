package com.welrirel.develop.voice;

import android.content.Context;

/**
 * Voice scenes: tells the voice service which kind of screen (TV, music, video) is in front.
 */
public interface VoiceControl {
    void setVoiceScene(Context context, String pkg);

    void setVoiceScene(int type);

    void clearVoiceScene();

    void initVoiceService(Context context, String pkg);

    void deInitVoiceService(Context context);

    void setVoiceServiceListener(IVoiceCallBack callback);
}
