/*
 * Holds one store app for display. The PID is fixed at construction and has no setter, while every
 * other field is filled by setters and starts as null or 0. The accessors of the m-prefixed fields
 * keep the m in their names (getmPackageName and so on).
 */
package com.welrirel.launcher3.widget.item;

/**
 * An app-store app shown by AppView: its PID, package, title, icon URL and the store data of the
 * download list; percent is the queued download's progress (-1 and -2 mark waiting states).
 */
public class AppItemUrl {
    private String PID;
    private String mPackageName;
    private String mCaptionString;
    /**
     * Despite its name, this holds the icon's URL string, not a drawable.
     */
    private String mIconDrawable;
    /**
     * The file size starts at 0 until set.
     */
    private int fileSize;
    private String versionName;
    private String introduction;
    private String score;
    /**
     * Starts at 0, so a new item reads as 0 percent until setPercent is called.
     */
    private int percent;

    /**
     * The PID is the one required value. Without a setter it stays fixed for the object's life.
     */
    public AppItemUrl(String pid) {
        PID = pid;
    }

    public String getPID() {
        return PID;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getmCaptionString() {
        return mCaptionString;
    }

    public void setmCaptionString(String mCaptionString) {
        this.mCaptionString = mCaptionString;
    }

    public String getmIconDrawable() {
        return mIconDrawable;
    }

    public void setmIconDrawable(String mIconDrawable) {
        this.mIconDrawable = mIconDrawable;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }
}
