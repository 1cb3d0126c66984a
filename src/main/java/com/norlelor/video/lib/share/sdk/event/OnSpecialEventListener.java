package com.norlelor.video.lib.share.sdk.event;

/** Events outside normal play (e.g. a purchase page opened from the player). */
public interface OnSpecialEventListener {
    void onSpecialEvent(int event, Object data);
}
