/*
 * Callback giving an icon's left and top in pixels, relative to the view that drew it.
 */
package com.norlelor.video.lib.share.ai;

public interface DrawComPleteListener {
    public void onDrawComplete(int left, int top);
}
