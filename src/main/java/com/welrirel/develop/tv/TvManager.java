package com.welrirel.develop.tv;

import android.content.Context;

/**
 * TV system functions: sleep timer, screen capture, audio recording, screen off.
 */
public interface TvManager {
    int getSleepMode();

    boolean setSleepMode(int mode);

    String screenCap(Context context);

    String audioRecord(Context context, int time);

    String ScreenSnap(Context context);

    void ScreenOff(Context context, boolean enable);
}
