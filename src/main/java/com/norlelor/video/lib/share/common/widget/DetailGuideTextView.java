/*
 * Extends ExpandTextView with a delayed guide sequence and an attach/detach callback.
 * playImageAnimator posts the left-icon animation after a delay; when that animation ends, the
 * text expands, and only then is zooming re-enabled and the caller notified. The attach listener
 * is told of each attach and detach and is dropped on detach.
 */
package com.norlelor.video.lib.share.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class DetailGuideTextView extends ExpandTextView {

    private static final String TAG = "DetailGuideTextView";

    public DetailGuideTextView(final Context context) {
        super(context);
    }

    public DetailGuideTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailGuideTextView(final Context context, final AttributeSet attrs,
                               final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailGuideTextView(final Context context, final AttributeSet attrs, final int defStyleAttr,
                               final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Cleared on detach, so a view reattached later reports nothing until a listener is set again.
     */
    private OnAttachedToWindowListener mOnAttachedToWindowListener;

    /**
     * 播放全局引导动画的监听
     */
    public interface FirstGuideAnimationListener {
        void onAnimationFinish();
    }

    /**
     * 视图挂载到窗口或从窗口移除时的监听
     */
    public interface OnAttachedToWindowListener {
        void onAttachedToWindow(boolean attach);
    }

    public void setOnAttachedToWindowListener(final OnAttachedToWindowListener onAttachedToWindowListener) {
        mOnAttachedToWindowListener = onAttachedToWindowListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mOnAttachedToWindowListener) {
            mOnAttachedToWindowListener.onAttachedToWindow(false);
        }
        mOnAttachedToWindowListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != mOnAttachedToWindowListener) {
            mOnAttachedToWindowListener.onAttachedToWindow(true);
        }
    }

    /**
     * 延时播放引导动画：先播放左图标动画，再展开文字
     */
    public void playImageAnimator(final long delayTime, final FirstGuideAnimationListener listener) {
        // The sequence starts only after delayTime milliseconds have passed.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                animLeftIcon(600L, 0L, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(final Animator animation) {
                        super.onAnimationStart(animation);
                        // Expansion is enabled and reset to 0 as the icon starts, so the text
                        // begins collapsed as the view becomes visible.
                        setExpandEnabled(true);
                        setExpandX(0.0f);
                        setVisibility(View.VISIBLE);
                        setZoomEnabled(false);  // 引导动画结束前不响应缩放
                        requestFocus();
                    }

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        // If expansion was disabled while the icon animated, the text does not
                        // expand, zoom stays disabled and the listener is never called.
                        if (isExpandEnabled()) {
                            // Expands from 0 to 1 over 400 ms with no delay.
                            startExpandText(0.0f, 1.0f, 400L, 0L, new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(final Animator animation) {
                                    super.onAnimationEnd(animation);
                                    setZoomEnabled(true);
                                    if (null != listener) {
                                        listener.onAnimationFinish();
                                    }
                                }
                            });

                        }

                    }
                });
            }
        }, delayTime);

    }

    /**
     * Volatile, so a change made on one thread is seen by readers on other threads.
     */
    private volatile boolean mZoomEnabled = true;

    public boolean isZoomEnabled() {
        return mZoomEnabled;
    }

    public void setZoomEnabled(final boolean zoomEnabled) {
        mZoomEnabled = zoomEnabled;
    }
}
