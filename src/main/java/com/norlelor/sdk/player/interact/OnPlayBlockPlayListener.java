package com.norlelor.sdk.player.interact;

import com.norlelor.sdk.player.IMedia;

/**
 * Told when a block of an interactive video starts and ends playing.
 */
public interface OnPlayBlockPlayListener {
    void onPlayBlockPlayStart(IMedia media);

    void onPlayBlockPlayEnd(IMedia media);
}
