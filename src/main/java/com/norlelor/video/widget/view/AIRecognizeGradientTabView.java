/*
 * Puts a fading shader on the text paint each time the view's size changes: the text keeps its
 * current color and fades to the same color at zero alpha over the last fifth of the width or
 * height. setGradientDirection rebuilds that shader at once.
 */
package com.norlelor.video.widget.view;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab whose text fades out over its last fifth: direction 0 none, 1 horizontal,
 * 2 vertical.
 */
public class AIRecognizeGradientTabView extends TextView {

    private int mGradientDirection;

    public AIRecognizeGradientTabView(Context context) {
        this(context, null);
    }

    public AIRecognizeGradientTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIRecognizeGradientTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGradientDirection(int direction) {
        mGradientDirection = direction;
        // onSizeChanged is called directly with the unchanged size because the framework calls it
        // only when the size really changes.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The color is read only here, so a later text color change reaches the shader only at the
        // next size change or setGradientDirection.
        int color = getCurrentTextColor();
        int clear = color & 0x00FFFFFF;
        if (mGradientDirection == 1 && w > 0) {
            // With w=200 the text is solid up to x=160 and fades to clear at x=200. CLAMP keeps
            // the solid start color to the left of 160.
            getPaint().setShader(new LinearGradient(w * 0.8f, 0, w, 0, color, clear, Shader.TileMode.CLAMP));
        } else if (mGradientDirection == 2 && h > 0) {
            getPaint().setShader(new LinearGradient(0, h * 0.8f, 0, h, color, clear, Shader.TileMode.CLAMP));
        } else {
            // A zero size or an unknown direction removes any earlier fade.
            getPaint().setShader(null);
        }
    }
}
