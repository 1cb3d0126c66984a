package com.norlelor.cloudui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.cloudui.utils.CuteUtils;

/**
 * A card view drawn from a style: the style's blocks (cutes: images, texts, backgrounds) are
 * copied for this view and drawn in order; blocks are found by their id ("ID_TITLE", ...).
 */
public class CloudViewGala extends View {
    private Cute[] mCutes;
    private String mStyleName;

    public CloudViewGala(Context context) {
        this(context, null);
    }

    public CloudViewGala(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudViewGala(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (CloudUtilsGala.getContext() == null) {
            CloudUtilsGala.setPackageContext(context.getApplicationContext());
        }
        setFocusable(true);
        setWillNotDraw(false);
    }

    /** Shows the style of that name (see CuteUtils); an unknown name leaves the view empty. */
    public void setStyleByName(String styleName) {
        mStyleName = styleName;
        setCutes(CuteUtils.getCutes(styleName));
    }

    public String getStyleName() {
        return mStyleName;
    }

    /** Shows copies of cutes. */
    public void setCutes(Cute[] cutes) {
        mCutes = CuteCacheUtils.getCutes(this, cutes);
        invalidate();
    }

    public Cute[] getCuteArray() {
        return mCutes;
    }

    public Cute getCute(String id) {
        if (mCutes == null || id == null) {
            return null;
        }
        for (Cute cute : mCutes) {
            if (cute != null && id.equals(cute.getId())) {
                return cute;
            }
        }
        return null;
    }

    public CuteImage getCuteImage(String id) {
        Cute cute = getCute(id);
        return cute instanceof CuteImage ? (CuteImage) cute : null;
    }

    public CuteText getCuteText(String id) {
        Cute cute = getCute(id);
        return cute instanceof CuteText ? (CuteText) cute : null;
    }

    /** The padding of the background (its nine-patch borders), null without a background. */
    public Rect getNinePatchBorders() {
        if (getBackground() == null) {
            return null;
        }
        Rect padding = new Rect();
        getBackground().getPadding(padding);
        return padding;
    }

    /** Lets go of the images the blocks show (their default images stay). */
    public void recycle() {
        if (mCutes != null) {
            for (Cute cute : mCutes) {
                if (cute instanceof CuteImage) {
                    ((CuteImage) cute).setDrawable(null);
                }
            }
        }
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCutes != null) {
            for (Cute cute : mCutes) {
                if (cute != null) {
                    cute.draw(canvas);
                }
            }
        }
    }
}
