/*
 * Declares init, taking an int position and a Long check-point listener, plus startCheck.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import com.norlelor.video.lib.share.sdk.player.PositionChecker;

public interface IPlayTimePositionChecker {
    void init(int position, PositionChecker.OnCheckPointReachListener<Long> listener);
    void startCheck();
}
