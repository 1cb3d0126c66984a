package com.norlelor.video.lib.share.ifimpl.aiwatch;

/**
 * Helpers of the AI-watch page.
 */
public class AIWatchUtils {
    /**
     * How the AI-watch page comes in: without an animation, or growing from the item that opened
     * it.
     */
    public enum AnimType {
        NONE, SCALE_FROM_ITEM
    }
}
