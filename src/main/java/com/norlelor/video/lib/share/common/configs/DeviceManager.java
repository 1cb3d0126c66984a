/*
 * A process-wide singleton holding the result of the device check. The field is volatile, so a
 * state set on one thread is seen by readers on another.
 */
package com.norlelor.video.lib.share.common.configs;

/** The device check's outcome: 0 unknown, 1 passed, 2 failed. */
public class DeviceManager {
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_PASS = 1;
    public static final int STATE_FAIL = 2;

    private static final DeviceManager sInstance = new DeviceManager();
    private volatile int mState = STATE_UNKNOWN;

    public static DeviceManager instance() {
        return sInstance;
    }

    /**
     * Any int is stored as given; nothing limits it to the three constants.
     */
    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }
}
