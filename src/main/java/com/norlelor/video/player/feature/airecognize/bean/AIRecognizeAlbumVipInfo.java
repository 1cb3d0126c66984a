/*
 * Holds the payment fields of an album, filled by AIRecognizeAlbumData.parse from its "vipInfo"
 * object or through setters. parse copies each JSON key into the field of matching name with opt
 * accessors, so a missing key never throws.
 */
package com.norlelor.video.player.feature.airecognize.bean;

import org.json.JSONObject;

public class AIRecognizeAlbumVipInfo {
    private int mIsCoupon;
    private int mIsPkg;
    private int mIsTvod;
    private int mIsVip;
    /**
     * Whole number from "orgPrc"; optInt truncates a fractional JSON number, so 9.9 becomes 9.
     */
    private int mOrgPrc;
    private String mPayMark;
    private String mPayMarkUrl;
    /**
     * Read the same way as mOrgPrc, from "sttlPrc".
     */
    private int mSttlPrc;
    private String mValidTime;

    public String getPayMark() {
        return this.mPayMark;
    }

    public void setPayMark(String payMark) {
        this.mPayMark = payMark;
    }

    public String getPayMarkUrl() {
        return this.mPayMarkUrl;
    }

    public void setPayMarkUrl(String payMarkUrl) {
        this.mPayMarkUrl = payMarkUrl;
    }

    public int getIsVip() {
        return this.mIsVip;
    }

    public void setIsVip(int isVip) {
        this.mIsVip = isVip;
    }

    public int getIsTvod() {
        return this.mIsTvod;
    }

    public void setIsTvod(int isTvod) {
        this.mIsTvod = isTvod;
    }

    public int getIsCoupon() {
        return this.mIsCoupon;
    }

    public void setIsCoupon(int isCoupon) {
        this.mIsCoupon = isCoupon;
    }

    public int getIsPkg() {
        return this.mIsPkg;
    }

    public void setIsPkg(int isPkg) {
        this.mIsPkg = isPkg;
    }

    public int getSttlPrc() {
        return this.mSttlPrc;
    }

    public void setSttlPrc(int sttlPrc) {
        this.mSttlPrc = sttlPrc;
    }

    public int getOrgPrc() {
        return this.mOrgPrc;
    }

    public void setOrgPrc(int orgPrc) {
        this.mOrgPrc = orgPrc;
    }

    public String getValidTime() {
        return this.mValidTime;
    }

    public void setValidTime(String validTime) {
        this.mValidTime = validTime;
    }

    /**
     * Null leaves every field as it was; otherwise all nine fields are overwritten, with 0 for
     * missing int keys and "" for missing text keys, so a missing price and a price of 0 look the
     * same.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.mPayMark = jsonObject.optString("payMark");
            this.mPayMarkUrl = jsonObject.optString("payMarkUrl");
            // The four flag keys are read as ints, not booleans; a JSON true is not a number, so
            // optInt gives 0 for it, while a numeric string such as "1" gives 1.
            this.mIsVip = jsonObject.optInt("isVip");
            this.mIsTvod = jsonObject.optInt("isTvod");
            this.mIsCoupon = jsonObject.optInt("isCoupon");
            this.mIsPkg = jsonObject.optInt("isPkg");
            this.mSttlPrc = jsonObject.optInt("sttlPrc");
            this.mOrgPrc = jsonObject.optInt("orgPrc");
            this.mValidTime = jsonObject.optString("validTime");
        }
    }
}
