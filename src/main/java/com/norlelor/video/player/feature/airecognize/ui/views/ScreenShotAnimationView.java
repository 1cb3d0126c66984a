/*
 * Plays a screenshot flash: a full-screen white view whose opacity two ValueAnimators animate
 * before the view is hidden. startScreenShot resets state, sizes the view to the screen and starts
 * stage one, which fades alpha from 0 to 0.5 over 130 ms and can start a sound through
 * AudioTrackManager. If stage one ends without cancellation, stage two runs for 460 ms, fading
 * alpha to 0 while shrinking the view toward a 179x101 dp box inset 28 dp from the left and 80 dp
 * from the bottom. Every finished or canceled run passes through releaseAnimation, which drops
 * both animators and sets the view GONE. The shared isCanceled flag stops stage two from starting,
 * and its end from being reported, after releaseAnimation(true).
 */
package com.norlelor.video.player.feature.airecognize.ui.views;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.norlelor.video.player.feature.airecognize.controller.screenshot.AudioTrackManager;

public class ScreenShotAnimationView extends View
{
    private static final String TAG = "player/ScreenShotAnimationView";
    private static final float  P1_START_ALPHA = 0.0f;
    private static final float  P1_END_ALPHA   = 0.5f;
    /**
     * Stages two and three share the one 460 ms mAnimatorP2. P2_END_ALPHA, 0.2, is the alpha that
     * P2AlphaFloatEvaluator reaches at its split point, not a value passed to it.
     */
    private static final float  P2_START_ALPHA = 0.5f;
    private static final float  P2_END_ALPHA   = 0.2f;
    private static final float  P3_END_ALPHA   = 0.0f;
    /**
     * Only ANIMATION_DURATION_P1 is passed to an animator. mAnimatorP2 gets the literal 460, which
     * is the P2 and P3 durations added together (100 + 360).
     */
    private final static int    ANIMATION_DURATION_P1 = 130;
    private final static int    ANIMATION_DURATION_P2 = 100;
    private final static int    ANIMATION_DURATION_P3 = 360;
    
    private ValueAnimator        mAnimatorP1;
    private ValueAnimator        mAnimatorP2;
    private boolean              isSoundOpen;
    /**
     * Volatile so that a write from releaseAnimation(true) is seen by the animator callbacks that
     * read it.
     */
    private volatile boolean     isCanceled = false;
    /**
     * Time of the previous stage-one or stage-two frame. initStatus resets it, so the first
     * frame's gap counts from the start of the run.
     */
    private long                 lastUpdateTime;
    /**
     * Time of the previous startAnimation call, used only for the debug interval log.
     */
    private long                 lastDrawTime;
    private Paint                mPaint     = new Paint();
    private ScreenShotAnimationListener mListener;

    /**
     * onAnimationStart fires when stage one starts. onAnimationEnd fires when stage two finishes
     * normally or when stage one is canceled. onAnimationCancel fires only when stage two is
     * canceled.
     */
    public interface ScreenShotAnimationListener
    {
        public abstract void onAnimationStart();
        public abstract void onAnimationEnd();
        public abstract void onAnimationCancel();
    }

    public ScreenShotAnimationView(Context context)
    {
        this(context, null);
    }

