package com.welrirel.launcher3;

import android.app.Application;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.router.ShareRoutes;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The launcher's Application (the manifest names it). It hands the app context to AppRuntimeEnv
 * (the libraries read it from there), sets up the shared image loader that
 * the pages display posters through, sets up the page router, then marks the app ready: the notice listener drops system
 * notifications that arrive before that.
 */
public class LauncherApplication extends Application {

    public static volatile boolean multiOdexReady = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppRuntimeEnv.get().init(this);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        ShareRoutes.init(this);
        multiOdexReady = true;
    }
}
