/*
 * Collects string constants, three of which name directories for live, playback and live channel
 * data, plus an exit-press interval of 5000.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live;

public class LiveConfig {
    public static final String SCCN = "sccn";
    public static final String BGC = "bgc";
    public static final String BGC_SUB_ZZ = "zzbgc";
    public static final String LIVE_DIR = "live_data";
    public static final String PLAYBACK_DIR = "playback";
    public static final String LIVE_CHANNEL_DIR = "live_channel";
    public static final int PRESS_AGAIN_EXIT_INTERVAL = 5000;
}
