package com.norlelor.video.lib.share.data.viewinter;

import android.os.Bundle;

import com.norlelor.video.lib.share.data.lifecycle.ILifecycleObserver;

import java.io.Serializable;

/**
 * interface for view lifecycle
 *
 */
public interface IViewLifecycle extends ILifecycleObserver, Serializable {
    /**
     * call when view is created
     */
    void onCreate(final Bundle savedInstanceState);

    /**
     * call when view is destroyed
     */
    void onDestroy();

    /**
     * call when view's state is saved
     */
    void onSaveInstanceState(Bundle outState);
    
    /**
     * Paired with onPause; BaseViewModel handles these as lifecycle stages 3 and 4.
     */
    void onResume();

    void onPause();
    
    /**
     * Paired with onStop; BaseViewModel handles these as stages 2 and 5.
     */
    void onStart();

    void onStop();
}
