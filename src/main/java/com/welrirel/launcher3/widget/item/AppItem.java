package com.welrirel.launcher3.widget.item;

import android.graphics.drawable.Drawable;

/**
 * Plain data holder. The constructor sets only the first five fields. Version, PID, size,
 * introduction, url and md5 stay null or 0 until assigned directly.
 */
public class AppItem {
    public String mPackageName;
    public String mName;
    public Drawable mIconDrawable;
    public String mCaptionString;
    public int mSystemApp;
    public int lastVersionCode;
    public String versionName;
    public String PID;
    public String size;
    public String introduction;
    public String url;
    public String md5;

    /**
     * mPackageName - 包名
     * mName - 名称
     * mIconDrawable - 图标
     * mCaptionString - 标题
     * SystemApp - 是否系统应用
     *
     * @param pPackageName
     * @param pName
     * @param pIconDrawable
     * @param pCaption
     * @param pSystemApp
     */
    public AppItem(String pPackageName, String pName, Drawable pIconDrawable, String pCaption, int pSystemApp) {
        mPackageName = pPackageName;
        mName = pName;
        mIconDrawable = pIconDrawable;
        mCaptionString = pCaption;
        mSystemApp = pSystemApp;

    }
}
