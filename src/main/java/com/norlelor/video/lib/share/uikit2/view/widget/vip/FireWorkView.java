/*
 * Plays a burst of six small views that fly outward from fixed horizontal columns, growing, fading
 * and rotating, for three passes, and can also pulse the scale of one outside view alongside them.
 * The constructor inflates and places the children, builds one AnimatorSet per child and hides the
 * view. startAnim shows the view and hooks a listener onto animatorSet1, the master: each master
 * start starts the other sets, and each master end restarts everything until MAX_REPEAT_COUNT
 * passes have played. stopAnim halts the sets and keeps them, while unbindAnim drops them so the
 * next startAnim rebuilds.
 */
package com.norlelor.video.lib.share.uikit2.view.widget.vip;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.concurrent.atomic.AtomicInteger;

public class FireWorkView extends FrameLayout{

    private static final String TAG = "FireWorkView";
    private View anim1;
    private View anim2;
    private View anim3;
    private View anim4;
    private View anim2Mid;
    private View anim3Mid;

    private boolean isRunning = false;

    /**
     * Start columns, applied as translationX, for the four burst views; the two mid views reuse
     * startX2 and startX3.
     */
    private int startX1 = ResourceUtil.getDimen(R.dimen.dimen_40dp);
    private int startX2 = ResourceUtil.getDimen(R.dimen.dimen_93dp);
    private int startX3 = ResourceUtil.getDimen(R.dimen.dimen_147dp);
    private int startX4 = ResourceUtil.getDimen(R.dimen.dimen_200dp);

    /**
     * The outer pair (1, 4) uses offsetX1, offsetY1 and rotationDegree1, while the inner pair and
     * the mid views use offsetX2, offsetY2 and rotationDegree2; signs are set per side, so left
     * views drift left and right views drift right, and all of them move up.
     */
    private int offsetX1 = ResourceUtil.getDimen(R.dimen.dimen_60dp);
    private int offsetX2 = ResourceUtil.getDimen(R.dimen.dimen_65dp);
    private int offsetY1 = ResourceUtil.getDimen(R.dimen.dimen_70dp);
    private int offsetY2 = ResourceUtil.getDimen(R.dimen.dimen_100dp);
    private int rotationDegree1 = 60;
    private int rotationDegree2 = 45;

    /**
     * Milliseconds shared by the builders. With these values each firework set lasts 200 + 1000 +
     * 1000 + 500 = 2700 ms, whatever its extra delay.
     */
    private int durationOfDelay = 200;
    private int durationOfSingleMove = 1000;
    private int durationOfGap = 500;


    /**
     * Passes the master plays before the repeat listener stops restarting it.
     */
    private static final int MAX_REPEAT_COUNT = 3;

    /**
     * animatorSet1 is the master; its listener starts all the others.
     */
    AnimatorSet animatorSet1;
    AnimatorSet animatorSet2;
    AnimatorSet animatorSet3;
    AnimatorSet animatorSet4;
    AnimatorSet animatorSet2Mid;
    AnimatorSet animatorSet3Mid;

    /**
     * Built only if bounceTarget is already set when initAnimatorSet runs; otherwise it stays null
     * and no pulse plays.
     */
    private AnimatorSet bounceAnimator;
    private View bounceTarget;

    /**
     * onEnd comes from stopAnim, unbindAnim or the end of the last pass.
     */
    public interface OnAnimStateListener{
        void onStart();
        void onEnd();
    }

    private  OnAnimStateListener onFireWorkAnimListener;

    public FireWorkView(Context context) {
        this(context, null);
    }

