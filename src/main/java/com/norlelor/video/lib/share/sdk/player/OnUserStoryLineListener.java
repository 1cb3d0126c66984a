/*
 * Declares one no-argument callback for a story-line click.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface OnUserStoryLineListener {
    void onStoryLineClick();
}
