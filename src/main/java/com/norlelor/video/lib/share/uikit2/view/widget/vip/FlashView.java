/*
 * Sweeps a light image once across a pill-shaped strip and shows it only inside the pill. The
 * layout puts the square light image first, then an empty filler, and onDraw clips the canvas to a
 * rounded shape over the filler's area. startAnimation waits 500 ms on the main looper, then
 * slides the image from its start past the far end of the strip and hides it. stopAnimation and
 * unBindAnimation cancel any pending start; unbinding also discards the animator. The
 * IViewLifecycle bind calls load or clear the image.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.view.IViewLifecycle;
import com.norlelor.video.lib.share.utils.ResourceUtil;

public class FlashView extends LinearLayout implements IViewLifecycle{
    private static final String LOG_TAG = "FlashView";
    /**
     * Built on the first run and reused until unBindAnimation nulls it.
     */
    ObjectAnimator flashAnimator;
    private Handler mHandler;
    private Runnable startDelayRunnable;


    /**
     * Side of the square light image, the pill's corner radius, and the strip length to its right;
     * the sweep distance is mWidth + mLength.
     */
    private int mWidth = ResourceUtil.getDimen(R.dimen.dimen_140dp);
    private float mRadius = ResourceUtil.getDimen(R.dimen.dimen_29dp);
    private int mLength = ResourceUtil.getDimen(R.dimen.dimen_302dp);

    private ImageView mFlashView;
    private Path mPath;
    private RectF mLeftRectF;
    private RectF mMiddleRectF;
    private RectF mRightRectF;
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, @Nullable  AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public FlashView(Context context, @Nullable  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHandler = new Handler(Looper.getMainLooper());
        init();
    }

    /**
     * Hardware-accelerated canvases on older Android versions do not support clipPath with an
     * arbitrary path. setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default.
     * The filler gives the row its mLength width to the right of the light image.
     */
    private void init() {
        //核心,硬件加速关闭,开启View软绘制
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        setWillNotDraw(false);
        mFlashView = new ImageView(getContext());
        LayoutParams mFlashViewParam = new LayoutParams(mWidth,mWidth);
        mFlashViewParam.gravity = Gravity.CENTER_VERTICAL;
        mFlashView.setScaleType(ImageView.ScaleType.FIT_XY);
        mFlashView.setImageResource(R.drawable.share_vipinfo_login_btn_light);
        addView(mFlashView,mFlashViewParam);

        ImageView fillView =new ImageView(getContext());
        LayoutParams fillViewParam = new LayoutParams(mLength,mWidth);
        fillViewParam.gravity = Gravity.CENTER_VERTICAL;
        addView(fillView,fillViewParam);

        mPath = new Path();
        mLeftRectF = new RectF();
        mMiddleRectF = new RectF();
        mRightRectF = new RectF();
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        setVisibility(View.VISIBLE);
    }

    /**
     * The pill spans x from mWidth to mWidth + mLength and y from mWidth / 2 - 2 * mRadius to
     * mWidth / 2. With 140, 29 and 302 dp that is x 140..442 and y 12..70. The clip remains on the
     * canvas while the children are drawn after onDraw, so the light image, which starts at x
     * 0..140, stays hidden until it enters the pill. If clipPath throws, the view hides itself
     * instead of showing the image unclipped.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.moveTo(mRadius,mRadius);
        mLeftRectF.set(mWidth, mWidth / 2 - mRadius * 2, mWidth  + mRadius * 2, mWidth / 2);
        mPath.addArc(mLeftRectF, 90, 180);
        mPath.moveTo(0,mRadius);
        int leftWidth = mLength -(int)mRadius;
        mMiddleRectF.set(mWidth  + mRadius, mWidth / 2 - mRadius * 2, mWidth + leftWidth, mWidth / 2);
        mPath.addRect(mMiddleRectF, Path.Direction.CCW);
        mPath.moveTo(leftWidth,mRadius);
        mRightRectF.set(mWidth + leftWidth - mRadius, mWidth / 2 - mRadius * 2, mWidth  + mLength, mWidth / 2);
        mPath.addArc(mRightRectF, -90, 180);
        //核心,第二张图片(遮罩部分)只做剪切,不做操作,不做绘制
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        try {
            canvas.clipPath(mPath);
        } catch (Exception e) {
            LogUtils.eWithException(LOG_TAG, ">>>>>", e);
            setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Each call posts the same runnable again, 500 ms ahead; stopAnimation removes every pending
     * post.
     */
    public void startAnimation(){
        if (startDelayRunnable == null) {
            startDelayRunnable = new Runnable() {
                @Override
                public void run() {
                    startAnimation(mWidth + mLength, 0);
                }
            };
        }
        mHandler.postDelayed(startDelayRunnable,500);
    }
    /**
     * With y = 0 there is no vertical movement. The animator is built only once, so later x and y
     * values are ignored until unBindAnimation clears it. The listener hides the image on end or
     * cancel, and each run makes it visible again.
     */
    private void startAnimation(int x, int y){
        mFlashView.setVisibility(View.VISIBLE);
        if(flashAnimator == null) {
            PropertyValuesHolder transXPvh = PropertyValuesHolder.ofFloat("translationX", 0, x);
            PropertyValuesHolder transYPvh = PropertyValuesHolder.ofFloat("translationY", 0, -y);
            flashAnimator = ObjectAnimator.ofPropertyValuesHolder(mFlashView, transXPvh, transYPvh);
            flashAnimator.setDuration(1000);
            flashAnimator.setInterpolator(new AccelerateInterpolator());
            flashAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(mFlashView != null){
                        mFlashView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if(mFlashView!= null) {
                        mFlashView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        flashAnimator.start();
    }
    /**
     * end() jumps to the final position and fires onAnimationEnd, which hides the image; the
     * animator is kept for reuse.
     */
    public void stopAnimation(){
        if (startDelayRunnable != null) {
            mHandler.removeCallbacks(startDelayRunnable);
        }
        if(flashAnimator != null && flashAnimator.isRunning()){
            flashAnimator.end();
            flashAnimator.cancel();
        }
    }
    /**
     * The teardown is posted to the main looper, so it runs after work already queued there.
     * Clearing startDelayRunnable makes the next startAnimation create a new one.
     */
    public void unBindAnimation(){
        if (startDelayRunnable != null) {
            mHandler.removeCallbacks(startDelayRunnable);
        }
        startDelayRunnable = null;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(flashAnimator != null){
                    flashAnimator.end();
                    flashAnimator.cancel();
                    flashAnimator.removeAllListeners();
                    flashAnimator = null;
                }
            }
        });
    }
    /**
     * True only during the sweep, not during the 500 ms wait before it.
     */
    public boolean isFlashing() {
        if(flashAnimator != null && flashAnimator.isRunning()){
            return true;
        }
        return false;
    }

    /**
     * onUnbind clears the image with resource 0, so a rebound view shows nothing until onBind
     * loads it again.
     */
    @Override
    public void onBind(Object params) {
        mFlashView.setImageResource(R.drawable.share_vipinfo_login_btn_light);
    }

    @Override
    public void onUnbind(Object params) {
        mFlashView.setImageResource(0);
    }

    @Override
    public void onShow(Object params) {

    }

    @Override
    public void onHide(Object params) {

    }
}
