/*
 * Holds a card header's settings as plain int, String and boolean fields behind getters and
 * setters, with no checks or defaults beyond Java's zero, false and null; it can be serialized and
 * copied with clone().
 */
package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;

public class CardHeader implements Serializable, Cloneable {
    /**
     * Fixed at 1 rather than computed, so adding or removing fields does not by itself make
     * earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;

    private int h;
    private int pd_l;
    private int pd_t;
    private int pd_r;
    private int pd_b;
    /**
     * pd is a String kept apart from the four int pd_ fields; nothing in this class ties their
     * values together.
     */
    private String pd;
    private boolean showIcon;
    private int title_size;
    private String title_color;
    private int subtitle_size;
    private String subtitle_color;
    private int tip_size;

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getPd_l() {
        return pd_l;
    }

    public void setPd_l(int pd_l) {
        this.pd_l = pd_l;
    }

    public int getPd_t() {
        return pd_t;
    }

    public void setPd_t(int pd_t) {
        this.pd_t = pd_t;
    }

    public int getPd_r() {
        return pd_r;
    }

    public void setPd_r(int pd_r) {
        this.pd_r = pd_r;
    }

    public int getPd_b() {
        return pd_b;
    }

    public void setPd_b(int pd_b) {
        this.pd_b = pd_b;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public int getTitle_size() {
        return title_size;
    }

    public void setTitle_size(int title_size) {
        this.title_size = title_size;
    }

    public String getTitle_color() {
        return title_color;
    }

    public void setTitle_color(String title_color) {
        this.title_color = title_color;
    }

    public int getSubtitle_size() {
        return subtitle_size;
    }

    public void setSubtitle_size(int subtitle_size) {
        this.subtitle_size = subtitle_size;
    }

    public String getSubtitle_color() {
        return subtitle_color;
    }

    public void setSubtitle_color(String subtitle_color) {
        this.subtitle_color = subtitle_color;
    }

    public int getTip_size() {
        return tip_size;
    }

    public void setTip_size(int tip_size) {
        this.tip_size = tip_size;
    }

    /**
     * A field-by-field copy; every field is a primitive or a String.
     */
    @Override
    public CardHeader clone() {
        try {
            // Changing the copy through its setters never changes the original, because no field
            // refers to a shared mutable object.
            return (CardHeader) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone cannot throw here; the
            // AssertionError only turns the checked exception into an unchecked one.
            throw new AssertionError(e);
        }
    }
}
