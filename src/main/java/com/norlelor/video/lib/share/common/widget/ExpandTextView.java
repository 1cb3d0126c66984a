/*
 * A checked text view whose measured text width can be shrunk to a fraction, mExpandX, and
 * animated between fractions by startExpandText, plus a scale-and-fade pulse on its left compound
 * drawable. setCompoundDrawables wraps the left drawable in one reused DrawableWrapperObject, and
 * animLeftIcon's animators target that wrapper, so the pulse does nothing until a left drawable
 * has been set. While attached under an ExpandLinearLayout the parent is recorded, and width or
 * text changes are reported to it through requestExpandLayout. Detaching clears that parent and
 * cancels both animations. The view listens to its own animators and restores full width, or the
 * icon's scale and alpha, when one is cancelled.
 */
package com.norlelor.video.lib.share.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.norlelor.video.lib.share.common.widget.checkable.CheckedTextView;
import com.norlelor.video.lib.share.data.ui.IFocusChoseListener;

@Keep
public class ExpandTextView extends CheckedTextView implements Animator.AnimatorListener {

    /**
     * Float property over expandX for animators that take a Property object; its setter goes
     * through setExpandX, so layout is requested the same way as with the string-named animator in
     * startExpandText.
     */
    public static final Property<ExpandTextView, Float> EXPAND_X = new FloatProperty<ExpandTextView>("expandX") {
        @Override
        public void setValue(ExpandTextView object, float value) {
            object.setExpandX(value);
        }

        @Override
        public Float get(ExpandTextView object) {
            return object.getExpandX();
        }
    };

    private final String TAG = "ExpandTextView";

    protected boolean mIsAttachedToWindow;
    private IFocusChoseListener mFocusChoseListener;
    private ExpandLinearLayout mExpandLayout;
    /**
     * Fraction of the text part's width kept by onMeasure; 1 or more leaves the measured width
     * unchanged.
     */
    private float mExpandX = 1f;
    protected DrawableWrapperObject mDrawableObject;
    protected ObjectAnimator mExpandAnimator;
    protected AnimatorSet mAnimatorSetLeftIcon;
    /**
     * Only stored and returned by its accessors; nothing in this class branches on it.
     */
    protected boolean mExpandEnabled = false;

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setFocusChoseListener(IFocusChoseListener listener) {
        this.mFocusChoseListener = listener;
    }

