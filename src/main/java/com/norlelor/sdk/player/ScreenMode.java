/*
 * Screen states that an IVideoOverlay reports and that changeParent takes.
 */
package com.norlelor.sdk.player;

public enum ScreenMode {
    UNKNOWN, WINDOWED, FULLSCREEN
}
