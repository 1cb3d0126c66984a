package com.norlelor.sdk.player.data.common;

/**
 * What the TV player API requests need from the app: the token sent as Authorization.
 */
public interface ITVPlayerAPIProfile {
    String getAuthorization();
}
