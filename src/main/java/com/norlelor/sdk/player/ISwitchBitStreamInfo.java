package com.norlelor.sdk.player;

/**
 * Answer of switchBitStream: 0 when the switch starts, otherwise why it is refused.
 */
public interface ISwitchBitStreamInfo {
    int SUPPORTED = 0;
    int UNSUPPORTED_STREAM = 1;
    int UNSUPPORTED_STATE = 2;

    int unSupportedType();

    BitStream getBitStream();
}
