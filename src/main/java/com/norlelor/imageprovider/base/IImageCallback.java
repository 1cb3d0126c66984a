/*
 * Receives the result of one image load: a bitmap or an exception.
 */
package com.norlelor.imageprovider.base;

import android.graphics.Bitmap;

public interface IImageCallback {
    void onSuccess(ImageRequest request, Bitmap bitmap);

    void onFailure(ImageRequest request, Exception e);
}
