package com.norlelor.video.lib.share.sdk.player;

/** Input events of the player's overlays. */
public interface IEventInput {
    /** Receives the user's seeks (the seek overlay is one). */
    interface OnUserSeekListener {
    }
}
