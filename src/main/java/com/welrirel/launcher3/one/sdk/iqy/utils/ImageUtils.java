/*
 * Loads sprite sheets of 220 by 124 thumbnails, 30 per sheet, and shows the one for a given
 * position in an ImageView. loadBitmap derives the sheet URL with getRequest, checks a
 * byte-bounded LRU cache of single tiles, and on a miss asks the image provider for the sheet; a
 * one-thread executor splits it and caches every tile, then the tile is set on the UI thread.
 * stopAllTask raises a shared canceled flag that both callback stages check before touching the
 * view, and the next loadBitmap lowers it.
 */
package com.welrirel.launcher3.one.sdk.iqy.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallback;
import com.norlelor.imageprovider.base.IImageProvider;
import com.norlelor.imageprovider.base.ImageRequest;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUtils {

    private static final String TAG = "SdkDemo/ImageUtils";
    private LruCache<String, Drawable> mMemoryCache;                                       //当前图片的Lru
    private IImageProvider mImageProvider = ImageProviderApi.getImageProvider();        //图片库
    Context context;

    /**
     * One thread, so sheets are split one at a time, off the provider's callback thread.
     */
    ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
    boolean mCanceled = false;


    public ImageUtils(Context context) {
        this.context = context;
        // Counted in bytes by sizeOf below, so 4 MiB; if tiles keep the RGB_565 decode config, one
        // 220 by 124 tile takes 54560 bytes and about 76 tiles fit.
        final int cacheSize = 4194304;
        Log.e(TAG, "LRU cacheSize= " + cacheSize);

        // 初始化小图片LRU cache（最大耗用cacheSize字节）
        mMemoryCache = new LruCache<String, Drawable>(
                cacheSize) {
            // sizeOf方法用于存储图片时的计算，Returns
            // the size of the entry for key and value in user-defined unit.
            // 默认一个item的size = 1
            @Override
            protected int sizeOf(String key, Drawable drawable) {
                int result = 0;
                // Drawables that are not bitmap-backed count as the default size of 1, so they
                // barely weigh against the byte limit.
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    result = bitmap == null ? 0 : bitmap.getByteCount();
                } else {

                    Log.e(TAG, "LRU instanceof BitmapDrawable  " + ".sizeOf(key, value)=" + super.sizeOf(key, drawable));

                    result = super.sizeOf(key, drawable);
                }
                return result;
            }
        };
    }

    /**
     * 停止所有图片加载任务
     */
    public void stopAllTask() {
        Log.i(TAG, "stopAllTask");
        mCanceled = true;
        if (mImageProvider != null) {
            mImageProvider.stopAllTasks();
        }
    }

    public void loadBitmap(String url, final ImageView imageView, final int position) {
        Log.e(TAG, "loadBitmap noraml url = " + url + " position=" + position + "   now time=" + System.currentTimeMillis());
        // Clears any earlier cancel so this request's callbacks may draw; a negative position then
        // returns without touching the view.
        mCanceled = false;
        if (position < 0) {
            return;
        }

        final String requestUrl = getRequest( url, position);
        Drawable drawable = mMemoryCache.get(requestUrl + position % 30);
        if (drawable != null) {
            Log.e(TAG, "mMemoryCache.get : " + requestUrl + "" + position % 30 + "------true");
            imageView.setImageDrawable(drawable);
            imageView.setVisibility(View.VISIBLE);
        } else {
            Log.d(TAG, "loadBitmap  replace  requestUrl = " + requestUrl);
            final ImageRequest imgRequest = new ImageRequest(requestUrl);

            imgRequest.setDecodeConfig(Bitmap.Config.RGB_565);

            mImageProvider.loadImage(imgRequest, new IImageCallback() {
                @Override
                public void onSuccess(final ImageRequest request, final Bitmap bitmap) {
                    Log.d(TAG, "loadBitmap >> onSuccess @" + bitmap + ",canceled:" + mCanceled);
                    if (bitmap != null && !mCanceled) {
                        // The split runs on the single-thread pool and then posts to the UI thread
                        // through context, which must be an Activity or the cast throws
                        // ClassCastException on the worker thread.
                        fixedThreadPool.execute(new Runnable() {

                            @Override
                            public void run() {
                                String key = imgRequest.getUrl();
                                // Splitting caches every tile of this sheet, so later positions in
                                // the same sheet hit the cache without a new request.
                                final ArrayList<Drawable> drawables =requestArrayBitmapSucc(key, bitmap, imageView);

                                ((Activity) context).runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {

                                        if (mCanceled) {
                                            Log.d(TAG, "loadBitmap >> onSuccess canceled");
                                        } else {

                                            // Needs the sheet to yield more than position % 30
                                            // tiles or get throws; a 2200 by 372 sheet yields
                                            // exactly 30.
                                            imageView.setImageDrawable(drawables.get(position % 30));
                                            imageView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                            }
                        });
                    }
                }

                @Override
                public void onFailure( final ImageRequest request,  Exception e) {

                    // A failure leaves the view unchanged and caches nothing, so the next call for
                    // this position requests the sheet again.
                    Log.d(TAG, "loadBitmap >> onFailure "+"------- !! ");
                    imgRequest.getCookie();

                }
            });

        }
        }



    /**
     * 获取请求地址路径
     * @param url 图片地址，不含大小后缀的
     * @param position 小图序号
     * @return 请求地址
     */
    public String getRequest(String url,int position){
        // Sheets are numbered from 1 and hold 30 tiles each: position 45 gives sheet 2, so "a.jpg"
        // becomes "a_220_124_2.jpg". A URL without ".jpg" comes back unchanged.
        int urlPos = position / 30 + 1;
        String key = url.replace(".jpg", "_" + 220 + "_" + 124 + "_" +  urlPos + ".jpg");
        return key;
    }
    public String getKey(String url,int position){
        String requestUrl = getRequest(url,position);
        // Position 45 gives "a_220_124_2.jpg15": the sheet URL followed by tile index 15.
        return requestUrl + position % 30;
    }
    public Drawable requestBitmapSucc(String requestUrl, Bitmap bitmap, ImageView imageView, int position){

        Log.e(TAG, "mMemoryCache.put : " + requestUrl + "" + position % 30 + " big ="+position/30+" small ="+position%30);
        // Cuts just one tile; position/30 goes to an argument the single-tile split does not read,
        // and the tile is cached under the same key form as getKey.
        Drawable d = ImageSplitter.split(bitmap, 220, 124,position/30, position % 30);
        mMemoryCache.put(requestUrl + position % 30, d);
        return d;
    }
    public ArrayList<Drawable> requestArrayBitmapSucc(final String key, Bitmap bitmap, ImageView imageView){

        final ArrayList<Drawable> drawables = ImageSplitter.split(bitmap, 220, 124, 30);
        Log.e(TAG, "requestArrayBitmapSucc url= " + key + " drawables size=" + drawables.size());
        for (int i = 0; i < drawables.size(); i++) {
            Drawable drawable = drawables.get(i);

            // Put only when absent, so a tile already cached under this key is kept and the fresh
            // one is dropped.
            Drawable dset = mMemoryCache.get(key + i);
            if(dset == null && drawable != null){
                mMemoryCache.put(key + i, drawable);
            }
        }
        return drawables;
    }

    /**
     * 从LruCache中读取图片数据
     *
     * @param key
     * @return
     */
    public Drawable getDrawableFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    private void addDrawableToMemoryCache(String key, Drawable drawable) {
        // Same put-if-absent rule as requestArrayBitmapSucc; a null drawable is never stored.
        if (getDrawableFromMemCache(key) == null) {
            if (drawable != null) {
                mMemoryCache.put(key, drawable);
            }
        }
    }

    public LruCache<String, Drawable> getMemoryCache() {
        return mMemoryCache;
    }

    public void setMemoryCache(LruCache<String, Drawable> memoryCache) {
        // Replacing the cache drops every tile held by the old one, and the new cache's own sizeOf
        // and limit then apply.
        this.mMemoryCache = memoryCache;
    }

}
