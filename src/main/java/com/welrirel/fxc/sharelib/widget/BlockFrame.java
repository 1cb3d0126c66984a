/*
 * A RelativeLayout that, while focused or selected, paints a frame drawable reaching gapSize
 * pixels past its own edges on every side, underneath its children. The drawable and gap come from
 * the focusFrame and gapSize XML attributes. Without them, the constructor falls back to the
 * shape_image_box resource and a screen-scaled size of 39. Both values can be replaced later
 * through the setters.
 */
package com.welrirel.fxc.sharelib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zentaria.lib.tools.ScreenParameter;
import com.welrirel.fxc.sharelib.R;

public class BlockFrame extends RelativeLayout {

    /**
     * Set from the focusFrame attribute, or from the shape_image_box resource when the attribute
     * is absent.
     */
    private Drawable focusDrawable;

    // ----------------------- Non Public Variables ----------------------------
    private int gapSize = -1;

    // ----------------------- Constructors ------------------------------------

    public BlockFrame(Context context) {
        this(context, null);
    }

    public BlockFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlockFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A ViewGroup with willNotDraw set still gets dispatchDraw, so the frame is painted there
        // instead of in onDraw.
        setChildrenDrawingOrderEnabled(true);
        setWillNotDraw(true);
        if (attrs != null) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BlockFrame, 0, 0);
            try {
                focusDrawable = ta.getDrawable(R.styleable.BlockFrame_focusFrame);
                gapSize = ta.getDimensionPixelSize(R.styleable.BlockFrame_gapSize, ScreenParameter.calculationSize(39));
            } finally {
                ta.recycle();
            }
        } else {
            gapSize = ScreenParameter.calculationSize(39);
        }
        if (focusDrawable == null) {
            focusDrawable = context.getResources().getDrawable(R.drawable.shape_image_box);
        }
    }
    // ----------------------- Public Methods ----------------------------------

    public void setFocusDrawable(Drawable focusDrawable) {
        this.focusDrawable = focusDrawable;
    }

    /**
     * Neither setter invalidates the view, so a new drawable or gap shows only on the next redraw.
     */
    public void setGapSize(int size) {
        this.gapSize = size;
    }
    // ----------------------- View Override Methods ---------------------------

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (focusDrawable != null)
            focusDrawable.setCallback(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isFocused() || isSelected()) {
            canvas.save();
            // Negative origin draws outside the view. For example, width 200, height 100 and gap
            // 39 give the rect (-39, -39, 239, 139). The outer band shows only where the parent
            // does not clip its children.
            Rect rect = new Rect(-gapSize, -gapSize, getWidth() + gapSize, getHeight() + gapSize);
            focusDrawable.setBounds(rect);
            focusDrawable.draw(canvas);
            canvas.restore();
        }
        // Children are drawn after the frame, so they cover it.
        super.dispatchDraw(canvas);
    }

}
