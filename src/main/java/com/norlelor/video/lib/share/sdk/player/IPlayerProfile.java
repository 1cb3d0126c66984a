package com.norlelor.video.lib.share.sdk.player;

/** The player settings of this build and user. */
public interface IPlayerProfile {
    boolean isSupportSmallWindowPlay();
}
