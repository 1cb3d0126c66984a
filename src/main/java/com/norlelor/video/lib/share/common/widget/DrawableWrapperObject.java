/*
 * Wraps a drawable and exposes its width, height, alpha and x/y scale as plain properties, and
 * each setter at once recomputes the drawable's alpha or bounds. The static Property objects let
 * property animators drive these values by name. Bounds are rebuilt from the stored size, the
 * padding cleared in init, and the scale, applied about the centre of the unscaled rectangle.
 */
package com.norlelor.video.lib.share.common.widget;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.util.FloatProperty;
import android.util.IntProperty;
import android.util.Property;

@Keep
public class DrawableWrapperObject extends DrawableWrapperCompat {

    /**
     * Drives objAlpha, where 0 is transparent and 1 is opaque.
     */
    public final static Property<DrawableWrapperObject, Float> ALPHA = new FloatProperty<DrawableWrapperObject>("objAlpha") {
        @Override
        public void setValue(DrawableWrapperObject object, float value) {
            object.setObjAlpha(value);
        }

        @Override
        public Float get(DrawableWrapperObject object) {
            return object.getObjAlpha();
        }
    };

    public final static Property<DrawableWrapperObject, Float> SCALE_X = new FloatProperty<DrawableWrapperObject>("objScaleX") {
        @Override
        public void setValue(DrawableWrapperObject object, float value) {
            object.setObjScaleX(value);
        }

        @Override
        public Float get(DrawableWrapperObject object) {
            return object.getObjScaleX();
        }
    };

    public final static Property<DrawableWrapperObject, Float> SCALE_Y = new FloatProperty<DrawableWrapperObject>("objScaleY") {
        @Override
        public void setValue(DrawableWrapperObject object, float value) {
            object.setObjScaleY(value);
        }

        @Override
        public Float get(DrawableWrapperObject object) {
            return object.getObjScaleY();
        }
    };
    /**
     * Works on any Drawable by setting its level directly; DetailLoadingDrawable turns that level
     * into its fill fraction.
     */
    public final static Property<Drawable, Integer> LEVEL = new IntProperty<Drawable>("level") {
        @Override
        public void setValue(Drawable object, int value) {
            object.setLevel(value);
        }

        @Override
        public Integer get(Drawable object) {
            return object.getLevel();
        }
    };
    private final String TAG = "DrawableWrapperObject";
    private int mObjWidth;
    private int mObjHeight;
    private float mObjAlpha;
    private float mObjScaleX;
    private float mObjScaleY;
    private final RectF mObjBounds;
    private final Rect mObjPadding;

    private final Matrix mObjMatrix;

    /**
     * Alpha and both scales start at 1 before init, so the first bounds equal the stored size.
     */
    public DrawableWrapperObject(@NonNull Drawable dr) {
        super(dr);
        mObjAlpha = 1.0f;
        mObjScaleX = 1.0f;
        mObjScaleY = 1.0f;
        mObjBounds = new RectF();
        mObjPadding = new Rect();
        mObjMatrix = new Matrix();
        init();
    }

    /**
     * Non-empty existing bounds take priority over the intrinsic size. A drawable without an
     * intrinsic size reports -1, which then becomes the stored width or height.
     */
    protected void init() {
        if (getDrawable() == null)
            return;
        Drawable drawable = getDrawable();
        mObjPadding.setEmpty();
        Rect initBounds = drawable.getBounds();
        if (!initBounds.isEmpty()) {
            mObjWidth = initBounds.width();
            mObjHeight = initBounds.height();
        } else {
            mObjWidth = drawable.getIntrinsicWidth();
            mObjHeight = drawable.getIntrinsicHeight();
        }

        updateBounds();
    }

    public int getObjWidth() {
        return mObjWidth;
    }

    public void setObjWidth(int objWidth) {
        mObjWidth = objWidth;
        updateBounds();
    }

    public int getObjHeight() {
        return mObjHeight;
    }

    public void setObjHeight(int objHeight) {
        mObjHeight = objHeight;
        updateBounds();
    }

    public float getObjAlpha() {
        return mObjAlpha;
    }

    public void setObjAlpha(float objAlpha) {
        mObjAlpha = objAlpha;
        updateAlpha();
    }

    public float getObjScaleX() {
        return mObjScaleX;
    }

    public void setObjScaleX(float objScaleX) {
        mObjScaleX = objScaleX;
        updateBounds();
    }

    public float getObjScaleY() {
        return mObjScaleY;
    }

    public void setObjScaleY(float objScaleY) {
        mObjScaleY = objScaleY;
        updateBounds();
    }

    private void updateAlpha() {
        if (getDrawable() == null)
            return;
        // An alpha of 0.5 becomes (int) 127.5 = 127; values outside 0 to 1 are passed on without
        // clamping.
        setAlpha((int) (255 * getObjAlpha()));
    }

    private void updateBounds() {
        if (getDrawable() == null)
            return;

        // The unscaled rectangle starts at the padding's top-left corner and spans the stored size
        // minus the right and bottom padding.
        mObjBounds.set(mObjPadding.left, mObjPadding.top, mObjWidth - mObjPadding.right, mObjHeight - mObjPadding.bottom);

        // Scale around the center of the unscaled bounds
        mObjMatrix.reset();
        mObjMatrix.setScale(mObjScaleX, mObjScaleY, mObjBounds.centerX(), mObjBounds.centerY());
        mObjMatrix.mapRect(mObjBounds);
        // A 100 by 50 size with both scales at 0.5 is scaled about (50, 25) to 25, 12.5, 75, 37.5,
        // which is truncated to 25, 12, 75, 37.
        setBounds((int) mObjBounds.left, (int) mObjBounds.top, (int) mObjBounds.right, (int) mObjBounds.bottom);
    }
}
