/*
 * A focusable, clickable FrameLayout that stacks four children: a normal background, a focus
 * background shown only while focused, a normal label, and a click label that starts fully
 * transparent. Focus changes swap the focus background and the label colour, and they are
 * forwarded to an optional IAnimationCallBack. A click first notifies the InteractButtonListener
 * and then plays an animation set built on first use, which collapses the focus background, fades
 * out the normal label and pops in the click label; onAnimEnd reports its end. Detaching from the
 * window cancels and drops that set, so the next click rebuilds it.
 */
package com.norlelor.video.player.feature.interact.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norlelor.video.widget.IAnimationCallBack;

/**
 * 交互剧的按钮，性能点包含正常态（焦点态）以及点击态，同时可以创建属于自己的背景及字体
 *
 */
public class InteractButton extends FrameLayout {

    private static final String TAG = "MyInteractButton";

    /**
     * Optional; each focus change reaches it as startAnimation(view, 1, {hasFocus}).
     */
    private IAnimationCallBack mAnimationCallBack;
    private InteractButtonListener mInteractButtonListener;

    /**
     * Built by initAnimation on the first click and set back to null in onDetachedFromWindow, so
     * it is null until a click happens on a newly attached button.
     */
    private AnimatorSet mAnimatorSetTotal;

    private View mNormalStateBg;
    private View mSelectedStateBg;
    private TextView mNormalTextView;
    private TextView mClickdTextView;

    /**
     * mNormalTxtColor and mFocusedTxtColor are read by the focus listener. Both start at 0, which
     * as an ARGB colour is fully transparent, so their setters should run before the button can
     * take focus.
     */
    private int mNormalTxtColor;
    private int mSelectedTxtColor;
    private int mFocusedTxtColor;


    public InteractButton(Context context) {
        super(context);
        init();
    }

