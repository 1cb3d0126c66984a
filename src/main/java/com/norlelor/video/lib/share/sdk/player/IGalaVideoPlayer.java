package com.norlelor.video.lib.share.sdk.player;

/** A player window the player module hands out (IGalaVideoPlayerGenerator.create()). */
public interface IGalaVideoPlayer {
    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();
}
