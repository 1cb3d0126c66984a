/*
 * Keeps one shared instance holding the application context, a list of live activities kept
 * current by lifecycle callbacks, a lazily chosen default user id and two flags. init must run
 * before the context-dependent getters give useful results: before it, getApplicationContext is
 * null, getTotalMemory returns 0 and the user id falls back to a random value.
 */
package com.norlelor.video.lib.framework.core.env;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's runtime environment: the application context, the live activities and the
 * device's default user id. The application hands its context over through init().
 */
public class AppRuntimeEnv {
    private static final AppRuntimeEnv sInstance = new AppRuntimeEnv();

    private Context mContext;
    private final List<Activity> mActivityList = new ArrayList<Activity>();
    private String mDefaultUserId;
    /**
     * Flags stored for other code; this class only sets and returns them.
     */
    private boolean mIsPlayInHome = false;
    private boolean mIsApkTest = false;

    private AppRuntimeEnv() {
    }

    public static AppRuntimeEnv get() {
        return sInstance;
    }

    public synchronized void init(Context context) {
        // Prefers the application context; a repeat call with the same one returns early, so the
        // callbacks are registered only once for it.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (mContext == app) {
            return;
        }
        mContext = app;
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Guarded by the list's own lock rather than the instance's, matching
                    // getActivityList, which copies under that lock so callers can iterate freely.
                    synchronized (mActivityList) {
                        mActivityList.add(activity);
                    }
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityResumed(Activity activity) {
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                public void onActivityDestroyed(Activity activity) {
                    synchronized (mActivityList) {
                        mActivityList.remove(activity);
                    }
                }
            });
        }
    }

    public void setApplicationContext(Context context) {
        init(context);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public List<Activity> getActivityList() {
        synchronized (mActivityList) {
            return new ArrayList<Activity>(mActivityList);
        }
    }

    /** The device's id for requests made without a signed-in user. */
    public synchronized String getDefaultUserId() {
        // Computed once: ANDROID_ID when a context exists, otherwise a random UUID with its dashes
        // removed, 32 hex characters. A random id chosen before init stays in place after it;
        // setDefaultUserId(null) makes the next call compute again.
        if (mDefaultUserId == null) {
            String id = null;
            if (mContext != null) {
                id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            mDefaultUserId = id != null ? id : UUID.randomUUID().toString().replace("-", "");
        }
        return mDefaultUserId;
    }

    public void setDefaultUserId(String id) {
        mDefaultUserId = id;
    }

    public boolean isPlayInHome() {
        return mIsPlayInHome;
    }

    public void setPlayInHome(boolean playInHome) {
        mIsPlayInHome = playInHome;
    }

    public boolean isApkTest() {
        return mIsApkTest;
    }

    public void setApkTest(boolean apkTest) {
        mIsApkTest = apkTest;
    }

    /** Total memory of the device in MB. */
    public long getTotalMemory() {
        if (mContext == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes, so 2147483648 bytes gives 2048 MB; integer division drops any
        // remainder.
        return info.totalMem / (1024 * 1024);
    }
}
