/*
 * Mutable holder of tip data: a bit stream, the current and next video, a program name, marketing
 * text and click URL, message and button texts, and a user-click flag. Each setter returns this so
 * calls can be chained, and unset fields read as null or false.
 */
package com.norlelor.video.lib.share.sdk.player;

import com.norlelor.sdk.player.BitStream;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;

public class TipExtra {
    private BitStream mBitStream;
    private String mBtnMsg;
    private IVideo mCurrentVideo;
    private boolean mIsUserClick;
    private String mMarketingClickUrl;
    private String mMarketingTxt;
    private String mMsg;
    private IVideo mNextVideo;
    private String mProgramName;

    /**
     * Stores the stream that getBitStream returns; there is no separate definition field.
     */
    public TipExtra setDefinition(BitStream stream) {
        this.mBitStream = stream;
        return this;
    }

    public BitStream getBitStream() {
        return this.mBitStream;
    }

    public TipExtra setNextVideo(IVideo video) {
        this.mNextVideo = video;
        return this;
    }

    public IVideo getNextVideo() {
        return this.mNextVideo;
    }

    public IVideo getCurrentVideo() {
        return this.mCurrentVideo;
    }

    public TipExtra setCurrentVideo(IVideo currentVideo) {
        this.mCurrentVideo = currentVideo;
        return this;
    }

    public TipExtra setProgramName(String name) {
        this.mProgramName = name;
        return this;
    }

    /**
     * Returns the value stored by setProgramName.
     */
    public String getProgramNmae() {
        return this.mProgramName;
    }

    public TipExtra setMarketingTxt(String name) {
        this.mMarketingTxt = name;
        return this;
    }

    public String getMarketingTxt() {
        return this.mMarketingTxt;
    }

    public TipExtra setMarketingClickUrl(String url) {
        this.mMarketingClickUrl = url;
        return this;
    }

    public String getMarketingClickUrl() {
        return this.mMarketingClickUrl;
    }

    /**
     * Stays false until setIsUserClick(true) is called.
     */
    public boolean getIsUserClick() {
        return this.mIsUserClick;
    }

    public TipExtra setIsUserClick(boolean isUserClick) {
        this.mIsUserClick = isUserClick;
        return this;
    }

    public TipExtra setBtnMsg(String btnMsg) {
        this.mBtnMsg = btnMsg;
        return this;
    }

    public TipExtra setMsg(String msg) {
        this.mMsg = msg;
        return this;
    }

    public String getBtnMsg() {
        return this.mBtnMsg;
    }

    public String getMsg() {
        return this.mMsg;
    }
}
