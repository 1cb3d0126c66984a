/*
 * Draws an ImageView's content clipped to a rounded rectangle the size of the whole view, using
 * the radius set through setCornerRadius. The path and rectangle are kept as fields and reset on
 * each draw, so no objects are allocated while drawing.
 */
package com.norlelor.video.lib.share.common.widget.roundedimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose corners are rounded (clipped) by a radius.
 */
public class RoundedImageView extends ImageView {
    private float mCornerRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCornerRadius(float radius) {
        mCornerRadius = radius;
        // Redraws so that the new radius takes effect at once.
        invalidate();
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    /** Shows a bitmap (a loaded image), wrapped in a drawable of this view's resources. */
    public void setImageBitmapWrapper(Bitmap bitmap) {
        // A null bitmap clears the image.
        setImageDrawable(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative radius draws normally, with no clip.
        if (mCornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The rectangle covers the full view bounds, padding included; for example, a 200×100 view
        // with radius 12 gets 12-pixel corners on its outer edge.
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        // Saving and restoring limits the clip to this view's own content, so drawing that follows
        // is not cut.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
