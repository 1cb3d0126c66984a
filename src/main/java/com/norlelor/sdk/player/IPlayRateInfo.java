package com.norlelor.sdk.player;

/**
 * Answer of setRate: 0 when the rate is played, otherwise why it is not supported.
 */
public interface IPlayRateInfo {
    int SUPPORTED = 0;
    int UNSUPPORTED_RATE = 1;
    int UNSUPPORTED_MEDIA = 2;

    int unSupportedType();

    int getRate();
}
