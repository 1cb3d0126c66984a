/*
 * Brings up the AirPlay receiver side. init loads three native libraries, either by library name
 * or from the directory in extAirplayLibsPath. It then registers an AirplayController that
 * forwards receiver callbacks to the given PSMessageListener, and installs a SimpleAirplayReceiver
 * in the AirplayHandler singleton. start and stop then drive that singleton, and start reads the
 * config stored by init, so init must run first.
 */
package com.landerel.gala;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.landerel.airplay.AirReceiver;
import com.landerel.airplay.SimpleAirplayReceiver;
import com.landerel.gala.airplay.AirplayController;
import com.landerel.gala.airplay.AirplayHandler;

public class AirplayModule extends ServiceModule {

    private static final String TAG = "AirplayModule";

    @Override
    public void init(PSMessageListener psListener, PSConfigInfo configInfo) {
        Log.d(TAG, "init Airplay[" + BuildConfig.AIRPLAY_COMMIT_ID + "]");
        // Kept for start, which hands it to startAirplayService.
        mConfigInfo = configInfo;
        // A null or empty path selects the system library path; any other value is treated as a
        // directory holding the .so files.
        if (TextUtils.isEmpty(mConfigInfo.extAirplayLibsPath)) {
            loadNativeLibs();
        } else {
            loadExtNativeLibs();
        }

        AirplayController airplayController = new AirplayController(psListener);
        AirReceiver.registerController(airplayController);
        AirplayHandler.getInstance().setAirplayReceiver(new SimpleAirplayReceiver());
    }

    private void loadNativeLibs() {
        Log.d(TAG, "loadNativeLibs start.....");
        // The first failing load skips the remaining ones, but the error is only logged, so init
        // still registers the controller and receiver.
        try {
            System.loadLibrary("fpde");
            System.loadLibrary("aacdec");
            System.loadLibrary("alacdec");
            Log.d(TAG, "loadNativeLibs end.....");
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.d(TAG, "loadNativeLibs excp", e);
        }
    }

    private void loadExtNativeLibs() {
        Log.d(TAG, "loadExtNativeLibs start.....");
        try {
            // System.load needs a full file name, so the directory is joined with lib<name>.so;
            // for example, /opt/libs gives /opt/libs/libfpde.so.
            System.load(mConfigInfo.extAirplayLibsPath + "/libfpde.so");
            System.load(mConfigInfo.extAirplayLibsPath + "/libaacdec.so");
            System.load(mConfigInfo.extAirplayLibsPath + "/libalacdec.so");
            Log.d(TAG, "loadExtNativeLibs end.....");
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.d(TAG, "loadExtNativeLibs excp", e);
        }
    }

    @Override
    public boolean start(Context context) {
        boolean airRet = false;
        try {
            // Any exception from the handler is logged and reported to the caller as false.
            airRet = AirplayHandler.getInstance().startAirplayService(mConfigInfo);
        } catch (Exception ex) {
            Log.d(TAG, "airplay start excp", ex);
        }
        return airRet;
    }

    @Override
    public boolean stop() {
        try {
            AirplayHandler.getInstance().stopAirplayService();
        } catch (Exception e) {
            Log.d(TAG, "stop airplay excp", e);
        }
        // Reports true even when stopAirplayService threw.
        return true;
    }
}
