/*
 * A horizontally centred layout holding one AI button. The button forwards clicks to the bound
 * presenter, and swaps its background and zooms when focus changes. It shakes when down or right
 * is pressed while it has focus. Those key-down events are consumed in dispatchKeyEvent, so they
 * never reach the default dispatch. Each shake direction is limited to once per 500 ms by its own
 * timestamp. The presenter is set in onBind and onShow and cleared in onUnbind.
 */
package com.norlelor.video.lib.share.uikit2.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.common.configs.AppClientUtils;
import com.norlelor.video.lib.share.uikit2.contract.AILookButtomItemContract;
import com.norlelor.video.lib.share.utils.AnimationUtil;
import com.norlelor.video.lib.share.utils.ResourceUtil;

/**
 * 底部ai按钮
 */

public class AILookButtomView extends LinearLayout
        implements IViewLifecycle<AILookButtomItemContract.Presenter>, View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Set in initView from the inflated layout. dispatchKeyEvent dereferences it, so the layout
     * must contain this id.
     */
    private View mAiButton;
    private AILookButtomItemContract.Presenter mPresenter;

    /**
     * Last start times on the AnimationUtils clock. Both start at 0, so the first shake in each
     * direction always plays.
     */
    private long mLastSpringBackAnimationTime;
    private long mLastXSpringBackAnimationTime;

    private Context mContext;

    public AILookButtomView(Context context) {
        this(context, null);
    }

    public AILookButtomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AILookButtomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.share_ailook_bottom, this, true);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mAiButton = findViewById(R.id.ailook_bottom_button);
        mAiButton.setOnFocusChangeListener(this);
        mAiButton.setOnClickListener(this);

        // The layout itself can take focus. FOCUS_AFTER_DESCENDANTS gives the button first claim,
        // so the layout keeps focus only when no child takes it.
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }

    @Override
    public void onClick(View view) {
        // Clicks before onBind or after onUnbind are dropped.
        if (mPresenter != null) {
            mPresenter.onClick(view);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focused and normal backgrounds are swapped on every focus change, so they stay in step
        // with the zoom.
        updateButtonBg(view, hasFocus);
        AnimationUtil.zoomAnimation(view, hasFocus, 1.10f, 300, false);
    }

    private void updateButtonBg(View view, boolean focus) {
        Drawable bg;
        if (focus) {
            bg = ResourceUtil.getDrawable(R.drawable.share_ailook_bottom_img_focused);
        } else {
            bg = ResourceUtil.getDrawable(R.drawable.share_ailook_bottom_img_normal);
        }
        AppClientUtils.setBackgroundDrawable(view, bg);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only when the button holds focus can a key be consumed here; otherwise every event goes
        // to the default dispatch.
        if (mAiButton.hasFocus() && dealWithSpringBackAnimation(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private boolean dealWithSpringBackAnimation(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only key-down is checked. The matching key-up returns false and reaches
        // super.dispatchKeyEvent.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            startSpringBackAnimation(mAiButton);
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            startXSpringBackAnimation(mAiButton);
            return true;
        }
        return false;
    }


    private void startSpringBackAnimation(View targetView) {
        // Example: last shake at 1000 ms and a press at 1400 gives a gap of 400, so no animation
        // plays. The key is still consumed by the caller. A press at 1501 plays it.
        if (AnimationUtils.currentAnimationTimeMillis() - mLastSpringBackAnimationTime > 500) {
            Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.share_shake_y);
            targetView.startAnimation(shake);
            mLastSpringBackAnimationTime = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    private void startXSpringBackAnimation(View targetView) {
        if (AnimationUtils.currentAnimationTimeMillis() - mLastXSpringBackAnimationTime > 500) {
            Animation shake = AnimationUtils.loadAnimation(mContext, R.anim.share_shake);
            targetView.startAnimation(shake);
            mLastXSpringBackAnimationTime = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    @Override
    public void onBind(AILookButtomItemContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onUnbind(AILookButtomItemContract.Presenter presenter) {
        mPresenter = null;
    }

    @Override
    public void onShow(AILookButtomItemContract.Presenter presenter) {
        // The presenter is reassigned here as well, so clicks still reach a presenter that was
        // shown without a bind.
        mPresenter = presenter;
    }

    /**
     * The presenter is kept while hidden; only onUnbind clears it.
     */
    @Override
    public void onHide(AILookButtomItemContract.Presenter presenter) {
    }

}
