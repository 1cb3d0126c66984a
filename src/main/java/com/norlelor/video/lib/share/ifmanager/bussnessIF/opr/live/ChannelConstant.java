/*
 * Holds the integer codes for pay or free channels and delay support, and the string codes for
 * replay support.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live;

public class ChannelConstant {
    public static final int CHANNEL_TYPE_FREE = 1;
    public static final int CHANNEL_TYPE_PAY = 0;
    public static final int DELAY_APP_JUDGE = -1;
    public static final int DELAY_NOT_SUPPORT = 0;
    public static final int DELAY_SUPPORT = 1;
    /**
     * These are strings because LiveChannelModel stores its replay flag as a String.
     */
    public static final String REPLAY_APP_JUDGE = "-1";
    public static final String REPLAY_NOT_SUPPORT = "0";
    public static final String REPLAY_SUPPORT = "1";
}
