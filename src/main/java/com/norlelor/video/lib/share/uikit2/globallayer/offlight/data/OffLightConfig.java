/*
 * Compile-time constants for off-light: an on switch, a log tag, a log switch and two delays,
 * 30000 and 25000.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight.data;

public class OffLightConfig {
    public static final boolean OPEN_OFF_LIGHT = true;
    public static final String TAG = "offLight";
    public static final boolean SHOW_LOG = false;
    public static final int SHOW_OFF_LIGHT_DELAY = 30 * 1000;
    public static final int GET_ALBUM_DELAY = 25 * 1000;
}
