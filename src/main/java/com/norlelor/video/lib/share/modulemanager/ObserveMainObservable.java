/*
 * Supplies the UI thread to the inherited ObserveThreadObservable: runOnThread hands every
 * runnable to GalaTask.runInUiThread, and a single instance is created lazily and shared by all
 * callers.
 */
package com.norlelor.video.lib.share.modulemanager;

import android.support.annotation.NonNull;

import com.norlelor.task.GalaTask;
import com.norlelor.video.module.extend.rx.ObserveThreadObservable;

public class ObserveMainObservable<T> extends ObserveThreadObservable<T> {
    private static final String TAG = "MMV2/ObserveMainObservable";
    private static final boolean DEBUG = true;

    private static ObserveMainObservable sInstance;

    @SuppressWarnings("unchecked")
    public static ObserveMainObservable getInstance(){
        // The unlocked check skips synchronization once the instance exists; the check inside the
        // lock stops two threads that both saw null from each creating one.
        if (sInstance == null){
            synchronized (ObserveMainObservable.class){
                if (sInstance == null){
                    sInstance = new ObserveMainObservable();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void runOnThread(@NonNull Runnable runnable) {
        GalaTask.runInUiThread(runnable);
    }
}
