/*
 * Shows preview thumbnails cut from sprite sheets, caching tiles in a byte-bounded LRU cache held
 * by a shared singleton. loadBitmap records which item each view is bound to, serves the tile from
 * cache when the sheet is marked loaded, and otherwise requests the sheet, using the loaded and
 * loadding flags on the PreviewUrlItem to avoid duplicate requests. On success a one-thread
 * executor splits the sheet into 220 by 124 tiles, caches them as URL plus tile index, and posts
 * to the activity's UI thread, where the tile is drawn only if the view is still bound to the same
 * item.
 */
package com.welrirel.launcher3.one.sdk.iqy.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.zentaria.lib.log.LogUtil;
import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;
import com.welrirel.launcher3.one.sdk.iqy.widget.preview.PreviewItem;
import com.welrirel.launcher3.one.sdk.iqy.widget.preview.PreviewUrlItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreviewUtils  {

    private LruCache<String, Drawable> mMemoryCache;
    private IImageProvider sdkImageProvider;
    private ExecutorService singleThreadPool = Executors.newFixedThreadPool(1);
    // Last item each view was bound to, so a late sheet load does not draw into a rebound view.
    private final Map<ImageView, PreviewItem> mBoundItems = new WeakHashMap<ImageView, PreviewItem>();
    protected static PreviewUtils mInstance;
    protected static Activity activity;

    /**
     * Only the first call creates the instance. Every call hands it the caller's activity, so the
     * UI posts use the latest screen and an earlier, destroyed one is let go.
     */
    public static PreviewUtils getInstance(Activity activity){
        if (mInstance == null) {
            synchronized (PreviewUtils.class) {
                mInstance = new PreviewUtils(activity);
            }
        }
        PreviewUtils.activity = activity;
        return mInstance;
    }

    private PreviewUtils(Activity activity){
        PreviewUtils.activity = activity;
        sdkImageProvider = ImageProviderApi.getImageProvider();
        int cacheSize = 4194304;
        // Bounded at 4194304 bytes, since sizeOf returns each bitmap's byte count; non-bitmap
        // drawables count as 1.
        mMemoryCache = new LruCache<String, Drawable>(cacheSize) {
            @Override
            protected int sizeOf(String key, Drawable drawable) {
                int result = 0;
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    result = bitmap == null ? 0 : bitmap.getByteCount();
                } else {
                    result = super.sizeOf(key, drawable);
                }
                return result;
            }
        };
    }

    private boolean assetDrawable(
            PreviewUrlItem previewUrlItem,
            ImageView imageView,
            PreviewItem previewItem) {
        boolean ret = false;
        // Tiles are keyed by sheet URL plus the item's rangeIndex, the same form the split loop
        // below writes as request URL plus tile number.
        Drawable drawable = mMemoryCache.get(previewUrlItem.url + previewItem.rangeIndex);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(View.VISIBLE);
            ret = true;
        }
        return ret;
    }

    public boolean loadBitmap (
            PreviewUrlItem previewUrlItem,
            ImageView imageView,
            PreviewItem previewItem
    ) {
        // Returns true only when the tile was drawn from cache right away; false means a load was
        // started or is already running, and the view is filled later if still bound.
        boolean ret = false;
        // Recorded before any early return, so a pending load for an earlier item on this view is
        // ignored when it finishes.
        mBoundItems.put(imageView, previewItem);
        if (previewUrlItem.loaded) {
            if (assetDrawable(previewUrlItem, imageView, previewItem)) {
                ret = true;
                return ret;
            } else {
                // The sheet is marked loaded but its tile is gone, for instance evicted or removed
                // by clearMemoryCache, so resetFlag runs before the in-flight check below.
                previewUrlItem.resetFlag();
            }
        }
        if (previewUrlItem.loadding) {
            return ret;
        }

        // Set before the request so later binds of other views to the same sheet return false
        // instead of requesting it again.
        previewUrlItem.loadding = true;
        final ImageRequest imgRequest = new ImageRequest(previewUrlItem.url);
        imgRequest.setDecodeConfig(Bitmap.Config.RGB_565);
        sdkImageProvider.loadImage(imgRequest,new IImageCallback() {
            @Override
            public void onSuccess(final ImageRequest request, final Bitmap bitmap) {
                // A null bitmap is handled like a failure: the flags are reset so a later bind can
                // retry.
                if (bitmap == null) {
                    previewUrlItem.resetFlag();
                    return;
                }
                previewUrlItem.loaded = true;
                singleThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        String key = imgRequest.getUrl();
                        final ArrayList<Drawable> drawables = ImageSplitter.split(bitmap, 220, 124, 30);
                        for (int i = 0; i < drawables.size(); i++) {
                            Drawable drawable = drawables.get(i);
                            Drawable dset = mMemoryCache.get(key + i);
                            if (dset == null && drawable != null) {
                                mMemoryCache.put(key + i, drawable);
                            }
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view was rebound to another item while the sheet loaded, so
                                // drawing this tile would show the wrong preview.
                                if (mBoundItems.get(imageView) != previewItem) {
                                    return;
                                }
                                // A missing tile, for instance a rangeIndex beyond the tiles this
                                // sheet produced, resets the flags so the next bind requests the
                                // sheet again.
                                if (!assetDrawable(previewUrlItem, imageView, previewItem)) {
                                    previewUrlItem.resetFlag();
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure(final ImageRequest request, Exception e) {
                LogUtil.v("sdkImageProvider.onSuccess.onFailure");
                previewUrlItem.resetFlag();
            }
        });
        return ret;
    }

    public void clearMemoryCache(){
        if(mMemoryCache != null){
            // Empties every cached tile; items still marked loaded then miss on their next bind
            // and go through the reset path.
            mMemoryCache.evictAll();
        }
    }
}
