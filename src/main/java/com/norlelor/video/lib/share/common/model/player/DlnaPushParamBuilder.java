/*
 * Holds the settings for a DLNA push: title, platform, history value, direct play URL, video
 * source and whether the app was in the background at start. All are plain fields read and written
 * through getters and setters.
 */
package com.norlelor.video.lib.share.common.model.player;

public class DlnaPushParamBuilder {
    private String mPushTitle;
    private String mPlatform;
    private int mHistory;
    private boolean mIsBackgroundWhileStartDlna;
    private String mDirectUrl;
    private String mVideoSource;

    public boolean getIsBackgroundWhileStartDlna() {
        return mIsBackgroundWhileStartDlna;
    }

    public void setIsBackgroundWhileStartDlna(boolean isForegroundWhileStartDlna) {
        this.mIsBackgroundWhileStartDlna = isForegroundWhileStartDlna;
    }

    public String getPushTitle() {
        return mPushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.mPushTitle = pushTitle;
    }

    public String getPlatform() {
        return mPlatform;
    }

    /**
     * Only this setter returns the builder, so it is the only one that can be chained.
     */
    public DlnaPushParamBuilder setPlatform(String platform) {
        this.mPlatform = platform;
        return this;
    }

    public String getDirectUrl() {
        return mDirectUrl;
    }

    public void setDirectUrl(String playUrl) {
        this.mDirectUrl = playUrl;
    }

    public int getHistory() {
        return mHistory;
    }

    public void setHistory(int history) {
        this.mHistory = history;
    }

    public String getVideoSource() {
        return mVideoSource;
    }

    public void setVideoSource(String source) {
        this.mVideoSource = source;
    }

    /**
     * Prints platform, title, history and direct URL only; the background flag and the video
     * source are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("platform=").append(mPlatform)
          .append(",title=").append(mPushTitle)
          .append(",history=").append(mHistory)
          .append(",mDirectUrl=").append(mDirectUrl);
        return sb.toString();
    }
}
