package com.norlelor.sdk.player;

/**
 * Failure of an AI recognize data request: the transfer (curl) code, the server code and message.
 */
public class AIDataError {
    private String curlCode;
    private String code;
    private String msg;

    public String getCurlCode() {
        return curlCode;
    }

    public void setCurlCode(String curlCode) {
        this.curlCode = curlCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
