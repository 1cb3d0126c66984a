/*
 * Declares setters for the current Activity, a kill-task string and playing state.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.player;

import android.app.Activity;

public interface IPPlayerUpgradeManager {
    void setCurrentActivity(Activity activity);
    void turnKillTaskOn(String s);

    void setIsPlaying(boolean b);
}
