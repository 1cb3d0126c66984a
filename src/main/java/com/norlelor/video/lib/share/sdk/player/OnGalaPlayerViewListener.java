/*
 * Receives the layout params and padding values meant for a player view.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.view.ViewGroup;

public interface OnGalaPlayerViewListener {
    void onSetLayoutParams(ViewGroup.LayoutParams layoutParams);

    void onSetPadding(int left, int top, int right, int bottom);
}
