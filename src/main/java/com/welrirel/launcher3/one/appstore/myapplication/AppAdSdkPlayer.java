/*
 * Singleton SdkPlayer whose controller is always an AppAdPlayController, which AppAdActivity casts
 * it to. getInstance builds the instance on first use, with the context given then, and returns
 * that same instance afterwards.
 */
package com.welrirel.launcher3.one.appstore.myapplication;

import android.content.Context;

import com.zentaria.lib.log.LogUtil;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.sdk.SdkPlayer;

public class AppAdSdkPlayer extends SdkPlayer {

    protected static AppAdSdkPlayer mInstance = null;

    protected AppAdSdkPlayer(Context context){
        super(context);
    }

    public static AppAdSdkPlayer getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SdkPlayer.class) {
                mInstance = new AppAdSdkPlayer(context);
            }
        }
        return mInstance;
    }

    @Override
    protected void createPlayerControl(Context context) {
        LogUtil.v("AppAdSdkPlayer createPlayerControl");
        DataModule.GsyVideoOptionModelsInit(context);
        // A controller of any other type is replaced, so the cast in AppAdActivity holds.
        if (playController == null || !(playController instanceof AppAdPlayController)) {
            playController = new AppAdPlayController(context, this);
        }
    }
}
