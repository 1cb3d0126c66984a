/*
 * Plain holder for decoded drawables used by interact screens: a progress background, a general
 * background and a two-dimensional array of button drawables, exposed through getters and setters.
 */
package com.norlelor.video.player.feature.interact.ui;

import android.graphics.drawable.Drawable;

/**
 * 交互剧界面用到的图片资源。
 */

public class InteractDecodeBean {
    private Drawable progressBg;
    private Drawable background;
    /**
     * Stored and returned as the same array reference; nothing here fixes its dimensions.
     */
    private Drawable[][] buttonDrawbles;

    public Drawable getProgressBg() {
        return progressBg;
    }

    public void setProgressBg(Drawable progressBg) {
        this.progressBg = progressBg;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public Drawable[][] getButtonDrawbles() {
        return buttonDrawbles;
    }

    public void setButtonDrawbles(Drawable[][] buttonDrawbles) {
        this.buttonDrawbles = buttonDrawbles;
    }
}
