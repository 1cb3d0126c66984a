/*
 * Shows or hides a tip, given either a full ITip or plain text.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface ITipOverlay {
    void hideTip();

    void showTip(ITip tip);

    void showTip(CharSequence text);
}
