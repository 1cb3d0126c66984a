/*
 * Lazily creates one shared instance and makes the inherited SubscribeThreadObservable run its
 * work on the UI thread, because runOnThread forwards each runnable to GalaTask.runInUiThread.
 */
package com.norlelor.video.lib.share.modulemanager;

import android.support.annotation.NonNull;

import com.norlelor.task.GalaTask;
import com.norlelor.video.module.extend.rx.SubscribeThreadObservable;

public class SubscribeMainObservable<T> extends SubscribeThreadObservable<T> {
    private static final String TAG = "MMV2/SubscribeMainObservable";
    private static final boolean DEBUG = true;

    private static SubscribeMainObservable sInstance;

    public static SubscribeMainObservable getInstance(){
        // Double-checked creation: the outer test avoids the lock on later calls, and the inner
        // test keeps a second waiting thread from replacing the first instance.
        if (sInstance == null){
            synchronized (SubscribeMainObservable.class){
                if (sInstance == null){
                    sInstance = new SubscribeMainObservable();
                }
            }
        }
        return  sInstance;
    }

    @Override
    public void runOnThread(@NonNull Runnable runnable) {
        GalaTask.runInUiThread(runnable);
    }
}
