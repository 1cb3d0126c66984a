package com.norlelor.video.lib.share.sdk.player.data;

/** What a video is within its album. */
public enum VideoKind {
    VIDEO_SINGLE, VIDEO_EPISODE, VIDEO_SOURCE, ALBUM_EPISODE, ALBUM_SOURCE
}
