/*
 * Draws an image block, choosing on each draw between a focus drawable, a shown drawable and a
 * default drawable. The chosen drawable is either stretched over the block or fitted inside it
 * with its aspect kept. Drawables can be set directly, from an app resource id or from a bitmap,
 * and all three routes go through setDrawable, which hands the replaced drawable to the clear
 * listener. The chosen drawable also gives the block's size when the width or height is
 * WRAP_CONTENT.
 */
package com.norlelor.cloudui.block;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An image block: draws its drawable (its focus drawable while the card has focus, its default
 * drawable while it has none), stretched to the block.
 */
public class CuteImage extends Cute {
    private Drawable mDrawable;
    private Drawable mFocusDrawable;
    private Drawable mDefaultDrawable;
    private String mDrawableStr;
    private String mFocusDrawableStr;
    private String mDefaultDrawableStr;

    private OnDrawableClearListener mOnDrawableClearListener;

    public void setOnDrawableClearListener(OnDrawableClearListener listener) {
        mOnDrawableClearListener = listener;
    }

    /** Shows drawable; the one shown before (unless it is the default) goes to the clear listener. */
    public void setDrawable(Drawable drawable) {
        // The listener is skipped when the same drawable is set again or when the old one is the
        // default, which stays held in its own field; setting null still releases the old
        // drawable.
        Drawable old = mDrawable;
        mDrawable = drawable;
        if (old != null && old != drawable && old != mDefaultDrawable && mOnDrawableClearListener != null) {
            mOnDrawableClearListener.onDrawableClear(old);
        }
        invalidate();
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public void setFocusDrawable(Drawable drawable) {
        mFocusDrawable = drawable;
        invalidate();
    }

    public Drawable getFocusDrawable() {
        return mFocusDrawable;
    }

    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
        invalidate();
    }

    public Drawable getDefaultDrawable() {
        return mDefaultDrawable;
    }

    public String getDrawableStr() {
        return mDrawableStr;
    }

    public void setDrawableStr(String name) {
        mDrawableStr = name;
    }

    public String getFocusDrawableStr() {
        return mFocusDrawableStr;
    }

    public void setFocusDrawableStr(String name) {
        mFocusDrawableStr = name;
    }

    public String getDefaultDrawableStr() {
        return mDefaultDrawableStr;
    }

    public void setDefaultDrawableStr(String name) {
        mDefaultDrawableStr = name;
    }

    private int mScaleType;

    /** Shows a drawable resource of the app. */
    public void setResourceId(int resId) {
        // Without a view, the package context from CloudUtilsGala is used; a zero id or a missing
        // context sets null, which clears the image and releases the old drawable.
        android.content.Context context = mView != null ? mView.getContext()
                : com.norlelor.cloudui.utils.CloudUtilsGala.getContext();
        setDrawable(context != null && resId != 0 ? context.getResources().getDrawable(resId, context.getTheme()) : null);
    }

    public void setBitmap(android.graphics.Bitmap bitmap) {
        android.content.Context context = mView != null ? mView.getContext()
                : com.norlelor.cloudui.utils.CloudUtilsGala.getContext();
        setDrawable(bitmap != null ? new android.graphics.drawable.BitmapDrawable(
                context != null ? context.getResources() : null, bitmap) : null);
    }

    /** 0 stretches the image to the block; any other value keeps its aspect, centred inside. */
    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
        invalidate();
    }

    public int getScaleType() {
        return mScaleType;
    }

    @Override
    protected int getContentWidth() {
        Drawable drawable = getCurrentDrawable();
        // Drawables without a size of their own report -1, so the value is clamped to 0 rather
        // than going negative.
        return drawable != null ? Math.max(0, drawable.getIntrinsicWidth()) : 0;
    }

    @Override
    protected int getContentHeight() {
        Drawable drawable = getCurrentDrawable();
        return drawable != null ? Math.max(0, drawable.getIntrinsicHeight()) : 0;
    }

    /** The drawable drawn now. */
    public Drawable getCurrentDrawable() {
        // The focus drawable wins only when it is set; the default shows only while no drawable is
        // set.
        if (isFocused() && mFocusDrawable != null) {
            return mFocusDrawable;
        }
        return mDrawable != null ? mDrawable : mDefaultDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getCurrentDrawable();
        if (drawable != null) {
            int w = getWidth();
            int h = getHeight();
            int iw = drawable.getIntrinsicWidth();
            int ih = drawable.getIntrinsicHeight();
            // Fitting example: a 200x100 block with a 400x400 image gives scale = min(0.5, 0.25) =
            // 0.25, so the image is drawn 100x100 at (50, 0). A drawable with no intrinsic size is
            // stretched even when fitting is asked for.
            if (mScaleType != 0 && iw > 0 && ih > 0) {
                float scale = Math.min(w / (float) iw, h / (float) ih);
                int dw = Math.round(iw * scale);
                int dh = Math.round(ih * scale);
                drawable.setBounds((w - dw) / 2, (h - dh) / 2, (w - dw) / 2 + dw, (h - dh) / 2 + dh);
            } else {
                drawable.setBounds(0, 0, w, h);
            }
            // The focused state lets selector drawables show their focused look, and the empty set
            // returns them to their default look.
            drawable.setState(isFocused() ? new int[]{android.R.attr.state_focused} : new int[0]);
            drawable.draw(canvas);
        }
    }
}
