/*
 * Holds three shared display option sets for the image loader and makes sure the global
 * ImageLoader is initialised before it is used. The option sets are static and built when the
 * class loads, so callers can use them without an instance. getInstance is needed only to run the
 * one-time setup: the first call builds the single instance, and its constructor initialises the
 * loader with the default configuration unless it was already initialised.
 */
package com.welrirel.fxc.imgloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The image loader's shared display options: defaultOptions (placeholder img_default while
 * loading and on failure), kidsOptions (the poster placeholder of kids mode) and
 * noloadingIconOptions (no placeholder, for icons). getInstance also starts the loader when the
 * application has not.
 */
public class ImgLoaderDefine {
    private static ImgLoaderDefine sInstance;

    /**
     * RGB_565 takes two bytes per pixel, half of ARGB_8888, at the cost of the alpha channel.
     * Results are cached both in memory and on disk.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_default)
            .showImageForEmptyUri(R.drawable.img_default)
            .showImageOnFail(R.drawable.img_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static DisplayImageOptions kidsOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_poster_default)
            .showImageForEmptyUri(R.drawable.img_poster_default)
            .showImageOnFail(R.drawable.img_poster_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * With no placeholders set, the view shows nothing until the image arrives. ARGB_8888 keeps
     * the alpha channel that RGB_565 drops.
     */
    public static DisplayImageOptions noloadingIconOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .build();

    private ImgLoaderDefine(Context context) {
        // The isInited check keeps an existing global configuration in place. The application
        // context is passed so the loader does not hold the caller's Activity.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * synchronized makes concurrent first calls build only one instance. Later calls ignore their
     * context argument.
     */
    public static synchronized ImgLoaderDefine getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ImgLoaderDefine(context);
        }
        return sInstance;
    }
}
