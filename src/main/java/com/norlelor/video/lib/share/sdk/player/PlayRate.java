/*
 * Holds integer play-rate constants and a listener for rate support and rate updates.
 */
package com.norlelor.video.lib.share.sdk.player;

public class PlayRate {
    public static final int FROM_BITSTREAM_CHANGE = 1;
    /**
     * Rates are scaled so that RATE_NORMAL is 100, which makes 125, 150 and 200 equal to 1.25, 1.5
     * and 2 times that rate.
     */
    public static final int RATE_DOUBLE = 200;
    public static final int RATE_NORMAL = 100;
    public static final int RATE_ONEANDAQUUARTER = 125;
    public static final int RATE_ONEANDHALF = 150;

    public interface OnPlayRateSupportedListener {
        void onPlayRateSupported(int rate, boolean supported);

        void updateRate(int rate, int from);
    }
}
