/*
 * Draws a text block: an optional background, using its focus version while the card is focused,
 * then one line of text in the normal or focus colour. Text wider than the block is cut and ends
 * in an ellipsis; the line is placed left, centred or right and centred vertically. One Paint held
 * by the block is set up again on every draw and measure, so size, colour, typeface and shadow
 * follow the current settings. The measured text width and the font's line height give the block's
 * size for WRAP_CONTENT.
 */
package com.norlelor.cloudui.block;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * A text block: one line of text over an optional background, in its focus colour (and focus
 * background) while the card has focus; text too long for the block ends in an ellipsis.
 */
public class CuteText extends Cute {
    private String mText;
    /**
     * Defaults are 24 px text in opaque white with and without focus. A shadow colour of 0 means
     * no shadow, and a text gravity of 0 means left alignment.
     */
    private int mFontSize = 24;
    private int mFontColor = 0xFFFFFFFF;
    private int mFocusFontColor = 0xFFFFFFFF;
    private int mShadowLayerColor;
    private Drawable mBgDrawable;
    private Drawable mBgFocusDrawable;
    private String mFontColorStr;
    private String mFocusFontColorStr;
    private String mShadowLayerColorStr;
    private String mBgDrawableStr;
    private String mBgFocusDrawableStr;
    private Typeface mTypeface;
    private int mTextGravity = 0;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setText(CharSequence text) {
        mText = text != null ? text.toString() : null;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setFontSize(int size) {
        mFontSize = size;
        invalidate();
    }

    public int getFontSize() {
        return mFontSize;
    }

    public void setFontColor(int color) {
        mFontColor = color;
        invalidate();
    }

    public int getFontColor() {
        return mFontColor;
    }

    public void setFocusFontColor(int color) {
        mFocusFontColor = color;
        invalidate();
    }

    public int getFocusFontColor() {
        return mFocusFontColor;
    }

    public void setShadowLayerColor(int color) {
        mShadowLayerColor = color;
        invalidate();
    }

    public void setBgDrawable(Drawable drawable) {
        mBgDrawable = drawable;
        invalidate();
    }

    public Drawable getBgDrawable() {
        return mBgDrawable;
    }

    public void setBgFocusDrawable(Drawable drawable) {
        mBgFocusDrawable = drawable;
        invalidate();
    }

    public Drawable getBgFocusDrawable() {
        return mBgFocusDrawable;
    }

    public String getFontColorStr() {
        return mFontColorStr;
    }

    public void setFontColorStr(String name) {
        mFontColorStr = name;
    }

    public String getFocusFontColorStr() {
        return mFocusFontColorStr;
    }

    public void setFocusFontColorStr(String name) {
        mFocusFontColorStr = name;
    }

    public String getShadowLayerColorStr() {
        return mShadowLayerColorStr;
    }

    public void setShadowLayerColorStr(String name) {
        mShadowLayerColorStr = name;
    }

    public String getBgDrawableStr() {
        return mBgDrawableStr;
    }

    public void setBgDrawableStr(String name) {
        mBgDrawableStr = name;
    }

    public String getBgFocusDrawableStr() {
        return mBgFocusDrawableStr;
    }

    public void setBgFocusDrawableStr(String name) {
        mBgFocusDrawableStr = name;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
        invalidate();
    }

    /** 0 normal, 1 bold. */
    public void setFont(int font) {
        // Any value other than 1 gives the normal default typeface.
        mTypeface = Typeface.defaultFromStyle(font == 1 ? Typeface.BOLD : Typeface.NORMAL);
        invalidate();
    }

    /** The paint the text is drawn with, set to the block's size and typeface. */
    public Paint getPaint() {
        mPaint.setTextSize(mFontSize);
        mPaint.setTypeface(mTypeface);
        return mPaint;
    }

    @Override
    protected int getContentWidth() {
        // The width is rounded up so the block is never narrower than its text; empty or null text
        // gives width 0.
        return TextUtils.isEmpty(mText) ? 0 : (int) Math.ceil(getPaint().measureText(mText));
    }

    @Override
    protected int getContentHeight() {
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // The height is the font's full line height from top to bottom, so even a block with empty
        // text keeps one line's height.
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    /** Text alignment in the block: Gravity.LEFT, Gravity.CENTER_HORIZONTAL or Gravity.RIGHT. */
    public void setTextGravity(int gravity) {
        mTextGravity = gravity;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean focused = isFocused();
        Drawable bg = focused && mBgFocusDrawable != null ? mBgFocusDrawable : mBgDrawable;
        if (bg != null) {
            bg.setBounds(0, 0, getWidth(), getHeight());
            bg.draw(canvas);
        }
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        mPaint.setTextSize(mFontSize);
        mPaint.setColor(focused ? mFocusFontColor : mFontColor);
        mPaint.setTypeface(mTypeface);
        if (mShadowLayerColor != 0) {
            // Shadow offset and blur are fixed at 1 px. The shadow is cleared otherwise because
            // the same paint is reused from one draw to the next.
            mPaint.setShadowLayer(1f, 1f, 1f, mShadowLayerColor);
        } else {
            mPaint.clearShadowLayer();
        }
        String text = mText;
        float avail = getWidth();
        if (mPaint.measureText(text) > avail) {
            // Example: with 100 px available, text 150 px wide and an ellipsis 10 px wide,
            // breakText keeps the characters that fit in 90 px and the ellipsis follows. When the
            // block is narrower than the ellipsis, no characters are kept and only the ellipsis is
            // drawn.
            int n = mPaint.breakText(text, true, Math.max(0f, avail - mPaint.measureText("…")), null);
            text = text.substring(0, n) + "…";
        }
        float width = mPaint.measureText(text);
        float x = 0;
        // Only the horizontal bits count, so Gravity.CENTER also centres the text, and any value
        // other than centre or right aligns it left.
        int horizontal = mTextGravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == android.view.Gravity.CENTER_HORIZONTAL) {
            x = (avail - width) / 2;
        } else if (horizontal == android.view.Gravity.RIGHT) {
            x = avail - width;
        }
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // This baseline centres the line box: with height 40, top -28 and bottom 7, the box is 35
        // tall, so y = 2.5 + 28 = 30.5.
        float y = (getHeight() - (fm.bottom - fm.top)) / 2 - fm.top;
        canvas.drawText(text, x, y, mPaint);
    }
}
