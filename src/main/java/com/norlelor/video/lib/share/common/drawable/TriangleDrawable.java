/*
 * Draws a filled triangle in one color, with its base along the bottom edge and its apex at the
 * top center of the bounds. The path is rebuilt on each bounds change and only painted in draw, so
 * the gradient's own fill is never drawn.
 */
package com.norlelor.video.lib.share.common.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;

public class TriangleDrawable extends GradientDrawable {
    private static final String TAG = "TriangleDrawable";

    private final Path mPath = new Path();
    private final Rect mTmpRect = new Rect();
    private final Paint mPaint;

    public TriangleDrawable(int color) {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        // Clearing first keeps the insets at zero when no padding is set. Example: bounds
        // 0,0,100,50 with no padding give the points (0,50), (50,0) and (100,50).
        mTmpRect.setEmpty();
        getPadding(mTmpRect);
        mPath.reset();
        mPath.moveTo(bounds.left + mTmpRect.left, bounds.bottom - mTmpRect.bottom);
        mPath.lineTo(bounds.centerX(), bounds.top + mTmpRect.top);
        mPath.lineTo(bounds.right - mTmpRect.right, bounds.bottom - mTmpRect.bottom);
        mPath.close();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        return super.onStateChange(stateSet);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }
}
