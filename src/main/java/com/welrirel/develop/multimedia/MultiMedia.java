package com.welrirel.develop.multimedia;

import android.content.Context;

/**
 * Sends a named control action to the platform's media player.
 */
public interface MultiMedia {
    boolean controlMM(Context context, String action);
}
