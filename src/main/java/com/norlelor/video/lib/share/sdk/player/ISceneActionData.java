package com.norlelor.video.lib.share.sdk.player;

/** One action a voice scene can trigger: the words that trigger it and what it does. */
public interface ISceneActionData {
    String getKeyWord();

    void onAction();
}
