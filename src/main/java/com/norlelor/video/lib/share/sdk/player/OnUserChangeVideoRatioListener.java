/*
 * Reports a user-chosen video ratio as an int code.
 */
package com.norlelor.video.lib.share.sdk.player;

public interface OnUserChangeVideoRatioListener {
    void onVideoRatioChange(int ratio);
}
