/*
 * Holds the pay-related display info for one item as plain mutable fields with getters and
 * setters. Nothing is validated or derived, so unset strings stay null, unset flags stay false and
 * unset amounts stay 0.
 */
package com.norlelor.sdk.player.data.aiwatch;

public class ItvWatchAsYouLikeV2EpgVipInfoData {
    //视频付费角标
    private String payMark;
    //视频付费角标url
    private String payMarkUrl;
    //是否是vip视频
    private boolean isVip;
    /**
     * These flags are independent booleans, and nothing here stops more than one of them being
     * true at once.
     */
    private boolean isTvod;
    private boolean isCoupon;
    private boolean isPkg;
    /**
     * sttlPrc and orgPrc are stored as raw long values, with no unit conversion and no check of
     * how the two relate.
     */
    private long sttlPrc;
    private long orgPrc;
    /**
     * Kept as the raw string, with no parsing or format check.
     */
    private String validTime;

    public String getPayMark() {
        return payMark;
    }

    public void setPayMark(String payMark) {
        this.payMark = payMark;
    }

    public String getPayMarkUrl() {
        return payMarkUrl;
    }

    public void setPayMarkUrl(String payMarkUrl) {
        this.payMarkUrl = payMarkUrl;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isTvod() {
        return isTvod;
    }

    public void setTvod(boolean tvod) {
        isTvod = tvod;
    }

    public boolean isCoupon() {
        return isCoupon;
    }

    public void setCoupon(boolean coupon) {
        isCoupon = coupon;
    }

    public boolean isPkg() {
        return isPkg;
    }

    public void setPkg(boolean pkg) {
        isPkg = pkg;
    }

    public long getSttlPrc() {
        return sttlPrc;
    }

    public void setSttlPrc(long sttlPrc) {
        this.sttlPrc = sttlPrc;
    }

    public long getOrgPrc() {
        return orgPrc;
    }

    public void setOrgPrc(long orgPrc) {
        this.orgPrc = orgPrc;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
