/*
 * Draws a bitmap stretched over the drawable's bounds and clipped to a rounded rectangle, using a
 * clamped bitmap shader on one paint. The corner radius is either the fixed value from
 * setCornerRadius or, in circular mode, half the shorter side of the bounds, worked out at each
 * draw. The two setters switch between these modes.
 */
package com.norlelor.imageprovider.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A bitmap drawn with rounded corners.
 */
public class RoundedBitmapDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private final int density;
    private float cornerRadius;
    private boolean circular;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        this.bitmap = bitmap;
        // Without resources the density is 160 dpi. The intrinsic size is the bitmap scaled to
        // this density, so a 100-pixel-wide bitmap of 160 dpi reports 200 on a 320 dpi display.
        this.density = res != null ? res.getDisplayMetrics().densityDpi : 160;
        if (bitmap != null) {
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // A fixed radius ends circular mode, so whichever setter was called last decides the
        // shape.
        this.circular = false;
        invalidateSelf();
    }

    /** Draws the bitmap as a circle: the corner radius becomes half its shorter side. */
    public void setCircular(boolean circular) {
        if (circular && bitmap != null) {
            setCornerRadius(Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f);
        }
        // This assignment comes after setCornerRadius, which clears the flag; in the other order
        // circular mode would be lost.
        this.circular = circular;
        invalidateSelf();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getScaledWidth(density);
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getScaledHeight(density);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        rect.set(getBounds());
        Matrix matrix = new Matrix();
        // FILL stretches the whole bitmap to the bounds and ignores aspect, so a 200x100 bitmap in
        // 100x100 bounds is squeezed to half width. The shader is non-null here because the
        // constructor sets it whenever the bitmap is non-null.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, Matrix.ScaleToFit.FILL);
        paint.getShader().setLocalMatrix(matrix);
        float radius = circular ? Math.min(rect.width(), rect.height()) / 2f : cornerRadius;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Rounded corners leave transparent pixels, so the drawable reports itself as translucent.
        return PixelFormat.TRANSLUCENT;
    }
}
