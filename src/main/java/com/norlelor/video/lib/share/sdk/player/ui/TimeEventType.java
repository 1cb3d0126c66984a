/*
 * Carries start, end and count; TimeEventController spends count per firing, removing entries at
 * zero.
 */
package com.norlelor.video.lib.share.sdk.player.ui;

public class TimeEventType {
    public int startTime;
    public int endTime;
    public int count;
}