    public boolean choseFocus() {
        // Returns false when no listener is set, otherwise whatever the listener answers.
        return mFocusChoseListener == null ? false : mFocusChoseListener.onChoseFocus();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!(mExpandX >= 1f)) {
            // Paddings and compound drawables keep their size; only the text part is scaled by mExpandX.
            int noExpandWidth = getPaddingLeft() + getPaddingRight();
            // Compound padding minus padding minus drawable padding leaves the drawable's own
            // width. With no drawable on that side the difference is minus the drawable padding,
            // which max clamps to 0. Example: padding 10, a 20px icon and drawable padding 4 give
            // compound padding 34, so 20 is added; the drawable padding itself stays in the scaled
            // part.
            noExpandWidth += Math.max(0, getCompoundPaddingLeft() - getPaddingLeft() - getCompoundDrawablePadding());
            noExpandWidth += Math.max(0, getCompoundPaddingRight() - getPaddingRight() - getCompoundDrawablePadding());
            int expandWidth = getMeasuredWidth() - noExpandWidth;
            // Rounds to nearest: measured 200, fixed part 40 and mExpandX 0.5 give 40 + 160 × 0.5
            // + 0.5 = 120.5, cast to 120. The height is kept.
            setMeasuredDimension((int) (noExpandWidth + expandWidth * mExpandX + 0.5),
                    getMeasuredHeight());
        }
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top,
                                     @Nullable Drawable right, @Nullable Drawable bottom) {
        if (left != null) {
            // One wrapper is created on first use and afterwards only retargeted, so icon
            // animators keep pointing at the object actually drawn.
            if (mDrawableObject == null) {
                mDrawableObject = new DrawableWrapperObject(left);
            }
            mDrawableObject.setDrawable(left);
        }

        // A null left drawable passes null, but the wrapper is kept for the next left drawable.
        super.setCompoundDrawables(left != null ? mDrawableObject : null, top, right, bottom);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttachedToWindow = true;
        // Only an ExpandLinearLayout parent is recorded; under any other parent, setExpandX falls
        // back to requestLayout and setText sends no extra notice.
        if (getParent() instanceof ExpandLinearLayout) {
            mExpandLayout = (ExpandLinearLayout) getParent();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttachedToWindow = false;
        // Listeners are removed before cancelling, so onAnimationCancel does not run here and
        // mExpandX keeps its last animated value.
        stopAllAnimation();
        mExpandLayout = null;
    }

    public void startExpandText(float start, float end, long duration, long startDelay,
                                Animator.AnimatorListener listener) {
        // A running expand animation wins: the call returns and its arguments are ignored. An idle
        // or finished animator loses its listeners before cancel, so onAnimationCancel does not
        // reset the width.
        if (mExpandAnimator != null) {
            if (mExpandAnimator.isRunning()) {
                return;
            }
            mExpandAnimator.removeAllListeners();
            mExpandAnimator.cancel();
        }

        // The animator finds setExpandX by the name expandX at run time, so renaming those
        // accessors breaks it without a compile error.
        mExpandAnimator = ObjectAnimator.ofFloat(this, "expandX", start, end);
        mExpandAnimator.setInterpolator(new DecelerateInterpolator());
        mExpandAnimator.setDuration(duration);
        mExpandAnimator.setStartDelay(startDelay);
        mExpandAnimator.addListener(this);
        if (listener != null) {
            mExpandAnimator.addListener(listener);
        }
        mExpandAnimator.start();
    }

    public void stopExpandText() {
        if (mExpandAnimator != null) {
            mExpandAnimator.cancel();
        }
        // Cancel still reaches onAnimationCancel, which sets 1 when attached; this call also
        // covers the detached case and the case with no animator.
        setExpandX(1f);
    }

    public void animLeftIcon(long duration, long startDelay, Animator.AnimatorListener listener) {
        if (mDrawableObject != null) {
            if (mAnimatorSetLeftIcon != null) {
                if (mAnimatorSetLeftIcon.isRunning()) {
                    return;
                }
                mAnimatorSetLeftIcon.removeAllListeners();
                mAnimatorSetLeftIcon.cancel();
            }

            // Scale runs 0.8, 1.2, 1 and alpha 0.7 to 1 together. The names resolve at run time to
            // setObjScaleX, setObjScaleY and setObjAlpha on the wrapper.
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(mDrawableObject, "objScaleX", 0.8f, 1.2f, 1f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(mDrawableObject, "objScaleY", 0.8f, 1.2f, 1f);
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(mDrawableObject, "objAlpha", 0.7f, 1f);

            mAnimatorSetLeftIcon = new AnimatorSet();
            mAnimatorSetLeftIcon.play(animatorX).with(animatorY).with(animatorAlpha);
            mAnimatorSetLeftIcon.setDuration(duration);
            mAnimatorSetLeftIcon.setStartDelay(startDelay);
            mAnimatorSetLeftIcon.addListener(this);
            if (listener != null) {
                mAnimatorSetLeftIcon.addListener(listener);
            }
            mAnimatorSetLeftIcon.start();
        }
    }

    @SuppressWarnings("unused")
    public boolean isExpandEnabled() {
        return mExpandEnabled;
    }

    public void setExpandEnabled(boolean expandEnabled) {
        mExpandEnabled = expandEnabled;
    }


    @SuppressWarnings("unused")
    public float getExpandX() {
        return mExpandX;
    }

    @SuppressWarnings("unused")
    public void setExpandX(float expandX) {

        mExpandX = expandX;

        // When attached inside an ExpandLinearLayout, forceLayout marks only this view for
        // remeasure and the parent is asked through requestExpandLayout; otherwise the normal
        // requestLayout walk up the tree is used.
        if (mExpandLayout != null && mIsAttachedToWindow) {
            forceLayout();
            mExpandLayout.requestExpandLayout();
        } else {
            requestLayout();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (!mIsAttachedToWindow) {
            return;
        }
        // Matched by identity, so only the current animators reset state; a replaced animator had
        // its listeners removed before its cancel.
        if (animation == mExpandAnimator) {
            setExpandX(1f);
        } else if (animation == mAnimatorSetLeftIcon && mDrawableObject != null) {
            mDrawableObject.setObjScaleX(1f);
            mDrawableObject.setObjScaleY(1f);
            mDrawableObject.setObjAlpha(1f);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public void getTextRect(Rect rect) {
        Layout layout = getLayout();
        if (layout == null) {
            // Before the text is laid out, the caller gets an empty rect.
            rect.setEmpty();
        } else {
            // The rect covers the laid-out text, starting after the left compound padding and
            // centred vertically: view height 60 and text height 40 give a top of 10.
            rect.set(0, 0, layout.getWidth(), layout.getHeight());
            rect.offset(getCompoundPaddingLeft(),
                    (getHeight() - rect.height()) / 2);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // New text can change the measured width, so the parent is told even when mExpandX is
        // unchanged.
        if (mExpandLayout != null && mIsAttachedToWindow) {
            mExpandLayout.requestExpandLayout();
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * Both fields are nulled, so the next start builds fresh animators instead of reusing
     * cancelled ones.
     */
    public void stopAllAnimation() {
        if (mAnimatorSetLeftIcon != null) {
            mAnimatorSetLeftIcon.removeAllListeners();
            mAnimatorSetLeftIcon.cancel();
            mAnimatorSetLeftIcon = null;
        }
        if (mExpandAnimator != null) {
            mExpandAnimator.removeAllListeners();
            mExpandAnimator.cancel();
            mExpandAnimator = null;
        }
    }
}
