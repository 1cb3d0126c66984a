/*
 * Shared singleton around the AirPlay receiver that is supplied through setAirplayReceiver.
 * Starting, stopping, mirror quality and mirror surface all go to that receiver, and the last
 * three do nothing while no receiver is set. It also holds two playback flags that are set from
 * outside.
 */
package com.landerel.gala.airplay;

import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.landerel.airplay.AirReceiver;
import com.landerel.gala.PSConfigInfo;

/**
 * Runs the AirPlay receiver under the device name (or "TV" without one) and keeps the playback
 * flags the controller sets.
 */
public class AirplayHandler {
    private static final String TAG = "AirplayHandler";
    private static AirplayHandler sInstance;
    private AirReceiver mReceiver;
    private boolean mStopVideoFromAirplay;
    private boolean mVideoPlaying;

    public static synchronized AirplayHandler getInstance() {
        if (sInstance == null) {
            sInstance = new AirplayHandler();
        }
        return sInstance;
    }

    public void setAirplayReceiver(AirReceiver receiver) {
        mReceiver = receiver;
    }

    /** False without a receiver (AirplayModule.init not run). */
    public boolean startAirplayService(PSConfigInfo configInfo) {
        if (mReceiver == null) {
            Log.d(TAG, "no airplay receiver");
            return false;
        }
        // A receiver that is already running counts as started, so a second call neither restarts
        // it nor changes its advertised name.
        if (mReceiver.isRunning()) {
            return true;
        }
        // TextUtils.isEmpty treats both null and "" as missing, and the device id is passed
        // through unchanged.
        String name = TextUtils.isEmpty(configInfo.deviceName) ? "TV" : configInfo.deviceName;
        return mReceiver.start(name, configInfo.deviceId);
    }

    public void stopAirplayService() {
        if (mReceiver != null) {
            mReceiver.stop();
        }
    }

    public void setStopVideoFromAirplay(boolean stop) {
        mStopVideoFromAirplay = stop;
    }

    public void setVideoPlaying(boolean playing) {
        mVideoPlaying = playing;
    }

    public void onSetMirrorQuality(int quality) {
        if (mReceiver != null) {
            mReceiver.setMirrorQuality(quality);
        }
    }

    public void setMirrorSurface(Surface surface) {
        if (mReceiver != null) {
            mReceiver.setMirrorSurface(surface);
        }
    }
}
