/*
 * Integer constants for Dolby audio types, where zero stands for none.
 */
package com.welrirel.launcher3.one.sdk.define;

public final class DolbyAudioType {
    public static final int NONE = 0;
    public static final int DD = 2;
    public static final int DDP = 3;
    public static final int ATMOS = 4;
}