    public FireWorkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FireWorkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Setting each child to its start column up front makes the first frame match the animators'
     * start values; GONE keeps the view hidden until startAnim.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.share_layout_firework_view, this, true);
        anim1 = findViewById(R.id.view_anim1);
        anim2 = findViewById(R.id.view_anim2);
        anim3 = findViewById(R.id.view_anim3);
        anim4 = findViewById(R.id.view_anim4);
        anim2Mid = findViewById(R.id.view_anim2_mid);
        anim3Mid = findViewById(R.id.view_anim3_mid);

        anim1.setTranslationX(startX1);
        anim2.setTranslationX(startX2);
        anim3.setTranslationX(startX3);
        anim4.setTranslationX(startX4);
        anim2Mid.setTranslationX(startX2);
        anim3Mid.setTranslationX(startX3);

        initAnimatorSet();
        setVisibility(View.GONE);
    }

    /**
     * The outer views get an extra 200 ms, so the inner ones launch first. During construction
     * bounceTarget is still null; the only later call comes from startAnim after unbindAnim, which
     * is when a target bound later finally gets its animator.
     */
    private void initAnimatorSet() {
        animatorSet1 = buildFireworkAnimator(anim1, startX1, 0, startX1 - offsetX1, -offsetY1, -rotationDegree1, 200);
        animatorSet2 = buildFireworkAnimator(anim2, startX2, 0, startX2 - offsetX2, -offsetY2, -rotationDegree2);
        animatorSet3 = buildFireworkAnimator(anim3, startX3, 0, startX3 + offsetX2, -offsetY2, rotationDegree2);
        animatorSet4 = buildFireworkAnimator(anim4, startX4, 0, startX4 + offsetX1, -offsetY1, rotationDegree1, 200);

        animatorSet2Mid = buildFireworkMidAnimator(anim2Mid, startX2, 0, startX2 - offsetX2, -offsetY2, -rotationDegree2);
        animatorSet3Mid = buildFireworkMidAnimator(anim3Mid, startX3, 0, startX3 + offsetX2, -offsetY2, rotationDegree2);

        initBounceAnim(bounceTarget);
    }

    /**
     * A call while the master is running is ignored. Each start attaches a new repeat listener, so
     * its pass counter starts again from zero. bounceAnimator is passed as a servant, and that is
     * how the pulse starts on each pass.
     */
    public void startAnim() {
        LogUtils.d(TAG, "startAnim");
        if(animatorSet1 == null) {
            initAnimatorSet();
        }
        if(animatorSet1.isRunning()) {
            return;
        }
        setVisibility(View.VISIBLE);
        setRepeatListener(animatorSet1, animatorSet2, animatorSet3, animatorSet4, animatorSet2Mid, animatorSet3Mid, bounceAnimator);
        animatorSet1.start();
        if(onFireWorkAnimListener != null) {
            onFireWorkAnimListener.onStart();
        }
        isRunning = true;
    }

    /**
     * The master's listeners are removed before end(), because end() on a running set fires
     * onAnimationEnd, which would start another pass. The sets are kept so that startAnim can
     * replay them.
     */
    public void stopAnim() {
        if(animatorSet1 == null) {
            LogUtils.d(TAG, "stopAnim animatorSet1 == null");
            return;
        }
        LogUtils.d(TAG, "stopAnim");
        setVisibility(View.GONE);
        animatorSet1.removeAllListeners();
        animatorSet1.end();
        animatorSet2.end();
        animatorSet3.end();
        animatorSet4.end();
        animatorSet2Mid.end();
        animatorSet3Mid.end();

        animatorSet1.cancel();
        animatorSet2.cancel();
        animatorSet3.cancel();
        animatorSet4.cancel();
        animatorSet2Mid.cancel();
        animatorSet3Mid.cancel();

        stopBounceAnim();
        if(onFireWorkAnimListener != null) {
            onFireWorkAnimListener.onEnd();
        }
        isRunning = false;
    }

    /**
     * Shuts down the same way as stopAnim, then discards the sets and bounceAnimator. startAnim
     * sees animatorSet1 == null and rebuilds them, picking up any bounce target bound since.
     */
    public void unbindAnim() {
        if(animatorSet1 == null) {
            LogUtils.d(TAG, "unbindAnim animatorSet1 == null");
            return;
        }
        LogUtils.d(TAG, "unbindAnim");
        setVisibility(View.GONE);
        animatorSet1.removeAllListeners();
        animatorSet1.end();
        animatorSet2.end();
        animatorSet3.end();
        animatorSet4.end();
        animatorSet2Mid.end();
        animatorSet3Mid.end();

        animatorSet1.cancel();
        animatorSet2.cancel();
        animatorSet3.cancel();
        animatorSet4.cancel();
        animatorSet2Mid.cancel();
        animatorSet3Mid.cancel();
        
        animatorSet1 = null;
        animatorSet2 = null;
        animatorSet3 = null;
        animatorSet4 = null;
        animatorSet2Mid = null;
        animatorSet3Mid = null;

        unbindBounceAnim();
        if(onFireWorkAnimListener != null) {
            onFireWorkAnimListener.onEnd();
        }
        isRunning = false;
    }

    /**
     * Overload with no extra delay, used by the inner pair.
     */
    private AnimatorSet buildFireworkAnimator(View target, float startX, float startY, float endX, float endY, float rotationDegree) {
        return buildFireworkAnimator(target, startX, startY, endX, endY, rotationDegree, 0);
    }

    /**
     * Flies twice and then holds. move1 waits durationOfDelay + delay, move2 repeats the flight at
     * once, and move3 pins the view to its start for durationOfGap - delay, which pays back the
     * extra delay so every set lasts 2700 ms. For anim1, a 200 ms delay gives a 400 ms wait and a
     * 300 ms hold. delay must not exceed durationOfGap, because setDuration rejects a negative
     * value. Alpha stays at 0 after move2, so the view is unseen during the hold.
     */
    private AnimatorSet buildFireworkAnimator(View target, float startX, float startY, float endX, float endY, float rotationDegree, long delay) {
        if(target == null) {
            throw new NullPointerException("FireWorkView # buildFireworkAnimator #  param 'target' can not be null ");
        }
        // Scale reaches 0.8 in the first 30% of a flight, then eases to 1.
        Keyframe k1 = Keyframe.ofFloat(0, 0);
        Keyframe k2 = Keyframe.ofFloat(0.3f, 0.8f);
        Keyframe k3 = Keyframe.ofFloat(1f, 1);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", k1, k2, k3);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", k1, k2, k3);
        PropertyValuesHolder alphaOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", startX, endX);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", startY, endY);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", 0f, rotationDegree);
        ObjectAnimator move1 = ObjectAnimator.ofPropertyValuesHolder(target, alphaOut, rotation, translationX, translationY, scaleX, scaleY);
        move1.setStartDelay(durationOfDelay + delay);
        move1.setDuration(durationOfSingleMove);
        ObjectAnimator move2 = ObjectAnimator.ofPropertyValuesHolder(target, alphaOut, rotation, translationX, translationY, scaleX, scaleY);
        move2.setDuration(durationOfSingleMove);

        //move3 for reset
        PropertyValuesHolder translateXReset = PropertyValuesHolder.ofFloat("translationX", startX, startX);
        PropertyValuesHolder translateYReset = PropertyValuesHolder.ofFloat("translationY", startY, startY);
        ObjectAnimator move3 = ObjectAnimator.ofPropertyValuesHolder(target, translateXReset, translateYReset);
        move3.setDuration(durationOfGap - delay);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(move1, move2, move3);
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }

    /**
     * Flies only once and later than its partner. move0 holds the view at its start for a 200 ms
     * delay plus 500 ms, so the flight runs from 700 to 1700 ms, between the partner's two flights
     * at 200 to 1200 and 1200 to 2200 ms. After 1700 ms the set sits idle until the master
     * restarts it.
     */
    private AnimatorSet buildFireworkMidAnimator(View target, float startX, float startY, float endX, float endY, float rotationDegree) {
        PropertyValuesHolder translateXReset = PropertyValuesHolder.ofFloat("translationX", startX, startX);
        PropertyValuesHolder translateYReset = PropertyValuesHolder.ofFloat("translationY", startY, startY);
        ObjectAnimator move0 = ObjectAnimator.ofPropertyValuesHolder(target, translateXReset, translateYReset);
        move0.setStartDelay(durationOfDelay);
        move0.setDuration(durationOfSingleMove / 2);

        Keyframe k1 = Keyframe.ofFloat(0, 0);
        Keyframe k2 = Keyframe.ofFloat(0.3f, 0.8f);
        Keyframe k3 = Keyframe.ofFloat(1f, 1);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", k1, k2, k3);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", k1, k2, k3);
        PropertyValuesHolder alphaOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", startX, endX);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", startY, endY);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("rotation", 0f, rotationDegree);
        ObjectAnimator move1 = ObjectAnimator.ofPropertyValuesHolder(target, alphaOut, rotation, translationX, translationY, scaleX, scaleY);
        move1.setDuration(durationOfSingleMove);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(move0, move1);
        set.setInterpolator(new DecelerateInterpolator());
        return set;
    }

    /**
     * A null argument keeps the previous target. The target takes effect only the next time
     * initAnimatorSet runs.
     */
    public void bindBounceTarget(View bounceTarget) {
        LogUtils.d(TAG, "bindBounceTarget, bounceTarget == ", bounceTarget);
        if(bounceTarget != null) {
            this.bounceTarget = bounceTarget;
        }
    }

    /**
     * Scale goes 1, 1.15, 1.05, 1.15, 1.05, 1 in 240 ms steps, two pulses over 1200 ms after a 480
     * ms delay, so it ends at 1680 ms, inside the master's 2700 ms pass.
     */
    private void initBounceAnim(View bounceTarget) {
        if(bounceTarget != null) {
            Keyframe k1 = Keyframe.ofFloat(0, 1);
            Keyframe k2 = Keyframe.ofFloat(0.2f, 1.15f);
            Keyframe k3 = Keyframe.ofFloat(0.4f, 1.05f);
            Keyframe k4 = Keyframe.ofFloat(0.6f, 1.15f);
            Keyframe k5 = Keyframe.ofFloat(0.8f, 1.05f);
            Keyframe k6 = Keyframe.ofFloat(1f, 1);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", k1, k2, k3, k4, k5, k6);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", k1, k2, k3, k4, k5, k6);
            ObjectAnimator animatorScale = ObjectAnimator.ofPropertyValuesHolder(bounceTarget, scaleX, scaleY);
            bounceAnimator = new AnimatorSet();
            bounceAnimator.setDuration(1200);
            bounceAnimator.setStartDelay(480);
            bounceAnimator.playTogether(animatorScale);
            bounceAnimator.setInterpolator(new LinearInterpolator());
        }
    }

    private void startBounceAnim() {
        LogUtils.d(TAG, "startBounceAnim");
        if(bounceAnimator != null) {
            bounceAnimator.start();
        }
    }

    /**
     * Unlike unbindBounceAnim, this keeps the animator so the next startAnim can start it again.
     */
    private void stopBounceAnim() {
        LogUtils.d(TAG, "stopBounceAnim");
        if(bounceAnimator != null) {
            bounceAnimator.end();
            bounceAnimator.cancel();
            bounceAnimator.removeAllListeners();
        }
    }

    private void unbindBounceAnim() {
        LogUtils.d(TAG, "unbindBounceAnim");
        if(bounceAnimator != null) {
            bounceAnimator.end();
            bounceAnimator.cancel();
            bounceAnimator.removeAllListeners();
            bounceAnimator = null;
        }
    }
    
    /**
     * Reports the flag that startAnim sets and that stopAnim, unbindAnim or the last pass clears,
     * not the animators' own state.
     */
    public boolean isAnimatorRunning() {
        return isRunning;
    }

    /**
     * Trace with MAX_REPEAT_COUNT 3: the first start sets the counter to 1 and starts the
     * servants. Each end below 3 restarts the master, whose start raises the counter to 2 and then
     * 3. The end at 3 removes the listener, reports onEnd and clears isRunning; the view itself is
     * left VISIBLE.
     */
    private void setRepeatListener(final AnimatorSet masterAnimatorSet, final AnimatorSet ... servantAnimatorSet) {
        if(masterAnimatorSet != null) {
            masterAnimatorSet.removeAllListeners();
            masterAnimatorSet.addListener(new Animator.AnimatorListener() {
                private AtomicInteger currentRepeatCount = new AtomicInteger(0);

                @Override
                public void onAnimationStart(Animator animator) {
                    currentRepeatCount.incrementAndGet();
                    if(servantAnimatorSet != null) {
                        for (AnimatorSet item : servantAnimatorSet) {
                            if(item != null) {
                                item.start();
                            }
                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    LogUtils.d(TAG, "onAnimationEnd ", currentRepeatCount.get());
                    if (currentRepeatCount.get() >= MAX_REPEAT_COUNT) {
                        masterAnimatorSet.removeAllListeners();
                        if(onFireWorkAnimListener != null) {
                            onFireWorkAnimListener.onEnd();
                        }
                        isRunning = false;
                    } else {
                        // This start fires onAnimationStart again, which increments the counter.
                        masterAnimatorSet.start();
                        if(servantAnimatorSet != null) {
                            for (AnimatorSet item : servantAnimatorSet) {
                                if(item != null) {
                                    item.start();
                                }
                            }
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        }
    }

    public void setOnFireWorkAnimListener(OnAnimStateListener onFireWorkAnimListener) {
        this.onFireWorkAnimListener = onFireWorkAnimListener;
    }
}
