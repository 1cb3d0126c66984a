/*
 * Sets the window background of activities and tells registered listeners when a background is set
 * or a load fails. Each call first records what the activity should show, either a URL or one of
 * the two marker strings, keyed by the activity's class. It then puts a drawable on the window at
 * once and may fetch a remote image asynchronously. When a fetched image arrives, it is applied
 * only if it passes the size check and the record still names its URL. Drawables wrapped from
 * fetched bitmaps are tracked, so their bitmap reference is released once they are replaced. A
 * cloud image can replace the cached default drawable that later default requests reuse.
 */
package com.norlelor.video.lib.share.ifimpl.background;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Window;

import com.norlelor.imageprovider.ImageProviderApi;
import com.norlelor.imageprovider.base.IImageCallbackV2;
import com.norlelor.imageprovider.base.ImageRequest;
import com.norlelor.imageprovider.util.ImageUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.activity.QBaseActivity;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.background.IBackgroundManager;
import com.norlelor.video.lib.share.lowMemOptim.LowMemOptimFuncs;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.system.preference.SystemConfigPreference;
import com.norlelor.video.lib.share.utils.MemoryLevelInfo;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class BackgroundManager extends IBackgroundManager.Wrapper {

    /**
     * Marker stored in mCurrentBackgroundUrl when the default drawable is applied;
     * isDefaultBackground tests for exactly this value.
     */
    public static final String BACKGROUND_DEFAULT = "background_default";
    /**
     * Marker stored when a caller hands in a drawable directly; it never equals a request URL, so
     * any pending load for that activity class is dropped on arrival.
     */
    public static final String BACKGROUND_INTERIOR = "background_interior";
    /**
     * Message "what" for posting a window refresh.
     */
    private static final int BACKGROUND_ON_MAIN_THREAD = 1;
    /**
     * WIDTH, TOLERANCE and SCALE drive isBitmapLegal: width must lie in 1270..1290 and
     * width/height must be within 1e-4 of 16:9.
     */
    private static final int HEIGHT = 720;
    private static final float SCALE = 1.7777778f;
    private static final String TAG = "EPG/home/BackgroundManager";
    private static final int TOLERANCE = 10;
    private static final int WIDTH = 1280;
    /**
     * Last drawable put on any window by setWindowBackground, compared there to decide what to
     * release.
     */
    private Drawable mCurrentDrawable;
    /**
     * Lazily built default (gradient or flat color), or a bitmap wrapper after a cloud load; reset
     * by setCloudBackground and clearDefaultDrawable.
     */
    private Drawable mDefaultDrawable;
    private Context mAppContext = null;
    /**
     * Copy-on-write set, so notify loops can run while listeners register or unregister; adding
     * the same listener twice has no effect.
     */
    private Set<IBackgroundManager.BackgroundListener> mListeners = new CopyOnWriteArraySet();
    /**
     * Bound to the main looper, so messages sent from any thread are processed on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // super runs first, then BACKGROUND_ON_MAIN_THREAD applies the default background to
            // msg.obj. Any obj that is not an Activity is dropped.
            switch (msg.what) {
                case BACKGROUND_ON_MAIN_THREAD:
                    Object activity = msg.obj;
                    LogUtils.d(BackgroundManager.TAG, "handler");
                    if (activity != null && (activity instanceof Activity)) {
                        LogUtils.d(BackgroundManager.TAG, "handler in");
                        BackgroundManager.this.setWindowBackground((Activity) activity);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    /**
     * Maps getHashCode(activity) to the URL or marker the activity should show; all instances of
     * one Activity class share one entry, and a null activity uses key -1.
     */
    private SparseArray<String> mCurrentBackgroundUrl = new SparseArray();
    /**
     * Holds the hash codes of BitmapDrawable wrappers made by generateDrawableWrapper; only these
     * get their bitmap released in clearPreDrawable.
     */
    private Map<Integer, Boolean> mDrawableReferenceMap = new HashMap(16);

    /**
     * The application context is used by setBackgroundDrawable for the preference write and the
     * wallpaper manager.
     */
    public BackgroundManager() {
        this.mAppContext = AppRuntimeEnv.get().getApplicationContext();
    }

    @Override
    public void resister(IBackgroundManager.BackgroundListener listener) {
        this.mListeners.add(listener);
    }

    @Override
    public void unResister(IBackgroundManager.BackgroundListener listener) {
        this.mListeners.remove(listener);
    }

    /**
     * Built once and cached: a radial gradient unless the device is low-memory without global
     * background support, in which case it is a flat app_background color. A cloud load may later
     * swap the cache for a bitmap wrapper.
     */
    @Override
    public Drawable getDefaultBackground() {
        if (this.mDefaultDrawable != null) {
            return this.mDefaultDrawable;
        }
        if (!MemoryLevelInfo.isLowMemoryDevice() || LowMemOptimFuncs.get().isSupportGlobalBackground()) {
            this.mDefaultDrawable = getDefaultGradientDrawable();
        } else {
            this.mDefaultDrawable = new ColorDrawable(ResourceUtil.getColor(R.color.app_background));
        }
        return this.mDefaultDrawable;
    }

    @Override
    public Drawable getDefaultGradientDrawable() {
        int startColor = ResourceUtil.getColor(R.color.share_default_app_background_start_color);
        int endColor = ResourceUtil.getColor(R.color.share_default_app_background_end_color);
        return getRadialDrawable(startColor, endColor);
    }

    /**
     * Marking INTERIOR first makes any URL load still in flight for this activity class fail the
     * isCurrentBackgroundUrl check when it lands.
     */
    @Override
    public void setBackground(Activity activity, Drawable drawable) {
        this.mCurrentBackgroundUrl.put(getHashCode(activity), BACKGROUND_INTERIOR);
        setWindowBackground(activity, drawable);
    }

    @Override
    public void setBackground(Activity activity, String url) {
        // On a low-memory device without tab page background support the call does nothing, and
        // the record is left unchanged.
        if (!MemoryLevelInfo.isLowMemoryDevice() || LowMemOptimFuncs.get().isSupportTabPageBackground()) {
            // The URL must be recorded before the load starts, because the success callback
            // applies the image only if the record still matches.
            this.mCurrentBackgroundUrl.put(getHashCode(activity), url);
            LogUtils.d(TAG, "setBackground: activity.hashCode -> ", this.mCurrentBackgroundUrl.get(getHashCode(activity)));
            setWindowBackground(activity, url);
        }
    }

    @Override
    public void setBackground(final Activity activity, String url, Drawable defaultDrawable) {
        // Unlike the URL-only overload, this path shows the caller's placeholder, and a failed or
        // invalid load does not fall back to the default background.
        if (!MemoryLevelInfo.isLowMemoryDevice() || LowMemOptimFuncs.get().isSupportGlobalBackground()) {
            if (defaultDrawable != null) {
                setWindowBackground(activity, defaultDrawable);
            }
            this.mCurrentBackgroundUrl.put(getHashCode(activity), url);
            LogUtils.d(TAG, "setBackground: activity.hashCode -> ", this.mCurrentBackgroundUrl.get(getHashCode(activity)));
            if (StringUtils.isEmpty(url)) {
                LogUtils.d(TAG, "loadBackgroundDelayMillis: url is null.");
            } else {
                loadBackgroundFromUrl(activity, url, false);
            }
        }
    }

    /**
     * Asynchronous load used by the three-argument setBackground. An invalid bitmap or a failure
     * only notifies failure listeners; the window keeps what it had.
     */
    private void loadBackgroundFromUrl(final Activity activity, String url, final boolean cloud) {
        LogUtils.d(TAG, "loadBackgroundFromUrl begin ", url);
        // Catches exceptions thrown while building or submitting the request; errors during the
        // load arrive in onFailure instead.
        try {
            if (!StringUtils.isEmpty(url)) {
                ImageRequest request = new ImageRequest(url, null);
                request.setLasting(true);
                request.setShouldBeKilled(false);
                LogUtils.d(TAG, "loadBackgroundImage inside");
                ImageProviderApi.getImageProvider().loadImage(request, (Activity) null, new IImageCallbackV2() {
                    @Override
                    public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                        LogUtils.d(BackgroundManager.TAG, "loadBackgroundFromUrl callback success");
                        if (bitmap == null || !BackgroundManager.this.isBitmapLegal(bitmap)) {
                            LogUtils.d(BackgroundManager.TAG, "loadBackgroundImage: onFailure, bitmap is null or illegal.", activity);
                            BackgroundManager.this.notifyFailureListener();
                            BackgroundManager.releaseBitmapReference(bitmap);
                        } else if (cloud) {
                            // Release the previous default's bitmap if it was a wrapper made here,
                            // before replacing the cache.
                            BackgroundManager.this.clearPreDrawable(BackgroundManager.this.mDefaultDrawable);
                            BackgroundManager.this.mDefaultDrawable = BackgroundManager.this.generateDrawableWrapper(bitmap);
                            // The new default stays cached even when it is not shown now; the top
                            // activity must show defaults and this activity's record must be
                            // BACKGROUND_DEFAULT.
                            if (!BackgroundManager.this.isShowDefaultBackground() || !BackgroundManager.this.isDefaultBackground(activity)) {
                                LogUtils.d(BackgroundManager.TAG, "loadBackgroundImage: this activity not show default background, ", activity);
                                BackgroundManager.this.notifyFailureListener();
                                return;
                            }
                            LogUtils.d(BackgroundManager.TAG, "loadBackgroundImage: cloud background success, ", activity);
                            // This goes through setBackground(Activity, Drawable), so the record
                            // becomes BACKGROUND_INTERIOR, not BACKGROUND_DEFAULT.
                            BackgroundManager.this.setBackground(activity, BackgroundManager.this.mDefaultDrawable);
                        } else if (BackgroundManager.this.isCurrentBackgroundUrl(activity, imageRequest.getUrl())) {
                            LogUtils.d(BackgroundManager.TAG, "loadBackgroundImage: onSuccess, ", activity);
                            BackgroundManager.this.setBackground(activity, BackgroundManager.this.generateDrawableWrapper(bitmap));
                        } else {
                            BackgroundManager.releaseBitmapReference(bitmap);
                        }
                    }

                    @Override
                    public void onFailure(ImageRequest imageRequest, Exception e) {
                        LogUtils.eWithException(BackgroundManager.TAG, "loadBackgroundImage: onFailure, " + activity, e);
                        BackgroundManager.this.notifyFailureListener();
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.eWithException(TAG, "loadBackgroundImage: exception.", e);
            notifyFailureListener();
        }
    }

    /**
     * Targets the topmost activity. The cached default is dropped first, so with an empty URL the
     * next default is rebuilt as gradient or color. With a URL but no activity nothing is loaded,
     * yet the cache is still cleared.
     */
    @Override
    public void setCloudBackground(String url) {
        if (!MemoryLevelInfo.isLowMemoryDevice() || LowMemOptimFuncs.get().isSupportGlobalBackground()) {
            Activity activity = getCurrActivity();
            clearPreDrawable(this.mDefaultDrawable);
            this.mDefaultDrawable = null;
            if (StringUtils.isEmpty(url)) {
                LogUtils.d(TAG, "setCloudBackground: dynamic url is empty.");
                if (activity != null && isDefaultBackground(activity)) {
                    // Reapplied through the main-thread handler, because the window is changed
                    // from the handler's dispatch rather than directly here.
                    setBackgroundOnMainThread(activity);
                    return;
                }
                return;
            }
            LogUtils.d(TAG, "setCloudBackground: dynamic url -> ", url);
            if (activity != null) {
                loadBackgroundImage(activity, url, true);
            }
        }
    }

    @Override
    public void setBackground(Activity activity) {
        // Marks the class as showing the default, which makes later cloud loads apply to it.
        this.mCurrentBackgroundUrl.put(getHashCode(activity), BACKGROUND_DEFAULT);
        LogUtils.d(TAG, "setBackground1");
        setWindowBackground(activity);
    }

    /**
     * Removing the record makes isDefaultBackground false and drops pending loads; the null
     * drawable still flows through setWindowBackground, so the previous drawable is released and
     * listeners get onSuccess with null.
     */
    @Override
    public void clearBackground(Activity activity) {
        this.mCurrentBackgroundUrl.remove(getHashCode(activity));
        setWindowBackground(activity, (Drawable) null);
    }

    /**
     * Drops only the cached reference and leaves the reference map alone; the next
     * getDefaultBackground rebuilds it.
     */
    @Override
    public void clearDefaultDrawable() {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, "clearDefaultDrawable");
        }
        if (this.mDefaultDrawable != null) {
            this.mDefaultDrawable = null;
        }
    }

    /**
     * False for a missing record, an empty value, a URL or BACKGROUND_INTERIOR.
     */
    @Override
    public boolean isDefaultBackground(Activity activity) {
        String url = this.mCurrentBackgroundUrl.get(getHashCode(activity));
        return !TextUtils.isEmpty(url) && url.equals(BACKGROUND_DEFAULT);
    }

    /**
     * The path goes only to the night-mode preference. On home builds the system wallpaper becomes
     * a 16x9 bitmap filled with the night color, and a failure there is only logged.
     */
    @Override
    public void setBackgroundDrawable(String path) {
        LogUtils.d(TAG, "setBackgroundDrawable path  = ", path);
        SystemConfigPreference.setNightModeBackground(this.mAppContext, path);
        if (Project.getInstance().getBuild().isHomeVersion()) {
            WallpaperManager wpm = WallpaperManager.getInstance(this.mAppContext);
            try {
                Bitmap bmp = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bmp);
                canvas.drawColor(ResourceUtil.getColor(R.color.setting_night_bg));
                wpm.setBitmap(bmp);
            } catch (IOException e) {
                LogUtils.e(TAG, "setBackgroundDrawable set launcher background fail---e", e != null ? e.toString() : "");
            }
        }
    }

    /**
     * The last entry of the runtime activity list is taken as the current activity; null when the
     * list is empty.
     */
    private Activity getCurrActivity() {
        List<Activity> list = AppRuntimeEnv.get().getActivityList();
        if (!ListUtils.isEmpty(list)) {
            return list.get(list.size() - 1);
        }
        return null;
    }

    /**
     * No activity gives false; an activity that is not a QBaseActivity is assumed to show the
     * default.
     */
    private boolean isShowDefaultBackground() {
        Activity activity = getCurrActivity();
        if (activity == null) {
            return false;
        }
        if (!(activity instanceof QBaseActivity)) {
            return true;
        }
        return ((QBaseActivity) activity).isShowDefaultBackground();
    }

    /**
     * Throws for a null activity; when the window is null, nothing is set, tracked or notified.
     */
    private void setWindowBackground(Activity activity, Drawable drawable) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity is null");
        }
        LogUtils.d(TAG, "setWindowBackground2");
        Window window = activity.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(drawable);
            // Only one current drawable is tracked across all activities. Switching to a different
            // one releases the previous one's bitmap if it was wrapped here and is not the cached default.
            if (drawable != this.mCurrentDrawable && this.mCurrentDrawable != this.mDefaultDrawable) {
                Drawable prevDrawable = this.mCurrentDrawable;
                clearPreDrawable(prevDrawable);
            }
            this.mCurrentDrawable = drawable;
            // Listeners hear of every window change, including placeholders, defaults and the null
            // set by clearBackground.
            notifySuccessListener(activity, drawable);
        }
    }

    private static final void releaseBitmapReference(Drawable drawable) {
        Bitmap bitmap = ImageUtils.getBitmapFromDrawable(drawable);
        ImageUtils.releaseBitmapReference(bitmap);
    }

    private static final void releaseBitmapReference(Bitmap bitmap) {
        ImageUtils.releaseBitmapReference(bitmap);
    }

    /**
     * Registers the wrapper's hash code so clearPreDrawable later knows its bitmap reference
     * belongs to this class.
     */
    private Drawable generateDrawableWrapper(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Drawable wrapper = new BitmapDrawable(bitmap);
        this.mDrawableReferenceMap.put(Integer.valueOf(wrapper.hashCode()), true);
        return wrapper;
    }

    /**
     * The map entry is removed in every case. Gradient and color drawables were never registered,
     * so their removal finds nothing and no bitmap is touched.
     */
    private void clearPreDrawable(Drawable drawable) {
        if (drawable != null) {
            Boolean isReference = this.mDrawableReferenceMap.remove(Integer.valueOf(drawable.hashCode()));
            if (Boolean.TRUE.equals(isReference)) {
                Bitmap bitmap = ImageUtils.getBitmapFromDrawable(drawable);
                if (bitmap != null) {
                    ImageUtils.releaseBitmapReference(bitmap);
                }
            }
        }
    }

    /**
     * An empty URL falls back to setBackground(activity), which also overwrites the record with
     * BACKGROUND_DEFAULT. Otherwise a fresh gradient, not the cached default, shows while the
     * image loads.
     */
    private void setWindowBackground(Activity activity, String url) {
        if (StringUtils.isEmpty(url)) {
            LogUtils.d(TAG, "loadBackgroundDelayMillis: url is null.");
            setBackground(activity);
            return;
        }
        LogUtils.d(TAG, "setWindowBackground loadBackgroundImage");
        Drawable drawable = getDefaultGradientDrawable();
        setWindowBackground(activity, drawable);
        loadBackgroundImage(activity, url, false);
    }

    /**
     * Applies the cached default without changing the record.
     */
    private void setWindowBackground(Activity activity) {
        LogUtils.d(TAG, "setWindowBackground1");
        Drawable background = getDefaultBackground();
        setWindowBackground(activity, background);
    }

    /**
     * Load used by the URL-only setBackground and by setCloudBackground. Unlike
     * loadBackgroundFromUrl, it falls back to the default background on failure. A cloud success
     * goes through setBackground(activity), so the record becomes BACKGROUND_DEFAULT.
     */
    private void loadBackgroundImage(final Activity activity, String url, final boolean cloud) {
        LogUtils.d(TAG, "loadBackgroundImage begin ", url);
        try {
            if (!StringUtils.isEmpty(url)) {
                ImageRequest request = new ImageRequest(url, null);
                request.setLasting(true);
                request.setShouldBeKilled(false);
                LogUtils.d(TAG, "loadBackgroundImage inside");
                ImageProviderApi.getImageProvider().loadImage(request, (Activity) null, new IImageCallbackV2() {
                    @Override
                    public void onSuccess(ImageRequest imageRequest, Bitmap bitmap) {
                        LogUtils.d(BackgroundManager.TAG, "loadBackgroundImage callback success");
                        if (bitmap != null && BackgroundManager.this.isBitmapLegal(bitmap)) {
                            if (cloud) {
                                BackgroundManager.this.clearPreDrawable(BackgroundManager.this.mDefaultDrawable);
                                BackgroundManager.this.mDefaultDrawable = BackgroundManager.this.generateDrawableWrapper(bitmap);
                                if (!BackgroundManager.this.isShowDefaultBackground() || !BackgroundManager.this.isDefaultBackground(activity)) {
                                    LogUtils.d(BackgroundManager.TAG, "loadBackgroundImage: this activity not show default background, ", activity);
                                    BackgroundManager.this.notifyFailureListener();
                                    return;
                                }
                                LogUtils.d(BackgroundManager.TAG, "loadBackgroundImage: cloud background success, ", activity);
                                // getDefaultBackground now returns the wrapper cached just above,
                                // so the cloud image is what gets shown.
                                BackgroundManager.this.setBackground(activity);
                            } else if (BackgroundManager.this.isCurrentBackgroundUrl(activity, imageRequest.getUrl())) {
                                LogUtils.d(BackgroundManager.TAG, "loadBackgroundImage: onSuccess, ", activity);
                                BackgroundManager.this.setBackground(activity, BackgroundManager.this.generateDrawableWrapper(bitmap));
                            } else {
                                BackgroundManager.releaseBitmapReference(bitmap);
                            }
                        } else if (!BackgroundManager.this.isDefaultBackground(activity)) {
                            LogUtils.d(BackgroundManager.TAG, "loadBackgroundImage: onFailure, bitmap is null or illegal.", activity);
                            BackgroundManager.this.setWindowBackground(activity);
                            BackgroundManager.this.notifyFailureListener();
                            BackgroundManager.releaseBitmapReference(bitmap);
                        } else {
                            BackgroundManager.releaseBitmapReference(bitmap);
                        }
                    }

                    @Override
                    public void onFailure(ImageRequest imageRequest, Exception e) {
                        LogUtils.eWithException(BackgroundManager.TAG, "loadBackgroundImage: onFailure, " + activity, e);
                        // Shows the default but leaves the record naming the failed URL.
                        BackgroundManager.this.setWindowBackground(activity);
                        BackgroundManager.this.notifyFailureListener();
                    }
                });
            }
        } catch (Exception e) {
            LogUtils.eWithException(TAG, "loadBackgroundImage: exception.", e);
            notifyFailureListener();
        }
    }

    /**
     * The Message holds the activity until the handler processes it.
     */
    private void setBackgroundOnMainThread(Activity activity) {
        Message msg = this.mHandler.obtainMessage();
        msg.what = BACKGROUND_ON_MAIN_THREAD;
        msg.obj = activity;
        this.mHandler.sendMessage(msg);
    }

    // Returns true when the bitmap is roughly 1280 wide with a 16:9 ratio, i.e. usable as a background.
    private boolean isBitmapLegal(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = 0.0f;
        if (h > 0 && h > 0) {
            scale = (float) w / h;
        }
        LogUtils.d(TAG, "isBitmapLegal: width -> ", Integer.valueOf(w), ", height -> ", Integer.valueOf(h), ", scale -> ", Float.valueOf(scale));
        // 1280x720 gives 1.7777778 and passes; 1920x1080 has the right ratio but fails the width
        // range; 1280x768 gives 1.6667 and fails the ratio. A zero height leaves scale at 0, which
        // fails. With integer sizes only 1280x720 meets both checks.
        return w >= WIDTH - TOLERANCE && w <= WIDTH + TOLERANCE && Math.abs(SCALE - scale) <= 1.0E-4d;
    }

    /**
     * Compares the record with the URL carried back on the request.
     */
    private boolean isCurrentBackgroundUrl(Activity activity, String url) {
        String currentUrl = this.mCurrentBackgroundUrl.get(getHashCode(activity));
        return !TextUtils.isEmpty(currentUrl) && currentUrl.equals(url);
    }

    /**
     * The key is the hash of the simple class name, so separate instances of one Activity class
     * read and overwrite the same record.
     */
    private int getHashCode(Activity activity) {
        if (activity != null) {
            return activity.getClass().getSimpleName().hashCode();
        }
        return -1;
    }

    /**
     * Runs on whichever thread called setWindowBackground: the caller's, the image callback's, or
     * the main thread through the handler.
     */
    private void notifySuccessListener(Activity activity, Drawable drawable) {
        for (IBackgroundManager.BackgroundListener listener : this.mListeners) {
            listener.onSuccess(activity, drawable);
        }
    }

    private void notifyFailureListener() {
        for (IBackgroundManager.BackgroundListener listener : this.mListeners) {
            listener.onFailure();
        }
    }

    /**
     * Two-color linear gradient from top to bottom.
     */
    private Drawable getLinearDrawable(int topColor, int bottomColor) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});
    }

    /**
     * Colors run from topColor at the center to bottomColor at the edge.
     */
    private Drawable getRadialDrawable(int topColor, int bottomColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});
        drawable.setGradientCenter(0.5f, 0.5f);
        // A radial gradient, so the orientation above has no effect and the colors spread outward
        // from the center.
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        drawable.setUseLevel(false);
        int screenWidth = ResourceUtil.getScreenWidth();
        int screenHeight = ResourceUtil.getScreenHeight();
        // Fallback radius when the screen size is not positive.
        int gradientRadius = 1100;
        if (screenHeight > 0 && screenWidth > 0) {
            double radius = Math.hypot(screenWidth, screenHeight);
            if (radius > 0.0d) {
                // Half the screen diagonal, so the gradient reaches the corners: for 1920x1080,
                // hypot is about 2202.9, giving a radius of 1101.
                gradientRadius = (int) (radius / 2.0d);
            }
        }
        drawable.setGradientRadius(gradientRadius);
        return drawable;
    }
}
