package com.norlelor.video.lib.share.uikit2.data.data.Model;

/**
 * The kind of device-check error to show, with its code.
 */
public class ErrorEvent {
    private int type;
    private String code;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
