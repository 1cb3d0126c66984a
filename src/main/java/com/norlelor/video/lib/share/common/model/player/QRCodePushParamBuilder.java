/*
 * Holds the settings for a QR code push: title, tab source, platform, live or on-demand type,
 * oversea flag, auth string and a list of video entries. Most setters return the builder so calls
 * can be chained; setTabSrc and setPushTitle return nothing.
 */
package com.norlelor.video.lib.share.common.model.player;

import java.util.ArrayList;
import java.util.List;

public class QRCodePushParamBuilder {
    private String mPushTitle;

    private String mTabSrc;

    private String mPlatform;

    private PushType mPushType;

    private boolean mOpenforOversea;

    private String mAuth;

    /**
     * Starts as an empty list, so reading it before any set gives an empty list rather than null;
     * it has package access, so classes in this package can reach it directly.
     */
    List<String> mQRCodeVideoList = new ArrayList<String>();

    public enum PushType {
        PUSH_QRCODE_LIVE,
        PUSH_QRCODE_VOD
    }

    public String getTabSrc() {
        return mTabSrc;
    }

    public void setTabSrc(String tabSrc) {
        mTabSrc = tabSrc;
    }

    public String getPushTitle() {
        return mPushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.mPushTitle = pushTitle;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this builder.
     */
    public List<String> getQRCodeVideoList() {
        return mQRCodeVideoList;
    }

    /**
     * Replaces the list reference outright; passing null makes the getter return null.
     */
    public QRCodePushParamBuilder setQRCodeVideoList(List<String> qRCodeVideoList) {
        this.mQRCodeVideoList = qRCodeVideoList;
        return this;
    }

    public PushType getPushType() {
        return mPushType;
    }

    public QRCodePushParamBuilder setPushType(PushType pushType) {
        this.mPushType = pushType;
        return this;
    }

    public boolean isOpenforOversea() {
        return mOpenforOversea;
    }

    public QRCodePushParamBuilder setOpenforOversea(boolean openforOversea) {
        this.mOpenforOversea = openforOversea;
        return this;
    }

    public String getAuth() {
        return mAuth;
    }

    public QRCodePushParamBuilder setAuth(String auth) {
        this.mAuth = auth;
        return this;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public QRCodePushParamBuilder setPlatform(String platform) {
        this.mPlatform = platform;
        return this;
    }

    /**
     * The push title is not included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PushType=").append(mPushType)
          .append(",auth=").append(mAuth)
          .append(",platform=").append(mPlatform)
          .append(",tabsrc=").append(mTabSrc)
          .append(",openforOversea=").append(mOpenforOversea)
          .append(",QRCodeVideoList=").append(mQRCodeVideoList);
        return sb.toString();
    }
}
