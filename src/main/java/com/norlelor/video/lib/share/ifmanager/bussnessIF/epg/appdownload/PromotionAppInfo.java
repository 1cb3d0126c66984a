package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.appdownload;

import java.io.Serializable;

/** An app the home page promotes: where to download it and which version it is. */
public class PromotionAppInfo implements Serializable {
    /** App type of the children's app, whose download sends its own pingback. */
    public static final int APP_TYPE_CHILD = 1;

    private String mAppDownloadUrl;
    private String mAppPckName;
    private String mAppVerName;
    private int mAppVerCode;
    private int mAppType;
    private String mAppName;

    public String getAppDownloadUrl() {
        return mAppDownloadUrl;
    }

    public void setAppDownloadUrl(String url) {
        mAppDownloadUrl = url;
    }

    public String getAppPckName() {
        return mAppPckName;
    }

    public void setAppPckName(String pckName) {
        mAppPckName = pckName;
    }

    public String getAppVerName() {
        return mAppVerName;
    }

    public void setAppVerName(String verName) {
        mAppVerName = verName;
    }

    public int getAppVerCode() {
        return mAppVerCode;
    }

    public void setAppVerCode(int verCode) {
        mAppVerCode = verCode;
    }

    public int getAppType() {
        return mAppType;
    }

    public void setAppType(int type) {
        mAppType = type;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String name) {
        mAppName = name;
    }
}
