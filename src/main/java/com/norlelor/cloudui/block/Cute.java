package com.norlelor.cloudui.block;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.norlelor.cloudui.CloudViewGala;

/**
 * One block of a card style: a named rectangle of the card (text, image or background) that the
 * card view draws in order. A style's cutes are templates; each view draws its own copies.
 */
public abstract class Cute implements Cloneable {
    private String mId;
    private int mW;
    private int mH;
    private int mGravity = GRAVITY_LEFT_TOP;
    private int mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;
    private int mVisible = 1;
    protected CloudViewGala mView;

    /** Size values: fill the card's content area, or take the block's own content size. */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
    /**
     * Gravities place a block in the card's content area like a phone keypad: 1 2 3 along the top,
     * 4 5 6 across the middle, 7 8 9 along the bottom.
     */
    public static final int GRAVITY_LEFT_TOP = 1;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        invalidate();
    }

    public int getGravity() {
        return mGravity;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
        invalidate();
    }

    public void setMarginLeft(int margin) {
        mMarginLeft = margin;
        invalidate();
    }

    public void setMarginTop(int margin) {
        mMarginTop = margin;
        invalidate();
    }

    public void setMarginRight(int margin) {
        mMarginRight = margin;
        invalidate();
    }

    public void setMarginBottom(int margin) {
        mMarginBottom = margin;
        invalidate();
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

    /** The card's content area: the view less its background's padding. */
    private Rect getArea() {
        Rect area = new Rect(0, 0, mView != null ? mView.getWidth() : 0, mView != null ? mView.getHeight() : 0);
        Rect borders = mView != null ? mView.getNinePatchBorders() : null;
        if (borders != null) {
            area.left += borders.left;
            area.top += borders.top;
            area.right -= borders.right;
            area.bottom -= borders.bottom;
        }
        return area;
    }

    public int getWidth() {
        if (mW == MATCH_PARENT) {
            return getArea().width() - mMarginLeft - mMarginRight;
        }
        return mW == WRAP_CONTENT ? getContentWidth() : mW;
    }

    public int getHeight() {
        if (mH == MATCH_PARENT) {
            return getArea().height() - mMarginTop - mMarginBottom;
        }
        return mH == WRAP_CONTENT ? getContentHeight() : mH;
    }

    /** The block's own size, for WRAP_CONTENT. */
    protected int getContentWidth() {
        return 0;
    }

    protected int getContentHeight() {
        return 0;
    }

    public void setWidth(int w) {
        mW = w;
        invalidate();
    }

    public void setHeight(int h) {
        mH = h;
        invalidate();
    }

    /** Left edge in the card, from gravity and margins. */
    public int getX() {
        Rect area = getArea();
        int column = (mGravity - 1) % 3;
        if (column == 0) {
            return area.left + mMarginLeft;
        }
        if (column == 2) {
            return area.right - getWidth() - mMarginRight;
        }
        return area.left + (area.width() - getWidth()) / 2 + mMarginLeft - mMarginRight;
    }

    /** Top edge in the card, from gravity and margins. */
    public int getY() {
        Rect area = getArea();
        int row = (mGravity - 1) / 3;
        if (row == 0) {
            return area.top + mMarginTop;
        }
        if (row == 2) {
            return area.bottom - getHeight() - mMarginBottom;
        }
        return area.top + (area.height() - getHeight()) / 2 + mMarginTop - mMarginBottom;
    }

    /** 1 shows the block, 0 hides it. */
    public void setVisible(int visible) {
        mVisible = visible;
        invalidate();
    }

    public int getVisible() {
        return mVisible;
    }

    public Rect getBounds() {
        int x = getX();
        int y = getY();
        return new Rect(x, y, x + getWidth(), y + getHeight());
    }

    public void setView(CloudViewGala view) {
        mView = view;
    }

    public CloudViewGala getView() {
        return mView;
    }

    protected boolean isFocused() {
        return mView != null && mView.isFocused();
    }

    public void invalidate() {
        if (mView != null) {
            mView.invalidate();
        }
    }

    public void draw(Canvas canvas) {
        if (mVisible != 1 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(getX(), getY());
        onDraw(canvas);
        canvas.restore();
    }

    /** Draws the block inside (0, 0, width, height). */
    protected abstract void onDraw(Canvas canvas);

    /** Told when a block lets go of a drawable it was showing. */
    public interface OnDrawableClearListener {
        void onDrawableClear(Drawable drawable);
    }

    /** A copy with the same settings, belonging to no view. */
    public Cute copy() {
        try {
            Cute copy = (Cute) super.clone();
            copy.mView = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
