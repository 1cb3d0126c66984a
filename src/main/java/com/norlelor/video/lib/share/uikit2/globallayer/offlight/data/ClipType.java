/*
 * Focus-frame shape: only share_item_circle_bg_focus_v2 maps to CIRCLE; anything else, including
 * null, gives RECT.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight.data;

public enum ClipType{
    RECT,
    CIRCLE;

    public static ClipType getClipType(String focusRes) {
        return "share_item_circle_bg_focus_v2".equals(focusRes) ? CIRCLE : RECT;
    }
}