    public ScreenShotAnimationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs, 0);
    }

    private void init(AttributeSet attrs, int defStyle)
    {
        initPaint();
        // Starts fully transparent and GONE, so nothing shows until startScreenShot.
        setAlpha(P1_START_ALPHA);
        setVisibility(View.GONE);
    }

    private void initPaint()
    {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(10);
    }

    public void startScreenShot(boolean isSoundOpen)
    {
    	LogUtils.i(TAG, ">>startScreenShot , isSoundOpen = ",isSoundOpen);
    	this.isSoundOpen = isSoundOpen;
        initStatus();
        // Needed so the full-screen size written by setViewFullScreen is laid out before the flash
        // becomes visible.
        requestLayout();
        startAnimation();
    }
    
    private void initStatus()
    {
        // Clears a cancel left by an earlier releaseAnimation(true); otherwise stage one would end
        // without chaining to stage two.
        isCanceled = false;
        setAlpha(P1_START_ALPHA);
        setViewFullScreen();
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(),getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Fills the whole canvas with opaque white. How bright the flash looks depends only on the
        // view alpha set by the animators.
        canvas.drawColor(Color.WHITE);
    }

    private void startAnimation()
    {
        // A hardware layer lets each per-frame setAlpha be composited from the cached layer
        // instead of redrawing the view.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setVisibility(View.VISIBLE);
        // Debug timing only: drawcosttime is how long starting stage one took, and
        // drawDurationtime is the time since the previous call.
        long costTime = System.currentTimeMillis();
        startAlphaAnimationP1();
        long drawCosttime;
        if(LogUtils.mIsDebug){
            drawCosttime = System.currentTimeMillis() - costTime;
            LogUtils.d(TAG,"drawcosttime = ",drawCosttime);
            LogUtils.d(TAG,"drawDurationtime = ",System.currentTimeMillis() - lastDrawTime);
        }
        lastDrawTime = System.currentTimeMillis();
    }

    private void startAlphaAnimationP1()
    {
        // A running animator is reused rather than rebuilt. releaseAnimation nulls the field, so a
        // normal new run creates a fresh animator and adds its update listener once.
        if (mAnimatorP1 == null || !mAnimatorP1.isRunning())
        {
            // The 1 to 100 range is ignored. Only the animated fraction drives alpha.
            mAnimatorP1 = ValueAnimator.ofFloat(1, 100);
            mAnimatorP1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                private FloatEvaluator mEvaluator = new FloatEvaluator();

                public void onAnimationUpdate(ValueAnimator animation)
                {
                    float fraction = animation.getAnimatedFraction();
                    // Linear interpolation: a fraction of 0.5 gives an alpha of 0.25.
                    float p1AlphaFloat = mEvaluator.evaluate(fraction, P1_START_ALPHA, P1_END_ALPHA);
                    setAlpha(p1AlphaFloat);
                    long currentTime = System.currentTimeMillis();
                    long duration = currentTime - lastUpdateTime;// AlphaP1动画时间
                    lastUpdateTime = currentTime;
                    if(LogUtils.mIsDebug){
                    }
                }
            });
        }
        // Clears the earlier AnimatorListener so that restarting a reused animator does not stack
        // start and end callbacks. Update listeners are not affected.
        mAnimatorP1.removeAllListeners();
        mAnimatorP1.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
            	if(LogUtils.mIsDebug){
            		LogUtils.d(TAG,"startAlphaAnimationP1>>mAnimatorP1.onAnimationStart");
            	}
            	// The sound starts together with the flash, at the moment stage one begins.
            	if(isSoundOpen){
            		AudioTrackManager.getInstance().startPlay();
            	}
            	if(mListener!=null){
            		mListener.onAnimationStart();
            	}
            }
            @Override
            public void onAnimationRepeat(Animator arg0) {}

            @Override
            public void onAnimationEnd(Animator animation)
            {
            	if(LogUtils.mIsDebug)
            		LogUtils.d(TAG,"startAlphaAnimationP1>>mAnimatorP1.onAnimationEnd");
                // After cancel(), Android calls onAnimationCancel and then onAnimationEnd. This
                // flag keeps that end from chaining into stage two.
                if(!isCanceled){
                	startAlphaAnimationP2();
                }
            }

            public void onAnimationCancel(Animator animation)
            {
            	if(LogUtils.mIsDebug)
            		LogUtils.d(TAG,"startAlphaAnimationP1>>mAnimatorP1.onAnimationCancel");
            	// A canceled stage one is reported to the listener as an end, not as a cancel.
            	onScreenShotAnimationEnd();
            	//执行动画结束
                if(mListener!=null){
                	mListener.onAnimationEnd();
                }
            }
        });
        mAnimatorP1.setDuration(ANIMATION_DURATION_P1).start();
    }

    private void startAlphaAnimationP2()
    {
        if (mAnimatorP2 == null || !mAnimatorP2.isRunning())
        {
            mAnimatorP2 = ValueAnimator.ofFloat(1, 100);
            mAnimatorP2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                private FloatEvaluator                 mEvaluator           = new FloatEvaluator();
                private P2AlphaFloatEvaluator         mAlphaEvaluator      = new P2AlphaFloatEvaluator();

                public void onAnimationUpdate(ValueAnimator animation)
                {
                    float fraction = animation.getAnimatedFraction();
                    // Passes P3_END_ALPHA (0) as the end value, so alpha goes 0.5 to 0.2 to 0
                    // across the two segments of P2AlphaFloatEvaluator.
                    float p2AlphaFloat = mAlphaEvaluator.evaluate(fraction, P2_START_ALPHA, P3_END_ALPHA);
                    setAlpha(p2AlphaFloat);
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    ViewGroup.MarginLayoutParams marginLayoutParams;
                    if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)){
                        marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
                    }else { 
                        marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    }
                    // The margins grow linearly from 0. At a fraction of 0.5, the left margin is
                    // half of 28 dp.
                    int marginLeft = mEvaluator.evaluate(fraction, 0, ResourceUtil.getDimensionPixelSize(R.dimen.dimen_28dp)).intValue();
                    int marginBottom = mEvaluator.evaluate(fraction, 0, ResourceUtil.getDimensionPixelSize(R.dimen.dimen_80dp)).intValue();
                    // The start value is the current params width, which the previous frame
                    // already overwrote. Each frame therefore moves the size that fraction of the
                    // remaining distance toward 179 dp, rather than interpolating from the
                    // full-screen width.
                    int width = mEvaluator.evaluate(fraction, marginLayoutParams.width, ResourceUtil.getDimensionPixelSize(R.dimen.dimen_179dp)).intValue();
                    int height = mEvaluator.evaluate(fraction, marginLayoutParams.height, ResourceUtil.getDimensionPixelSize(R.dimen.dimen_101dp)).intValue();
                    marginLayoutParams.setMargins(marginLeft, 0, 0, marginBottom);
                    marginLayoutParams.width = width;
                    marginLayoutParams.height = height;
                    long currentTime = System.currentTimeMillis();
                    long duration = currentTime - lastUpdateTime;// AlphaP2动画时间
                    lastUpdateTime = currentTime;
                    setLayoutParams(marginLayoutParams);
                    requestLayout();
                }
            });
        }
        mAnimatorP2.removeAllListeners();
        mAnimatorP2.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
            	if(LogUtils.mIsDebug){
            		LogUtils.d(TAG,"startAlphaAnimationP2>>mAnimatorP2.onAnimationStart");
            	}
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {}

            @Override
            public void onAnimationEnd(Animator animation)
            {
            	if(LogUtils.mIsDebug){
            		LogUtils.d(TAG,"startAlphaAnimationP2>>mAnimatorP2.onAnimationEnd");
            		ViewGroup.LayoutParams layoutParams = getLayoutParams();
            		ViewGroup.MarginLayoutParams marginLayoutParams;
            		if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)){
            			marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            		}else { 
            			marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            		}
            		LogUtils.d(TAG,"startAlphaAnimationP2>>mAnimatorP2.onAnimationEnd");
            	}
            	// The cancel path already released the animation and notified the listener in
            	// onAnimationCancel. Returning here prevents a second release and a second report.
            	if(isCanceled){
            		return;
            	}
            	onScreenShotAnimationEnd();
            	//执行动画结束
                if(mListener!=null){
                	mListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0)
            {
            	if(LogUtils.mIsDebug){
            		LogUtils.d(TAG,"startAlphaAnimationP2>>mAnimatorP2.onAnimationCancel");
            	}
            	// Releases first, so the view is already GONE when the listener hears
            	// onAnimationCancel.
            	onScreenShotAnimationEnd();
                if(mListener!=null){
                	mListener.onAnimationCancel();
                }
            }

        });
        mAnimatorP2.setDuration(460).start();
    }

    private void onScreenShotAnimationEnd()
    {
        releaseAnimation(false);
    }

    /**
     * @Description: 释放动画
     */
    public void releaseAnimation(boolean isNeedCancel)
    {
        // Passing true marks the run canceled before calling cancel(). The cancel callbacks then
        // call releaseAnimation(false) themselves and do not chain or double-report. With either
        // value, both animators end up null and the view is GONE.
        if (isNeedCancel)
        {
            isCanceled = true;
            if (mAnimatorP2 != null && mAnimatorP2.isRunning())
            {
                // Stage two is canceled before stage one. Its callback nulls mAnimatorP1, which
                // the null check below then handles.
                mAnimatorP2.cancel();
            }
            if (mAnimatorP1 != null && mAnimatorP1.isRunning())
            {
                mAnimatorP1.cancel();
            }
        }
        // Nulling the fields makes the next startScreenShot build new animators with fresh update
        // listeners.
        mAnimatorP2 = null;
        mAnimatorP1 = null;
        setVisibility(View.GONE);
    }
    
    public boolean isRunning(){
        // Returns true only while both fields are set. During stage one of a run that follows a
        // release, mAnimatorP2 is still null, so this returns false.
        return mAnimatorP1 != null && mAnimatorP2 != null && 
                (mAnimatorP1.isRunning() || mAnimatorP2.isRunning());
    }
    
    /**
     * @Description:设置View全屏
     */
    private void setViewFullScreen()
    {
        // When the view's params are already MarginLayoutParams, they are edited in place, and the
        // requestLayout in startScreenShot applies the new size.
        ViewGroup.LayoutParams lp = getLayoutParams();
        ViewGroup.MarginLayoutParams mlp;
        if (!(lp instanceof ViewGroup.MarginLayoutParams))
            mlp = new ViewGroup.MarginLayoutParams(lp);
        else
            mlp = (ViewGroup.MarginLayoutParams) lp;
        mlp.width = ResourceUtil.getScreenWidth();
        mlp.height = ResourceUtil.getScreenHeight();
        // Clears the margins left by a previous stage two.
        mlp.setMargins(0, 0, 0, 0);
    }
    
    public void setAnimationListener(ScreenShotAnimationListener listener){
    	// The listener may be null; every callback site checks for null before calling it.
    	mListener = listener;
    }

    // Alpha curve in two linear segments split at criticalPoint of the fraction
    private class P2AlphaFloatEvaluator extends FloatEvaluator {
        /**
         * Equals 100/460: the P2 duration as a share of the 460 ms stage-two animator.
         */
        private float criticalPoint = 0.2173913f;
        @Override
        public Float evaluate(float fraction, Number startValue, Number endValue) {
            float p1startFloat = startValue.floatValue();
            // With start 0.5 and end 0: 0.5 + (0 - 0.5) * 0.3 / 0.5 = 0.2, which is the
            // split-point alpha.
            float p2startFloat = startValue.floatValue() + ((endValue.floatValue()-startValue.floatValue())*0.3f/0.5f);
            if(fraction <= criticalPoint){
                // First segment, 0.5 to 0.2. A fraction of 0.1087 is half of criticalPoint, so the
                // alpha is 0.35.
                float p1alpha = p1startFloat + (fraction/criticalPoint) * (p2startFloat - p1startFloat) ;
                return p1alpha;
            }else{
                // Second segment, 0.2 to 0. A fraction of 0.6087 gives (0.6087 - 0.2174) / 0.7826
                // = 0.5, so the alpha is 0.1.
                float p2alpha = p2startFloat + ((fraction-criticalPoint)/(1-criticalPoint)) * (endValue.floatValue() - p2startFloat);
                return p2alpha;
            }
        }
    }
}
