package com.norlelor.video.lib.share.sdk.player;

import java.io.Serializable;

/** How a play starts: what kind of source, and from where in the video. */
public class PlayParams implements Serializable {
    public SourceType sourceType;
    public String from;
    public long startPosition = -1;
    public boolean isDetailTrailer;
}
