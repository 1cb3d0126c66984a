/*
 * Plugs the Qimo service into the module lifecycle: init passes the listener and configuration to
 * the shared QimoHandler, and start and stop then drive that handler.
 */
package com.landerel.gala;

import android.content.Context;
import android.util.Log;

import com.landerel.gala.qimo.QimoHandler;

/**
 * Service module for Qimo (phone push casting); start and stop delegate to QimoHandler.
 */
public class QimoModule extends ServiceModule {
    private static final String TAG = "QimoModule";

    @Override
    public void init(PSMessageListener psListener, PSConfigInfo configInfo) {
        Log.d(TAG, "init Qimo[" + BuildConfig.QIMO_COMMIT_ID + "]");
        mConfigInfo = configInfo;
        QimoHandler.getInstance().init(psListener, configInfo);
    }

    @Override
    public boolean start(Context context) {
        // An exception from the handler's start is logged and reported as false rather than thrown
        // to the caller.
        try {
            return QimoHandler.getInstance().start(context);
        } catch (Exception e) {
            Log.d(TAG, "qimo start excp", e);
            return false;
        }
    }

    @Override
    public boolean stop() {
        // Reports true whatever the handler does.
        QimoHandler.getInstance().stop();
        return true;
    }
}
