/*
 * Provides a base IActivityEventObserver whose callbacks do nothing except write a debug log line
 * when LogUtils.mIsDebug is set. Subclasses override only the callbacks they care about and
 * inherit the rest.
 */
package com.norlelor.video.lib.share.data.lifecycle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.norlelor.video.lib.framework.core.utils.LogUtils;

public abstract class AbsActivityEventObserver implements IActivityEventObserver {

    private static final String TAG = "Lifecycle/AbsActivityEventObserver";

    private static final boolean DEBUG = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Logging is gated on the shared LogUtils flag, so these base callbacks have no effect in
        // non-debug runs.
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "onCreate");
        }
    }

    @Override
    public void onStart() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "onStart");
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "onRestoreInstanceState");
        }
    }

    @Override
    public void onResume() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "onResume");
        }
    }

    @Override
    public void onPause() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "onPause");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "onSaveInstanceState");
        }
    }

    @Override
    public void onStop() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "onStop");
        }
    }

    @Override
    public void onDestroy() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "onDestroy");
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "onWindowFocusChanged");
        }
    }

    /**
     * Returning false means this base never consumes a key, so ActivityEventObservable keeps
     * offering the event to later observers unless a subclass overrides this.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "dispatchKeyEvent");
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "onActivityResult");
        }
    }

    @Override
    public void onFinishing() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(this, TAG, "onFinishing");
        }
    }
}
