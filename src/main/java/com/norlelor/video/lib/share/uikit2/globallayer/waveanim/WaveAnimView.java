package com.norlelor.video.lib.share.uikit2.globallayer.waveanim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The ripple drawn around the play button of the focused item: rings grow out of (cx, cy) in the
 * item's wave colour, with the play icon drawn on top. One view lies over the whole window; its
 * locator moves it onto the focused item.
 */
public class WaveAnimView extends View {
    /**
     * What the wave needs from the item it is shown on.
     */
    public interface IItemView {
        float getPlayBtnCenterX();

        float getPlayBtnCenterY();

        boolean enableWaveAnim();

        void hidePlayCuteImage();

        void showPlayCuteImage();

        float getItemScale();

        int getWaveColor();

        Drawable getPlayBtn();
    }

    /**
     * A view that can carry the wave gives its item.
     */
    public interface IWaveAnim {
        IItemView getItemView();
    }

    private static final int RING_COUNT = 2;
    private static final long DURATION = 1500L;

    private final WaveAnimLocator mLocator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCx;
    private float mCy;
    private float mIconScale = 1f;
    private Drawable mPlayIcon;
    private int mWaveColor = Color.WHITE;
    private float mProgress;
    private ValueAnimator mAnimator;

    public WaveAnimView(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        setVisibility(View.GONE);
        mLocator = new WaveAnimLocator(this);
    }

    public WaveAnimLocator getLocator() {
        return mLocator;
    }

    public void setCx(float cx) {
        mCx = cx;
    }

    public void setCy(float cy) {
        mCy = cy;
    }

    public void setIconScale(float iconScale) {
        mIconScale = iconScale;
    }

    public void setmPlayIcon(Drawable playIcon) {
        mPlayIcon = playIcon;
    }

    public void setWaveColor(int waveColor) {
        mWaveColor = waveColor;
    }

    /**
     * Starts the rings; false when there is no play icon to draw them around.
     */
    public boolean startAnim() {
        if (mPlayIcon == null) {
            return false;
        }
        stop();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        return true;
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mProgress = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPlayIcon == null) {
            return;
        }
        int iconW = (int) (mPlayIcon.getIntrinsicWidth() * mIconScale);
        int iconH = (int) (mPlayIcon.getIntrinsicHeight() * mIconScale);
        float baseRadius = Math.max(iconW, iconH) / 2f;
        for (int i = 0; i < RING_COUNT; i++) {
            float p = (mProgress + (float) i / RING_COUNT) % 1f;
            mPaint.setColor(mWaveColor);
            mPaint.setAlpha((int) (255 * (1f - p)));
            mPaint.setStrokeWidth(2f * mIconScale);
            canvas.drawCircle(mCx, mCy, baseRadius * (1f + p), mPaint);
        }
        mPlayIcon.setBounds((int) (mCx - iconW / 2f), (int) (mCy - iconH / 2f), (int) (mCx + iconW / 2f), (int) (mCy + iconH / 2f));
        mPlayIcon.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
