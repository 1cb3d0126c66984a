package com.norlelor.video.lib.share.uikit2.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws a card header's subtitle on the header's canvas, right after the title: the origin is the
 * title's end on its baseline, moved right by the left padding. An empty subtitle or a size of 0
 * draws nothing.
 */
public class SubtitleDraw {
    private final Paint mPaint = new Paint();
    private String mSubtitle = "";
    private int mTextSize;
    private int mPaddingLeft;
    private float mOriginX;
    private float mOriginY;

    public SubtitleDraw() {
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle != null ? subtitle : "";
    }

    public void setTextColor(int color) {
        mPaint.setColor(color);
    }

    public void setTextSize(int size) {
        mTextSize = size;
        mPaint.setTextSize(size);
    }

    public void setPaddingLeft(int paddingLeft) {
        mPaddingLeft = paddingLeft;
    }

    public void setTypeFace(Typeface typeface) {
        mPaint.setTypeface(typeface);
    }

    public void setTextOriginXY(float x, float y) {
        mOriginX = x;
        mOriginY = y;
    }

    /**
     * scrollX keeps the subtitle fixed while the header content scrolls, like the title.
     */
    public void draw(Canvas canvas, int scrollX) {
        if (mSubtitle.length() == 0 || mTextSize <= 0) {
            return;
        }
        canvas.drawText(mSubtitle, mOriginX + mPaddingLeft + scrollX, mOriginY, mPaint);
    }
}
