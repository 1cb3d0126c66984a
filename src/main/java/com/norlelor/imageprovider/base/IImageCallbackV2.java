package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;

/**
 * The callback of loads tied to an Activity: it is not called once the Activity is finishing.
 */
public abstract class IImageCallbackV2 {
    public abstract void onSuccess(ImageRequest request, Bitmap bitmap);

    public abstract void onFailure(ImageRequest request, Exception e);
}
