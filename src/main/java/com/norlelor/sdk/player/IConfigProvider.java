package com.norlelor.sdk.player;

/**
 * Player settings by name, as text; type 1 reads the settings given to the SDK on initialize.
 */
public interface IConfigProvider {
    int TYPE_SDK_PARAMETER = 1;

    String getPlayerExtraInfo(int type, String key);
}
