package com.norlelor.video.lib.share.sdk.player;

/** The kind of a player tip, which decides its place and style. */
public enum TipType {
    COMMON, HISTORY, BITSTREAM, SKIP_HEAD_TAIL, PLAY_NEXT
}
