// Stand-in for the Qimo casting engine (the push/cast receiver behind QimoModule): it only publishes
// the service name to PSServiceManager when started; pushes would reach the host through the listener.
package com.landerel.gala.qimo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.landerel.gala.PSConfigInfo;
import com.landerel.gala.PSMessageListener;
import com.landerel.gala.PSServiceManager;

/**
 * The Qimo push service: started under the device name (or "TV" without one), which it publishes
 * to PSServiceManager; pushes reach the host through the listener.
 */
public class QimoHandler {
    private static final String TAG = "QimoHandler";
    private static QimoHandler sInstance;
    private PSMessageListener mListener;
    private PSConfigInfo mConfigInfo;
    private boolean mRunning;

    public static synchronized QimoHandler getInstance() {
        if (sInstance == null) {
            sInstance = new QimoHandler();
        }
        return sInstance;
    }

    public synchronized void init(PSMessageListener listener, PSConfigInfo configInfo) {
        mListener = listener;
        mConfigInfo = configInfo;
    }

    /** False before init. */
    public synchronized boolean start(Context context) {
        if (mConfigInfo == null || mListener == null) {
            Log.d(TAG, "start before init");
            return false;
        }
        if (!mRunning) {
            mRunning = true;
            String name = TextUtils.isEmpty(mConfigInfo.deviceName) ? "TV" : mConfigInfo.deviceName;
            PSServiceManager.getInstance().onQimoServicePublished(name);
        }
        return true;
    }

    public synchronized void stop() {
        mRunning = false;
    }

    public synchronized void clear() {
        mRunning = false;
        mListener = null;
        mConfigInfo = null;
    }
}
