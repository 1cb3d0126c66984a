/*
 * Contract through which a host Activity forwards its lifecycle, back-press, key, window-focus,
 * activity-result and new-intent callbacks to a hosted component. attach hands over the Activity
 * and the FrameLayout that the component draws into.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public interface IActivityLifeCycle {

    /**
     * String names a component can report for its current lifecycle stage, with UNDEF for before
     * creation.
     */
    interface Status {
        public static final String UNDEF = "undef";
        public static final String CREATE = "create";
        public static final String START = "start";
        public static final String RESUME = "resume";
        public static final String PAUSE = "pause";
        public static final String STOP = "stop";
        public static final String DESTROY = "destroy";
    }

    void attach(Activity mContext, FrameLayout mRootView);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onBackPressed();

    boolean dispatchKeyEvent(KeyEvent event);

    void onWindowFocusChanged(boolean hasFocus);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void finish();
}
