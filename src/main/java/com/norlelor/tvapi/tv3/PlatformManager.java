package com.norlelor.tvapi.tv3;

/**
 * Which platform (mainland or TW) the API serves; the TW platform uses the configured domain.
 */
public final class PlatformManager {
    public static final int PLATFORM_CN = 0;
    public static final int PLATFORM_TW = 1;

    private static volatile int platform = PLATFORM_CN;

    private PlatformManager() {
    }

    public static void setPlatform(int value) {
        platform = value;
    }

    public static boolean isTWPlatform() {
        return platform == PLATFORM_TW;
    }
}
