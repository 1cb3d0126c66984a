package com.norlelor.video.lib.share.sdk.player.ui;

/** The layer over the video: shown, hidden, and told of screen-mode changes. */
public interface IPlayerOverlay {
    void show();

    void hide();

    boolean isShown();
}
