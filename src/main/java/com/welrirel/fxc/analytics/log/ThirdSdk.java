package com.welrirel.fxc.analytics.log;

import android.content.Context;

import com.welrirel.fxc.analytics.parse.SoMananger;
import com.zentaria.lib.multiplex.ThreadManager;

/**
 * Start of the analytics module's location SDK (SoMananger): it is set up on a worker thread and
 * the listener hears when that is done. sINIT_THIRD_SDK tells whether it has finished.
 */
public class ThirdSdk {
    public static volatile boolean sINIT_THIRD_SDK = false;

    public interface OnLoadListener {
        void onLoadFinish();
    }

    public static void initSDK(final Context context, final OnLoadListener listener) {
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                SoMananger.getInstance(context);
                sINIT_THIRD_SDK = true;
                if (listener != null) {
                    listener.onLoadFinish();
                }
            }
        });
    }
}
