/*
 * Holds the geometry of an element painted directly onto a canvas (size, margins and paddings as
 * plain integers) and leaves the painting to subclasses through draw. The setters only store
 * values: nothing here checks them, lays anything out or triggers a redraw, so a caller who
 * changes them must get draw to run again.
 */
package com.norlelor.video.albumlist.widget;

import android.graphics.Canvas;

/**
 * Something drawn straight on a canvas instead of being a view: a size and paddings, and draw.
 */
public abstract class ViewCanvas {
    private int mWidth;
    private int mHeight;
    private int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * Margins are only stored here and never applied; whatever places the element has to read them
     * back.
     */
    private int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public int getMarginLeft() {
        return mMarginLeft;
    }

    public int getMarginTop() {
        return mMarginTop;
    }

    public int getMarginRight() {
        return mMarginRight;
    }

    public int getMarginBottom() {
        return mMarginBottom;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Paddings are likewise only stored; a draw implementation must inset its own content by them.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    public abstract void draw(Canvas canvas);
}
