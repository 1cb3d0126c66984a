/*
 * Enumerates video sources and maps an int back to a constant by declaration position.
 */
package com.norlelor.video.lib.share.sdk.player;

public enum VideoSource {
    UNKNOWN,
    EPISODE,
    RELATED,
    SUPER,
    RECOMMEND,
    TRAILER,
    BODAN,
    RELATED_START,
    EPISODE_PREVUE,
    SIGNLE_RECOMMEND,
    INSERT,
    GASKET;

    /**
     * The int indexes values(), so 2 gives RELATED and anything outside 0 to 11 gives UNKNOWN.
     */
    public static VideoSource getByInt(int value) {
        VideoSource[] types = values();
        if (value < 0 || value >= types.length) {
            return UNKNOWN;
        }
        return types[value];
    }
}
