package com.norlelor.video.lib.share.viewmodel;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

/**
 * Static helper with no instances, because the constructor is private.
 */
public class ViewModelStores {

    private ViewModelStores() {
    }

    /**
     * Returns the {@link ViewModelStore} of the given activity.
     *
     * @param activity an activity whose {@code ViewModelStore} is requested
     * @return a {@code ViewModelStore}
     */
    @MainThread
    @NonNull
    public static ViewModelStore of(@NonNull Activity activity) {
        // Must be called on the main thread, as annotated. The store comes from the activity's
        // holder fragment, not from the activity.
        return HolderFragment.holderFragmentFor(activity).getViewModelStore();
    }
}
