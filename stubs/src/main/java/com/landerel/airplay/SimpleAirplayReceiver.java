// Stand-in for the AirPlay receiver library's SimpleAirplayReceiver (com.landerel.airplay, the
// native receiver): no sockets or decoders here. start only marks it running and, as the native
// receiver does once its service is announced, tells the controller the interface it was
// published on ("publishedOnInterface" with the service name).
package com.landerel.airplay;

import com.landerel.airplay.callbacks.AirplayCallbackListener;

public class SimpleAirplayReceiver extends AirReceiver {
    private boolean mRunning;

    @Override
    public boolean start(String serviceName, String deviceId) {
        mRunning = true;
        AirplayCallbackListener controller = getController();
        if (controller != null) {
            controller.controlCommand("publishedOnInterface", serviceName);
        }
        return true;
    }

    @Override
    public void stop() {
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }
}
