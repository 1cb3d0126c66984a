/*
 * Draws the image, then a white 2 px stroke on top, either a rectangle or an oval. The stroke is
 * inset by half its width so it stays inside the view, and setShape and setStrokeWidth redraw at
 * once. The view also passes changes of its own visibility to one registered listener.
 */
package com.norlelor.video.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * An image with a stroke around it: shape 0 a rectangle, 1 a circle, any other value no stroke.
 * Tells a listener when its visibility changes.
 */
public class AIRecognizeStrokeImageView extends ImageView {

    public interface IVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at -1, so no stroke is drawn until setShape is called.
     */
    private int mShape = -1;
    private IVisibilityChangedListener mVisibilityChangedListener;

    public AIRecognizeStrokeImageView(Context context) {
        this(context, null);
    }

    public AIRecognizeStrokeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIRecognizeStrokeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(0xFFFFFFFF);
        mStrokePaint.setStrokeWidth(2.0f);
    }

    public void setShape(int shape) {
        mShape = shape;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        mStrokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setOnVisibilityChangedListener(IVisibilityChangedListener listener) {
        mVisibilityChangedListener = listener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own changes are passed on. A change on an ancestor also arrives here,
        // with changedView set to that ancestor, and is ignored.
        if (changedView == this && mVisibilityChangedListener != null) {
            mVisibilityChangedListener.onVisibilityChanged(visibility);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centered on its path, so insetting by half the width keeps all of it
        // inside. A width of 4 puts the edges at 2 and at width-2.
        float half = mStrokePaint.getStrokeWidth() / 2;
        if (mShape == 0) {
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mStrokePaint);
        } else if (mShape == 1) {
            canvas.drawOval(new RectF(half, half, getWidth() - half, getHeight() - half), mStrokePaint);
        }
    }
}
