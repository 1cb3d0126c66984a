package com.norlelor.video.albumlist.utils;

/**
 * A rectangle given by its left/top corner and its size; built from its four edges.
 */
public class ItemSize {
    public int left;
    public int top;
    public int width;
    public int height;

    public ItemSize(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.width = right - left;
        this.height = bottom - top;
    }

    public int getRight() {
        return left + width;
    }

    public int getBottom() {
        return top + height;
    }
}
