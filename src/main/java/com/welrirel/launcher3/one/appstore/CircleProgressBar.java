/*
 * Draws a progress ring sized to the view. Each onDraw derives the stroke width from the current
 * size, draws a translucent full circle, then draws a round-capped arc over it for the progress.
 * setProgress and setPause only store the value and invalidate, so the next draw applies the new
 * sweep and colour.
 */
package com.welrirel.launcher3.one.appstore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download ring over an app tile: the arc shows progress 0..100, drawn grey while paused.
 * Progress -1 means not downloading.
 */
public class CircleProgressBar extends View {
    private int mProgress = -1;
    private boolean mPause;
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setColor(0x66000000);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public boolean getPause() {
        return mPause;
    }

    public void setPause(boolean pause) {
        mPause = pause;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side, but at least 4px: a 96x96 view gets 8px and
        // a 30x30 view gets 4px.
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
        mBackPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(mPause ? Color.LTGRAY : Color.rgb(0x2e, 0xb8, 0xff));
        // Insetting the oval by a full stroke keeps the stroke, which straddles the path, inside
        // the view.
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawOval(mOval, mBackPaint);
        if (mProgress > 0) {
            // The arc starts at -90 degrees (the top) and is capped at 100; progress 25 sweeps
            // 360*25/100 = 90 degrees.
            canvas.drawArc(mOval, -90, 360f * Math.min(mProgress, 100) / 100f, false, mArcPaint);
        }
    }
}
