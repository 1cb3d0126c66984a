/*
 * Reports whether the Qi bubble is now shown or hidden.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface OnQiBubbleListener {
    void onQiBubbleChange(boolean shown);
}
