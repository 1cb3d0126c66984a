/*
 * Builds ITip instances from content, icon, action, duration and flags. The shorter overloads drop
 * the enabled flag, then the subtype, then the tip type as well.
 */
package com.norlelor.video.lib.share.sdk.player;

import android.graphics.drawable.Drawable;

public interface ITipFactory {
    ITip createTip(int tipType, int subType, CharSequence content, Drawable icon, Runnable action, int duration, int flags);

    ITip createTip(int tipType, int subType, CharSequence content, Drawable icon, Runnable action, boolean enabled, int duration, int flags);

    ITip createTip(int tipType, CharSequence content, Drawable icon, Runnable action, int duration, int flags);

    ITip createTip(CharSequence content, Drawable icon, Runnable action, int duration, int flags);
}
