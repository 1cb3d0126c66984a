/*
 * Base for a screen component that lives inside a host Activity and draws into a FrameLayout the
 * host supplies. attach must run first, because setContentView, findViewById, getIntent and finish
 * all work through the stored Activity and root view. Each of onCreate through onDestroy writes
 * its stage name into mStatus, which getStatus reports, so a subclass that overrides one should
 * call super to keep the status current. The remaining callbacks do nothing, and dispatchKeyEvent
 * returns false.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norlelor.video.lib.share.common.base.IntentWrapper;

public abstract class AbstractActivityProxy implements IActivityLifeCycle {

    protected Activity mContext;
    protected FrameLayout mRootView;

    /**
     * Holds UNDEF until onCreate runs, then the name of the last lifecycle stage reached.
     */
    protected String mStatus = Status.UNDEF;

    @Override
    public void attach(@NonNull Activity context, @NonNull FrameLayout rootView) {
        mContext = context;
        mRootView = rootView;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        mStatus = Status.CREATE;
    }

    @Override
    public void onStart() {
        mStatus = Status.START;
    }

    @Override
    public void onResume() {
        mStatus = Status.RESUME;
    }

    @Override
    public void onPause() {
        mStatus = Status.PAUSE;
    }

    @Override
    public void onStop() {
        mStatus = Status.STOP;
    }

    @Override
    public void onDestroy() {
        mStatus = Status.DESTROY;
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void finish() {
        // Does nothing when not yet attached or when the host is already finishing, so repeated
        // calls are harmless.
        if (mContext != null && !mContext.isFinishing()) {
            mContext.finish();
        }
    }

    public String getStatus() {
        return mStatus;
    }

    protected void setContentView(@LayoutRes int resId) {
        // The view is appended to the root view, so each call stacks another layout on top of
        // earlier ones.
        View view = LayoutInflater.from(mContext).inflate(resId, null);
        mRootView.addView(view);
    }

    protected View findViewById(@IdRes int resId) {
        // Searches only the root view's subtree, not the host's whole window.
        return mRootView.findViewById(resId);
    }

    protected Intent getIntent() {
        // Wraps the host Activity's intent, since this component has no intent of its own.
        return IntentWrapper.create(mContext.getIntent());
    }

}
