/*
 * Resolves the image for the interaction corner mark and hands it to a callback as a Drawable.
 * getCorner reads the corner URL from the dynamic data model. It answers from an in-memory cache
 * keyed by that URL when it can, and otherwise loads the bitmap through the image provider, caches
 * it and then reports it. An empty URL, a null bitmap and a load failure all reach the callback's
 * onException through onNotFound. Callers share one instance through getInstance, so its cache
 * lasts as long as that instance.
 */
package com.norlelor.video.lib.share.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import java.util.HashMap;

public class InterActionCorner
{
    private static final String TAG = "InterActionCorner";
    public static final String UIKIT_CORNER_INTERACTION = "funcs_corner_interaction";
    private static InterActionCorner mInstance = new InterActionCorner();
    /**
     * Only successful loads are stored, so a URL that failed is requested again on the next
     * getCorner call.
     */
    private HashMap<String, Drawable> mCache = new HashMap();

    public static InterActionCorner getInstance()
    {
        return mInstance;
    }

    public static boolean isUikitInterActionCorner(String path)
    {
        return UIKIT_CORNER_INTERACTION.equals(path);
    }

    /**
     * The callback may be null; the result is then dropped, but a successful load is still put
     * into the cache.
     */
    public void getCorner(final ICallback callback)
    {
        String cornerUrl = getHDMark();
        if (TextUtils.isEmpty(cornerUrl)) {
            // The null or empty URL itself is what onException receives.
            onNotFound(cornerUrl, callback);
        } else {
            // A cache hit answers synchronously on the calling thread, while a miss answers from
            // the image provider's callback.
            Drawable target = getCacheDrawable(cornerUrl);
            if (target != null) {
                if (callback != null) {
                    callback.onSuccess(target);
                }
            } else loadImage(cornerUrl, callback);
        }
    }

    private void onNotFound(String uri, ICallback callback) {
        if (callback != null)
            callback.onException(uri);
    }

    private Drawable getCacheDrawable(String uri) {
        return (this.mCache == null) || (this.mCache.isEmpty()) ? null : this.mCache.get(uri);
    }

    private void putCache(String uri, Drawable drawable)
    {
        this.mCache.put(uri, drawable);
    }

    public static String getHDMark()
    {
        return GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getHDMark();
    }

    public void loadImage(final String url, final ICallback callback) {
        ImageRequest request = new ImageRequest(url);
        // No Activity is passed, so the load is not tied to any screen.
        ImageProviderApi.getImageProvider().loadImage(request, (Activity)null, new IImageCallbackV2() {
            public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                // A null bitmap is reported through onException.
                if (bitmap != null) {
                    BitmapDrawable drawable = new BitmapDrawable(ResourceUtil.getResource(), bitmap);
                    InterActionCorner.this.putCache(url, drawable);
                    if (callback != null)
                        callback.onSuccess(drawable);
                } else {
                    InterActionCorner.this.onNotFound(url, callback);
                }
            }

            public void onFailure(ImageRequest imageRequest, Exception e) {
                // The URL comes from the request, which was built from the same url passed in.
                InterActionCorner.this.onNotFound(imageRequest.getUrl(), callback);
            }
        });
    }

    public static abstract interface ICallback
    {
        public abstract void onSuccess(Drawable paramDrawable);

        public abstract void onException(String paramString);
    }

    /**
     * Subclasses only need to implement onSuccess; failures are just logged unless onException is
     * overridden.
     */
    public static abstract class Callback
            implements InterActionCorner.ICallback
    {
        public void onException(String uri)
        {
            Log.e(TAG, "onNotFound: interaction corner not found uri=" + uri);
        }
    }
}
