/*
 * Shows a loading spinner: a FrameLayout holding one ImageView that an endlessly repeating
 * ObjectAnimator rotates. The image is only built by init() or by the loadingType constructor when
 * given an Activity, and both paths set mIsInit; until then the start and stop tasks do nothing.
 * Visibility changes and window attach or detach drive start() and stop(). Each of those removes
 * the other's pending task, so the most recent request decides whether the spinner runs.
 */
package com.norlelor.video.lib.share.common.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.helper.GalaViewCompatHelper;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProgressBarGlobal extends FrameLayout{
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingType{}
    private static final String TAG = "LoadingGlobalView";
    public static final int LOADING_BIG = 0;
    public static final int LOADING_SMALL = 1;
    @LoadingType
    private int mLoadingType = LOADING_SMALL;
    private Context mContext = null;
    private ObjectAnimator loadingAnimator = null;
    private ImageView mIv;
    boolean mIsInit = false;

    /**
     * Runs only after initialization and while isShown() holds, meaning this view and every
     * ancestor are visible and attached. The animator is created on the first successful run, and
     * a started animator is not restarted.
     */
    private final Runnable TASK_START = new Runnable() {
        @Override
        public void run() {
            if (mIsInit && ProgressBarGlobal.this.isShown()) {
                if(loadingAnimator == null) {
                    initLoading();
                }
            if (!loadingAnimator.isStarted()){
                LogUtils.d(TAG,"start.");
                loadingAnimator.start();
                }
            }
        }
    };

    /**
     * Does nothing if the animator was never created, so stopping before any start is harmless.
     */
    private final Runnable TASK_STOP = new Runnable() {
        @Override
        public void run() {
            if (mIsInit && loadingAnimator != null) {
                LogUtils.d(TAG, "stop.");
                loadingAnimator.cancel();
            }
        }
    };

    /**
     * 使用前必须调用init()
     **/
    public ProgressBarGlobal(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public ProgressBarGlobal(@NonNull Context context, @LoadingType int loadingType) {
        super(context);
        LogUtils.d(TAG, "init.");
        // With a non-Activity context the image is not built and mIsInit stays false, so init()
        // must still be called.
        if(context instanceof Activity){
            this.mContext = context;
            mLoadingType = loadingType;
            initView();
        }else{
            this.mContext = context;
            LogUtils.d(TAG, "context should be actvity");
        }

    }

    public ProgressBarGlobal(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ProgressBarGlobal(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * 使用前必须调用进行初始化
     *
     * @param loadingType 初始化loading的大小
     */
    public void init(@LoadingType int loadingType) {
        LogUtils.d(TAG, "init.");
        mLoadingType = loadingType;
        initView();
    }

    private void initView() {
        mIsInit = true;
        LogUtils.d(TAG, "initView.");
        setBackgroundResource(R.color.transparent);
        // LOADING_SMALL gives a 47dp square, and any other value gives 67dp.
        int width = mLoadingType == LOADING_SMALL ?
                ResourceUtil.getDimen(R.dimen.dimen_47dp) :
                ResourceUtil.getDimen(R.dimen.dimen_67dp);
        int height = mLoadingType == LOADING_SMALL ?
                ResourceUtil.getDimen(R.dimen.dimen_47dp) :
                ResourceUtil.getDimen(R.dimen.dimen_67dp);
        // Calling init() again reuses the existing image and only resizes it, so no second
        // ImageView is added.
        if (mIv == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            mIv = new ImageView(mContext);
            mIv.setImageResource(R.drawable.loading_global);
            addView(mIv, params);
        } else {
            ViewGroup.LayoutParams params = mIv.getLayoutParams();
            params.width = width;
            params.height = width;
            mIv.setLayoutParams(params);
        }
    }

    private void initLoading() {
        // Turns from 0 to 359 degrees every 700 ms at constant speed. Stopping at 359 means the
        // wrap back to 0 on each repeat does not show the same angle twice.
        loadingAnimator = ObjectAnimator.ofFloat(mIv, "rotation", 0, 359f);
        loadingAnimator.setDuration(700);
        loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        loadingAnimator.setInterpolator(new LinearInterpolator());
    }

    public void start() {
        // 仅仅由visibility= visible 触发
        ProgressBarGlobal.this.removeCallbacks(TASK_STOP);
        GalaViewCompatHelper.post(ProgressBarGlobal.this, TASK_START);
    }

    public void stop() {
        // 仅仅由visibility = gone|invisible 触发的
        ProgressBarGlobal.this.removeCallbacks(TASK_START);
        GalaViewCompatHelper.post(ProgressBarGlobal.this, TASK_STOP);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.d(TAG,"detached from window.");
        // Runs the stop task at once instead of posting it, and drops any queued start, so nothing
        // keeps animating after detach.
        ProgressBarGlobal.this.removeCallbacks(TASK_START);
        TASK_STOP.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d(TAG,"attached from window.");
        // A queued stop would otherwise cancel this start. The isShown() check inside the task
        // still blocks it if the view is hidden.
        ProgressBarGlobal.this.removeCallbacks(TASK_STOP);
        TASK_START.run();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        LogUtils.d(TAG, "visibility changed to =", visibility);
        // changedView may be an ancestor. GONE and INVISIBLE both stop the spinner.
        if (visibility == View.VISIBLE) {
            start();
        } else {
            stop();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
