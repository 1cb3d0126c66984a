/*
 * Plain holder for the inputs of a recognition request: album id, tv id, playback position,
 * supported rates as a list and as a string, and a channel id. The person request reads the album
 * id, tv id, position and rates string from it. Both rate forms are set separately through their
 * own setters, and this class does nothing to keep them in step.
 */
package com.norlelor.video.player.feature.airecognize.data;

import java.util.List;

public class AIRecognizeRecogParams {
    private String mAlbumId;
    private String mTvId;
    /**
     * Sent by the person and screenshot requests as the "t" parameter, and also copied onto their
     * results as the current position.
     */
    private long mPosition;
    private List<String> mSupportRates;
    /**
     * Independent of mSupportRates; setting one does not update the other.
     */
    private String mSupportRatesStr;
    private String mChannleId;

    public List<String> getSupportRates() {
        return mSupportRates;
    }

    public void setSupportRates(List<String> supportRates) {
        mSupportRates = supportRates;
    }

    public String getAlbumId() {
        return mAlbumId;
    }

    public void setAlbumId(String albumId) {
        mAlbumId = albumId;
    }

    public String getTvId() {
        return mTvId;
    }

    public void setTvId(String tvId) {
        mTvId = tvId;
    }

    public long getPosition() {
        return mPosition;
    }

    public void setPosition(long position) {
        mPosition = position;
    }

    public String getSupportRatesStr() {
        return mSupportRatesStr;
    }

    public void setSupportRatesStr(String supportRates) {
        mSupportRatesStr = supportRates;
    }

    public String getChannleId() {
        return mChannleId;
    }

    public void setChannleId(String channleId) {
        mChannleId = channleId;
    }
}
