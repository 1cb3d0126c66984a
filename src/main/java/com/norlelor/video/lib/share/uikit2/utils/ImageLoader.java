/*
 * Wraps the image provider for one view: loadImage builds a request from the url and optional
 * size, resolves the host to an Activity, and passes the result to the single callback set
 * beforehand, while loadGif downloads bytes on a worker thread and decodes them into a
 * GifDrawable. A volatile flag is checked right before every delivery, so recycle() stops later
 * results without cancelling the work.
 */
package com.norlelor.video.lib.share.uikit2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Loads one picture for a card view through the image provider and hands the bitmap to its
 * callback; GIFs are downloaded and decoded as animated drawables. After recycle() results are
 * dropped until resetLoader().
 */
public class ImageLoader {
    private static final String TAG = "uikit/ImageLoader";

    public interface IImageLoadCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed(String url);
    }

    public interface IGifLoadCallback {
        void onSuccess(GifDrawable drawable);
    }

    /**
     * The size a picture is wanted in, and how it is cropped to it.
     */
    public static class ImageCropModel {
        public int width;
        public int height;
        public int radius;
        public ImageRequest.ScaleType cropType;
    }

    /**
     * Read once into a local in every callback, so a change between the null check and the call
     * cannot cause a NullPointerException.
     */
    private IImageLoadCallback mCallback;
    /**
     * volatile so that recycle() called on one thread is seen by the loadGif worker and by
     * provider callbacks on other threads.
     */
    private volatile boolean mRecycled;

    public void setImageLoadCallback(IImageLoadCallback callback) {
        mCallback = callback;
    }

    /**
     * host is the Activity (or a view shown in it) the picture is for; it may be null.
     */
    public void loadImage(final String url, ImageCropModel cropModel, Object host) {
        // A null or empty url fails at once, on the calling thread, without sending a request.
        if (url == null || url.length() == 0) {
            notifyFailed(url);
            return;
        }
        ImageRequest request = new ImageRequest(url);
        if (cropModel != null) {
            request.setTargetWidth(cropModel.width);
            request.setTargetHeight(cropModel.height);
            if (cropModel.cropType != null) {
                request.setScaleType(cropModel.cropType);
            }
        }
        ImageProviderApi.getImageProvider().loadImage(request, findActivity(host), new IImageCallbackV2() {
            @Override
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                IImageLoadCallback callback = mCallback;
                // A result arriving after recycle() is dropped without calling onFailed.
                if (mRecycled || callback == null) {
                    return;
                }
                callback.onSuccess(bitmap);
            }

            @Override
            public void onFailure(ImageRequest imageRequest, Exception e) {
                notifyFailed(url);
            }
        });
    }

    public void loadGif(final String url, final IGifLoadCallback callback) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole file is read into memory before decoding. Any failure, including
                    // one thrown by the callback, is only logged; the callback is never told, and
                    // it runs on the worker thread.
                    GifDrawable drawable = new GifDrawable(download(url));
                    if (!mRecycled && callback != null) {
                        callback.onSuccess(drawable);
                    }
                } catch (Throwable e) {
                    LogUtils.e(TAG, "loadGif failed, url=", url, ", ", e);
                }
            }
        });
    }

    private static byte[] download(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at the end of the stream and never 0 for this non-empty buffer, so >
            // 0 stops at the same point as != -1.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Runs after the stream is closed, since try-with-resources closes its resources
            // before finally runs.
            conn.disconnect();
        }
    }

    private void notifyFailed(String url) {
        IImageLoadCallback callback = mCallback;
        if (!mRecycled && callback != null) {
            callback.onFailed(url);
        }
    }

    private static Activity findActivity(Object host) {
        Context context = null;
        if (host instanceof Activity) {
            return (Activity) host;
        } else if (host instanceof View) {
            context = ((View) host).getContext();
        } else if (host instanceof Context) {
            context = (Context) host;
        }
        // Unwraps ContextWrapper layers until an Activity: a view inflated with a
        // ContextThemeWrapper around an Activity yields that Activity after one step, while an
        // Application or any non-wrapper context ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void recycle() {
        mRecycled = true;
    }

    public boolean isRecycled() {
        return mRecycled;
    }

    public void resetLoader() {
        mRecycled = false;
    }
}
