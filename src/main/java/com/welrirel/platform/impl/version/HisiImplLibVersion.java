package com.welrirel.platform.impl.version;

import com.welrirel.develop.SLog;

/**
 * Version of this platform implementation library; creating one logs it.
 */
public class HisiImplLibVersion {
    private static final String TAG = "HisiImplLibVersion";
    public static final String VERSION = "1.0.0";

    public HisiImplLibVersion() {
        SLog.i(TAG, "platform impl lib version - " + VERSION);
    }
}
