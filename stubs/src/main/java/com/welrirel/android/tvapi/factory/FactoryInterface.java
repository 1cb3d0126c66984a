// Stand-in for the vendor TV API's FactoryInterface (com.welrirel.android.tvapi.factory, loaded by
// TvApi from the TV's /system/framework/com.welrirel.android.tvapi.jar): the suspend (standby)
// mode. Here it only keeps the last mode set and answers 0 (done).
package com.welrirel.android.tvapi.factory;

public class FactoryInterface {
    public static int lastSuspendMode = -1;

    public static int setSuspendMode(int mode) {
        lastSuspendMode = mode;
        return 0;
    }
}
