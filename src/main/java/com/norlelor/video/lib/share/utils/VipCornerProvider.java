/*
 * Fetches VIP corner badge images by URL through the shared image provider, keeps them as
 * Drawables in a static map keyed by the rewritten URL, and hands each result to the caller's
 * callback on the main thread. getDrawable validates and rewrites the URL, answers from the cache
 * when it can, and otherwise starts loadImage. ImageCallBack then delivers the Drawable, stores it
 * and releases the bitmap of any entry it displaced. Only map reads and writes are synchronized,
 * so two misses for the same URL both load and the later result replaces the earlier one.
 */
package com.norlelor.video.lib.share.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;

import java.util.HashMap;

public class VipCornerProvider {
    private static final String TAG = "VipCornerProvider";
    private static final IImageProvider mImageProvider = ImageProviderApi.getImageProvider();

    /**
     * Shared by all callers and threads; every access locks on the map itself.
     */
    private static HashMap<String, Drawable> imageCache = new HashMap<String, Drawable>();
    private static Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    public interface ICallBack {
        void onSuccess(Drawable drawable);
    }

    public static void getDrawable(String urlString, ICallBack callBack) {
        // A null result drops the request without calling back.
        urlString = checkLegal(urlString, callBack);
        if (urlString != null) {

            Drawable cacheDrawable;
            synchronized (imageCache) {
                cacheDrawable = imageCache.get(urlString);
            }
            if (cacheDrawable != null) {
                startCallBack(callBack, cacheDrawable);
            } else {
                loadImage(urlString, callBack);
            }
        }
    }

    private static String checkLegal(String urlString, ICallBack callBack) {
        // Only URLs beginning with "http:" are accepted, and every ".png" in them becomes
        // "_v2_0_36.png" (a.png turns into a_v2_0_36.png), so the cache key differs from the URL
        // passed in.
        if (TextUtils.isEmpty(urlString) || callBack == null || !urlString.startsWith("http:")) {
            return null;
        }
        return urlString.replace(".png", "_v2_0_36.png");
    }

    private static void startCallBack(final ICallBack callBack, final Drawable drawable) {
        // Runs inline when already on the UI thread and otherwise posts to the main looper, so
        // onSuccess always runs there.
        if(ThreadUtils.isUIThread()) {
            callBack.onSuccess(drawable);
        } else {
            mMainThreadHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(drawable);
                }
            });
        }
    }

    /**
     * Skips both validation and the cache lookup; the given URL becomes the cache key as is.
     */
    public static void loadImage(final String urlString, final ICallBack callBack) {
        ImageRequest imageRequest = new ImageRequest(urlString);
        mImageProvider.loadImage(imageRequest, (Activity) null, new ImageCallBack(urlString, callBack));
    }

    private static class ImageCallBack extends IImageCallbackV2 {
        private String mUrlString;
        private ICallBack mCallBack;

        public ImageCallBack(String urlString, ICallBack callBack) {
            mUrlString = urlString;
            mCallBack = callBack;
        }

        @Override
        public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
            // Neither a null bitmap nor a failure reaches the caller's callback, and nothing is
            // cached for them.
            if (bitmap == null) {
                LogUtils.d(TAG, "bitmap == null");
                return;
            }
            
            Drawable drawable = new BitmapDrawable(ResourceUtil.getResource(), bitmap);
            int densityDpi = ResourceUtil.getResource().getDisplayMetrics().densityDpi;
            LogUtils.d(TAG, "getDrawable Image Drawable width = ", drawable.getIntrinsicWidth(), ", height = ",
                    drawable.getIntrinsicHeight(), ",densityDpi=", densityDpi, ",px=",ResourceUtil.getPx(densityDpi));

            startCallBack(mCallBack, drawable);
            LogUtils.d(TAG, "getDrawable Success, and Corner url = ", mUrlString);
            // The drawable displaced by put has its bitmap released after the lock is left.
            Drawable old;
            synchronized (imageCache) {
                old = imageCache.put(mUrlString, drawable);
            }

            clearDrawable(old);
        }

        @Override
        public void onFailure(ImageRequest imageRequest, Exception e) {
            LogUtils.e(TAG, "getDrawable Failure, and Corner url = ", mUrlString, ", Exception = ", e);
        }
    }

    private static void clearDrawable(Drawable old) {
        Bitmap bitmap = ImageUtils.getBitmapFromDrawable(old);
        ImageUtils.releaseBitmapReference(bitmap);
    }
}
