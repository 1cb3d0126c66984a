/*
 * Holds state shared by every request result: a status that starts as STATUS_NONE until onDone
 * sets it, the code and message strings, the HTTP code and a position value. Subclasses define
 * their data type and what counts as usable data.
 */
package com.norlelor.video.player.feature.airecognize.data;

public abstract class AbsAIRecognizeResult implements IAIRecognizeResultConstants {

    private int mStatus = AIRECOGNIZE_STATUS_NONE;
    private long mCurrentPosition;//请求时的时间戳
    /**
     * This holds the response's "code" value, the failing API code as text, or "" when no
     * DataManager exists. It stays null if HTTP failed before any code was set.
     */
    private String mCode;
    private String mMsg;
    private int mHttpCode;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.mCurrentPosition = currentPosition;
    }

    public int getHttpCode() {
        return mHttpCode;
    }

    public void setHttpCode(int httpCode) {
        mHttpCode = httpCode;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public abstract int getDataType();

    /**
     * Checked by isPostedNormal together with the posted flag.
     */
    public abstract boolean isDataValid();


}
