/*
 * Not a Fragment: a static weak map ties each activity to one holder, created on the first request
 * together with an app-wide lifecycle callback. When that activity is destroyed, the callback
 * removes the holder, clears its store and unregisters itself. Map access runs under the class
 * lock, which this synchronized method and the removal share.
 */
package com.norlelor.video.lib.share.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps each activity's {@link ViewModelStore} for as long as the activity lives and clears it
 * when the activity is destroyed.
 */
public class HolderFragment {
    /**
     * Weak keys let a finished activity be collected even if no destroy arrives.
     */
    private static final Map<Activity, HolderFragment> sHolders = new WeakHashMap<Activity, HolderFragment>();
    private final ViewModelStore mViewModelStore = new ViewModelStore();

    public static synchronized HolderFragment holderFragmentFor(final Activity activity) {
        HolderFragment holder = sHolders.get(activity);
        if (holder == null) {
            holder = new HolderFragment();
            sHolders.put(activity, holder);
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) {
                }

                public void onActivityStarted(Activity a) {
                }

                public void onActivityResumed(Activity a) {
                }

                public void onActivityPaused(Activity a) {
                }

                public void onActivityStopped(Activity a) {
                }

                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }

                public void onActivityDestroyed(Activity a) {
                    // The callback hears every activity of the app, so only this activity's
                    // destroy acts.
                    if (a == activity) {
                        HolderFragment h;
                        synchronized (HolderFragment.class) {
                            h = sHolders.remove(a);
                        }
                        if (h != null) {
                            h.mViewModelStore.clear();
                        }
                        // Unregistered so that the callback, which holds the activity, does not
                        // outlive it.
                        a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
        }
        return holder;
    }

    public ViewModelStore getViewModelStore() {
        return mViewModelStore;
    }
}
