/*
 * Holds the promotion overlay settings that Gson reads from JSON, where each @SerializedName key
 * fills the field of the same name, and exposes them through plain getters and setters with no
 * checks or conversion. Keys absent from the JSON leave the strings null and the numbers 0, so
 * callers must handle both.
 */
package com.welrirel.launcher3.one.top.parse;

import com.google.gson.annotations.SerializedName;

/**
 * 推广浮层配置数据
 *
 */
public class PromotionVIP {

    /**
     * 浮层-背景图
     */
    @SerializedName("bg")
    private String bg;

    /**
     * 浮层-浮层宽度
     */
    @SerializedName("width")
    private int width;

    /**
     * 浮层-浮层展示文案
     */
    @SerializedName("text")
    private String text;

    /**
     * 浮层-展示时长
     */
    @SerializedName("keepTime")
    private int keepTime;

    /**
     * 浮层-文案文字颜色
     */
    @SerializedName("textColor")
    private String textColor;


    /**
     * Left padding of the overlay text, mapped from the textPaddingLeft key; it is stored as
     * given, so a zero or negative value passes through unchanged.
     */
    @SerializedName("textPaddingLeft")
    private int textPaddingLeft;

    /**
     * 浮层-浮层高度
     */
    @SerializedName("height")
    private int height;

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getBg() {
        return bg;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextPaddingLeft(int textPaddingLeft) {
        this.textPaddingLeft = textPaddingLeft;
    }

    public int getTextPaddingLeft() {
        return textPaddingLeft;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        // Builds a debug string that quotes every value, numbers included, so a width of 300
        // prints as width = '300' and a missing bg prints as bg = 'null'.
        return
                "PromotionVIP{" +
                        "bg = '" + bg + '\'' +
                        ",width = '" + width + '\'' +
                        ",text = '" + text + '\'' +
                        ",keepTime = '" + keepTime + '\'' +
                        ",textColor = '" + textColor + '\'' +
                        ",textPaddingLeft = '" + textPaddingLeft + '\'' +
                        ",height = '" + height + '\'' +
                        "}";
    }
}
