/*
 * Draws a bitmap line over the image that sweeps down and back. startLoading posts mStep on a
 * main-thread handler. Each run works out mCurrentY from the time since the start, invalidates,
 * and reposts itself every mIntervalTime ms until mLoading turns false. onDraw then places the
 * bitmap at mOffsetY + mCurrentY, centered when mTotalWidth is set. stopAnimation, which also runs
 * on detach, clears the flag and the pending step.
 */
package com.norlelor.video.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The scanning effect over a picture: a loading line (mLoadingContent) moves down by mTotalMovement
 * and back over mTotalTime ms, one step every mIntervalTime ms.
 */
public class AIRecognizeLoadingView extends ImageView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Bitmap mLoadingContent;
    private int mOffsetY;
    private int mTotalMovement;
    private int mIntervalTime = 70;
    private int mTotalTime = 2000;
    private int mTotalWidth;
    private long mStartTime;
    private int mCurrentY;
    private boolean mLoading;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Ends the chain when a step that was already queued runs after stopAnimation.
            if (!mLoading) {
                return;
            }
            // Gives the position within the current cycle. Math.max keeps the modulo from dividing
            // by zero when mTotalTime is 0.
            long elapsed = (System.currentTimeMillis() - mStartTime) % Math.max(1, mTotalTime);
            float half = mTotalTime / 2f;
            // Makes a triangle wave from 0 up to 1 and back. With mTotalTime 2000, elapsed 500
            // gives 0.5, 1000 gives 1, and 1500 gives 0.5 again.
            float rate = elapsed < half ? elapsed / half : (mTotalTime - elapsed) / half;
            mCurrentY = (int) (mTotalMovement * rate);
            invalidate();
            mHandler.postDelayed(this, mIntervalTime);
        }
    };

    public AIRecognizeLoadingView(Context context) {
        this(context, null);
    }

    public AIRecognizeLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIRecognizeLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setmOffsetY(int offsetY) {
        mOffsetY = offsetY;
    }

    public void setmTotalMovement(int totalMovement) {
        mTotalMovement = totalMovement;
    }

    public void setmmIntervalTime(int intervalTime) {
        mIntervalTime = intervalTime;
    }

    public void setmTotalTime(int totalTime) {
        mTotalTime = totalTime;
    }

    public void setmTotalWidth(int totalWidth) {
        mTotalWidth = totalWidth;
    }

    public Bitmap getmLoadingContent() {
        return mLoadingContent;
    }

    /** Draws the drawable into a width x height bitmap used as the moving line. */
    public void setmLoadingContent(Drawable content, int width, int height) {
        // A null drawable or a size that is not positive clears the line, so onDraw draws nothing.
        if (content == null || width <= 0 || height <= 0) {
            mLoadingContent = null;
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        content.setBounds(0, 0, width, height);
        content.draw(canvas);
        mLoadingContent = bitmap;
    }

    public void startLoading() {
        // Removes any pending step first, so a repeated start does not run two posting chains at
        // once.
        mHandler.removeCallbacks(mStep);
        mLoading = true;
        mStartTime = System.currentTimeMillis();
        mHandler.post(mStep);
    }

    public void stopAnimation() {
        mLoading = false;
        mHandler.removeCallbacks(mStep);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLoading && mLoadingContent != null && !mLoadingContent.isRecycled()) {
            // Centers a line that is mTotalWidth wide: a 400 px view and a total of 300 give left
            // 50. Without a total width the line sits at the left edge.
            int left = mTotalWidth > 0 ? (getWidth() - mTotalWidth) / 2 : 0;
            canvas.drawBitmap(mLoadingContent, left, mOffsetY + mCurrentY, null);
        }
    }
}
