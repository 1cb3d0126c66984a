/*
 * A serializable holder of a day count and an s1 string for a jump. Both are set by the caller,
 * and day reads 0 until set.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import java.io.Serializable;

public class BindWechatJumpData implements Serializable {
    private static final long serialVersionUID = 1L;
    private int day;
    private String s1;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }
}
