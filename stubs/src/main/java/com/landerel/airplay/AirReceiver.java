// Stand-in for the AirPlay receiver library's AirReceiver (com.landerel.airplay, a native
// receiver): the receiver the app starts and stops, and the controller its callbacks go to.
package com.landerel.airplay;

import android.view.Surface;

import com.landerel.airplay.callbacks.AirplayCallbackListener;

public abstract class AirReceiver {
    private static AirplayCallbackListener sController;

    public static void registerController(AirplayCallbackListener controller) {
        sController = controller;
    }

    public static AirplayCallbackListener getController() {
        return sController;
    }

    /** Starts receiving under the given service name; true when it runs. */
    public abstract boolean start(String serviceName, String deviceId);

    public abstract void stop();

    public abstract boolean isRunning();

    public void setMirrorSurface(Surface surface) {
    }

    public void setMirrorQuality(int quality) {
    }
}
