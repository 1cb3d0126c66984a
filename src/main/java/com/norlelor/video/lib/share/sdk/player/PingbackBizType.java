/*
 * Declares a two-constant enum of pingback business types.
 */
package com.norlelor.video.lib.share.sdk.player;

public enum PingbackBizType {
    NORMAL,
    HOMEACTIVITY_BACKGROUNE_PLAY
}
