package com.norlelor.video.lib.share.common.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.norlelor.imageprovider.view.GalaImageView;

import java.lang.ref.WeakReference;

/**
 * An image view that tells a listener its content changed, after each resource or bitmap is set.
 */
public class BrandImageView extends GalaImageView {

    public interface ImageSourceUpdateListener {
        void contentUpdate(BrandImageView imageView);
    }

    private ImageSourceUpdateListener mUpdateListener;
    private UpdateRunnable mUpdateRunnable;

    public BrandImageView(Context context) {
        super(context);
    }

    public BrandImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets a drawable as the content of this ImageView.
     *
     * @param resId the resource identifier of the drawable
     *
     * @see Drawable
     * @see #setImageBitmap(Bitmap)
     *
     * @attr ref android.R.styleable#ImageView_src
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mUpdateListener != null) {
            // Posted rather than called directly, so the listener runs later on the UI thread and
            // not inside the setter.
            this.post(mUpdateRunnable);
        }
    }

    /**
     * Sets a Bitmap as the content of this ImageView.
     *
     * @param bitmap The bitmap to set
     *
     * @see #setImageDrawable(Drawable)
     * @see #setImageResource(int)
     * @see #setImageURI(android.net.Uri)
     * @see #setScaleType(ScaleType)
     * @see #setCropToPadding(boolean)
     * @see #setAdjustViewBounds(boolean)
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (mUpdateListener != null) {
            this.post(mUpdateRunnable);
        }
    }

    /**
     * The runnable is created once and reused. Passing null stops callbacks, because both the
     * setters and the runnable check the listener.
     */
    @MainThread
    public void setUpdateListener(ImageSourceUpdateListener l) {
        mUpdateListener = l;
        if (mUpdateRunnable == null) {
            mUpdateRunnable = new UpdateRunnable(this);
        }
    }

    private static class UpdateRunnable implements Runnable {

        /**
         * Held weakly so a callback still queued after the view is released does not keep the view
         * alive; run then does nothing.
         */
        private WeakReference<BrandImageView> mOuter;

        UpdateRunnable(BrandImageView outer) {
            mOuter = new WeakReference<>(outer);
        }

        @Override
        public void run() {
            final BrandImageView outer = mOuter.get();
            // Checked again at run time because the listener may have been cleared between post
            // and run.
            if (outer != null && outer.mUpdateListener != null) {
                outer.mUpdateListener.contentUpdate(outer);
            }
        }
    }
}
