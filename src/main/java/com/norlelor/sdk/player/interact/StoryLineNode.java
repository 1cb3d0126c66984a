package com.norlelor.sdk.player.interact;

/**
 * One block on the path the viewer took through an interactive video.
 */
public interface StoryLineNode {
    String getBlockId();

    String getTvid();

    String getCurrenttime();

    String getDes();

    boolean isEndingBlock();
}
