package com.norlelor.imageprovider.base;

import android.app.Activity;

/**
 * Loads images over HTTP into bitmaps; answers come on the main thread.
 */
public interface IImageProvider {
    void loadImage(ImageRequest request, IImageCallback callback);

    /** Like loadImage, but drops the answer once activity (when given) is finishing. */
    void loadImage(ImageRequest request, Activity activity, IImageCallbackV2 callback);

    /** Drops the answers of every load still running. */
    void stopAllTasks();
}
