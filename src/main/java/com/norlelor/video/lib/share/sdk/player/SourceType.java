/*
 * Enumerates source types and maps an int back to a constant by its declaration position.
 */
package com.norlelor.video.lib.share.sdk.player;

public enum SourceType {
    UNKNOWN,
    VOD,
    PUSH_VOD,
    OPEN_API,
    DAILY_NEWS,
    BO_DAN,
    LIVE,
    CAROUSEL,
    STARTUP_AD,
    AIWATCH,
    PUSH_LIVE,
    PUSH_QRCODE_LIVE,
    PUSH_QRCODE_VOD,
    PUSH_DLNA,
    MULTI_DIM_CARD,
    PERSONALIZE_TAB;

    /**
     * The int indexes values(), so 1 gives VOD and anything outside 0 to 15 gives UNKNOWN.
     * Reordering the constants changes this mapping.
     */
    public static SourceType getByInt(int value) {
        SourceType[] types = values();
        if (value < 0 || value >= types.length) {
            return UNKNOWN;
        }
        return types[value];
    }
}
