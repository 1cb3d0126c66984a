// Stand-in for the vendor TV API's SharpTvManager (com.welrirel.android.tvapi, a jar in the TV's
// /system/framework): the device's sleep timer. Here it only keeps the mode in memory.
package com.welrirel.android.tvapi;

public class SharpTvManager {
    private static SharpTvManager sInstance;
    private int mSleepMode;

    public static synchronized SharpTvManager getInstance() {
        if (sInstance == null) {
            sInstance = new SharpTvManager();
        }
        return sInstance;
    }

    public int getSleepMode() {
        return mSleepMode;
    }

    public void setSleepMode(int mode) {
        mSleepMode = mode;
    }
}