    public InteractButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InteractButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Child order fixes draw order, because later children draw on top: the click label lies over
     * the normal label, and both lie over the two backgrounds. Every child fills the button.
     */
    private void init() {
        setFocusable(true);
        setClickable(true);

        mNormalStateBg = new View(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mNormalStateBg, layoutParams);

        mSelectedStateBg = new View(getContext());
        mSelectedStateBg.setVisibility(View.GONE);
        addView(mSelectedStateBg, layoutParams);

        mNormalTextView = new TextView(getContext());
        mNormalTextView.setGravity(Gravity.CENTER);
        addView(mNormalTextView, layoutParams);

        mClickdTextView = new TextView(getContext());
        mClickdTextView.setGravity(Gravity.CENTER);
        addView(mClickdTextView, layoutParams);
        // Kept at alpha 0 rather than hidden, so the click animation can reveal it through alpha
        // and scale alone.
        mClickdTextView.setAlpha(0f);

        // onFocusChange
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.e(TAG, "onFocusChange");
                // Gaining focus shows the focus background at full alpha and switches the normal
                // label to the focused colour. Losing focus hides that background and restores the
                // stored normal colour.
                if (hasFocus) {
                    mSelectedStateBg.setVisibility(View.VISIBLE);
                    mSelectedStateBg.setAlpha(1.0f);
                    mNormalTextView.setTextColor(mFocusedTxtColor);
                } else {
                    mSelectedStateBg.setVisibility(View.GONE);
                    mNormalTextView.setTextColor(mNormalTxtColor);
                }
                // The callback gets the view, the code 1, and a one-element array holding the
                // boxed focus flag.
                if (mAnimationCallBack != null) {
                    Object[] objects = new Object[1];
                    objects[0] = hasFocus;
                    mAnimationCallBack.startAnimation(v, 1, objects);
                }

            }
        });

        //onClick
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick");
                // A click that arrives while the set is still running is still reported to onClick
                // but does not restart the animation. So onAnimEnd fires once per run, not once
                // per click.
                if (mInteractButtonListener != null) {
                    mInteractButtonListener.onClick(v);
                }
                // Lazy creation also covers the first click after onDetachedFromWindow has cleared
                // the set.
                if (mAnimatorSetTotal == null) {
                    initAnimation();
                }
                if (!mAnimatorSetTotal.isRunning()) {
                    mAnimatorSetTotal.start();
                }
            }
        });
    }

    //初始化动画集
    private void initAnimation() {
        // cover动画，mSelectedStateBg
        //x 1-》0
        PropertyValuesHolder pvhScaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        // The focus background collapses horizontally to zero width over 400 ms.
        ObjectAnimator animatorCoverView = ObjectAnimator.ofPropertyValuesHolder(mSelectedStateBg, pvhScaleX1);
        animatorCoverView.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorCoverView.setDuration(400);

        // mNormalTextView 动画
        // alpha 1-》0
        ObjectAnimator animatorTvNormal = ObjectAnimator.ofFloat(mNormalTextView, "alpha", 1.0f, 0.0f);
        // The normal label fades out during the first 200 ms, while the background is still
        // collapsing.
        animatorTvNormal.setDuration(200);

        // TextView Cover 动画
        // s 0-》1
        PropertyValuesHolder pvhScaleX2 = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.0f);
        PropertyValuesHolder pvhScaleY2 = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.0f);
        // alpha 0 -》 1（0-10%）-》1 (10%-100%)
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(0.1f, 1f);
        Keyframe kf2 = Keyframe.ofFloat(1f, 1f);
        // Alpha keyframes are 0 at fraction 0, 1 at fraction 0.1 and 1 at fraction 1. With a 500
        // ms duration, the click label becomes opaque within roughly its first 50 ms and then
        // stays opaque while it scales.
        PropertyValuesHolder pvhAlpha2 = PropertyValuesHolder.ofKeyframe("alpha", kf0, kf1, kf2);
        ObjectAnimator animatorTvCover = ObjectAnimator.ofPropertyValuesHolder(mClickdTextView, pvhScaleX2, pvhScaleY2, pvhAlpha2);
        animatorTvCover.setInterpolator(new OvershootInterpolator());
        // A 400 ms delay makes the click label grow only after the background collapse ends, so
        // the whole set lasts 400 + 500 = 900 ms. OvershootInterpolator lets the scale pass 1
        // briefly before settling.
        animatorTvCover.setStartDelay(400);
        animatorTvCover.setDuration(500);

        //组合动画集
        mAnimatorSetTotal = new AnimatorSet();
        mAnimatorSetTotal.playTogether(animatorCoverView, animatorTvNormal, animatorTvCover);
        // AnimatorSet also calls onAnimationEnd after cancel(), so any cancellation that leaves
        // this listener attached would report onAnimEnd too.
        mAnimatorSetTotal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mInteractButtonListener != null) {
                    mInteractButtonListener.onAnimEnd();
                }
                Log.e(TAG, "onAnimationEnd");
            }
        });

    }

    public void setNormalStateBg(Drawable drawable) {
        mNormalStateBg.setBackgroundDrawable(drawable);
    }

    public void setSelectedStateBg(Drawable drawable) {
        mSelectedStateBg.setBackgroundDrawable(drawable);
    }

    public void setNormalTxt(String normalTxt) {
        mNormalTextView.setText(normalTxt);
    }

    public void setClickTxt(String clickTxt) {
        mClickdTextView.setText(clickTxt);
    }

    /**
     * Applies the colour now and also stores it as the colour restored whenever focus is lost.
     */
    public void setNormalTxtColor(int normalTxtColor) {
        mNormalTextView.setTextColor(normalTxtColor);
        this.mNormalTxtColor = normalTxtColor;
    }

    /**
     * Colour of the click label, applied immediately to that label.
     */
    public void setSelectedTxtColor(int selectedTxtColor) {
        mClickdTextView.setTextColor(selectedTxtColor);
        this.mSelectedTxtColor = selectedTxtColor;
    }

    /**
     * Only stored; it takes effect on the next focus gain.
     */
    public void setFocusedTxtColor(int focusedTxtColor) {
        this.mFocusedTxtColor = focusedTxtColor;
    }

    public void setInteractClickListener(InteractButtonListener interactButtonListener) {
        this.mInteractButtonListener = interactButtonListener;
    }

    public void setAnimationCallBack(IAnimationCallBack animationCallBack) {
        mAnimationCallBack = animationCallBack;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed before cancel so that the cancellation's end callback never
        // reaches onAnimEnd. Nulling the set makes the next click rebuild it.
        if (mAnimatorSetTotal != null) {
            mAnimatorSetTotal.removeAllListeners();
            mAnimatorSetTotal.cancel();
            mAnimatorSetTotal = null;
        }
    }

    /**
     * The size is in raw pixels and goes to both labels, so the click label covers the normal one
     * at the same size.
     */
    public void setTextSize(float size) {
        mNormalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        mClickdTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }




}
