/*
 * Draws the dimmed backdrop of the spotlight effect: it fills its area with 80%-opaque black
 * except for a hole, circular or rectangular, over the focused view's rectangle. show stores the
 * rectangle and clip type and makes the view visible, onDraw cuts the hole with an XOR clip path
 * and paints the colour, and hide clears the rectangle so nothing is drawn. The setSafetyDraw flag
 * decides whether a drawing failure is logged and skipped or rethrown.
 */
package com.norlelor.video.lib.share.uikit2.globallayer.offlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.globallayer.offlight.data.ClipType;

/*
    * 聚光灯效果  底层的变暗背景
    * */
public class OffLightBgView extends View {
    public static final String TAG = "OffLightLayer";
    private Rect mFocusViewRect;
    private ClipType mClipType;
    /**
     * ARGB value with alpha 0xcc (about 80% opaque) over black.
     */
    private int mColor = Color.parseColor("#cc000000");
    private Path mShowAreaPath = new Path();
    /**
     * When true, a RuntimeException while drawing is logged and the frame is left undimmed; when
     * false it is rethrown to the drawing code.
     */
    private boolean mIsSafetyDraw = false;

    public OffLightBgView(Context context) {
        super(context);
        init();
    }

    public OffLightBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OffLightBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setSafetyDraw(boolean safetyDraw) {
        mIsSafetyDraw = safetyDraw;
    }

    private void init() {
        // Gives the view the same id that OffLightController looks up in the root view.
        setId(R.id.off_light_layer);
        setVisibility(GONE);
        setLayerType();
    }

    private void setLayerType() {
        // Hardware-accelerated canvases do not support clipPath before API 18, so API 11 to 17
        // draw this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        }
    }

    public void show(Rect rect, ClipType clipType) {
        mClipType = clipType;
        // The Rect is kept by reference, not copied, so changes the caller makes to it show up on
        // the next draw.
        mFocusViewRect = rect;
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (getVisibility() == GONE) {
            return;
        }
        mFocusViewRect = null;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFocusViewRect == null) {
            return;
        }
        // Save and restore keep the hole clip from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        safetyDraw(canvas);
        canvas.restore();
    }

    private boolean safetyDraw(Canvas canvas) {
        try {
            canvas.clipRect(getLeft(), getTop(), getRight(), getBottom());
            mShowAreaPath.reset();
            if (mClipType == ClipType.CIRCLE) {
                // The circle sits in the rect's top-left square: a 200 by 100 rect at (0, 0) gives
                // radius 50 centred at (50, 50).
                int radius = Math.min(mFocusViewRect.width(), mFocusViewRect.height()) / 2;
                mShowAreaPath.addCircle(mFocusViewRect.left + radius, mFocusViewRect.top + radius, radius, Path.Direction.CW);
                // XOR against the current clip removes the shape from the area, so drawColor fills
                // everything except the hole.
                canvas.clipPath(mShowAreaPath, Region.Op.XOR);
            } else {
                mShowAreaPath.addRect(mFocusViewRect.left, mFocusViewRect.top,
                        mFocusViewRect.right, mFocusViewRect.bottom, Path.Direction.CW);
                canvas.clipPath(mShowAreaPath, Region.Op.XOR);
            }
            canvas.drawColor(mColor);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "safetyDraw: draw off layer exception", e);
            if (mIsSafetyDraw) {
                return false;
            } else {
                throw e;
            }
        }
    }
}
