/*
 * Serializable bean holding s1, an int loginSucessTo and toastText, set and read only through
 * plain getters and setters.
 */
package com.norlelor.video.lib.share.uikit2.action.data;

import java.io.Serializable;

public class LoginJumpData implements Serializable {
    /**
     * Fixed at 1 so a serialized copy stays readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String s1;
    private int loginSucessTo;
    private String toastText;

    public String getS1() {
        return s1;
    }

    public void setS1(String s1) {
        this.s1 = s1;
    }

    public int getLoginSucessTo() {
        return loginSucessTo;
    }

    public void setLoginSucessTo(int loginSucessTo) {
        this.loginSucessTo = loginSucessTo;
    }

    public String getToastText() {
        return toastText;
    }

    public void setToastText(String toastText) {
        this.toastText = toastText;
    }
}
