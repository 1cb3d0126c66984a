/*
 * A plain holder for one store app. The constructor fixes the PID and package name, and every
 * other field stays null (strings) or 0 (ints) until its setter is called. The class does no
 * parsing, checking or conversion, so callers must split and convert the text fields themselves.
 */
package com.welrirel.launcher3.widget.item;

/**
 * One app of the store's detail page, filled from its LIST_APP row: ids, texts, picture URLs,
 * download data, comma-separated tags, controllers and may-like PIDs, size in bytes.
 */
public class AppInfoItem {
    private String mPID;
    private String mPackageName;
    private String mTitle;
    private String mPic;
    private String mIntroduction;
    private String mCompany;
    /**
     * The score is kept as text. Any numeric use needs a parse by the caller, which fails on null
     * or non-numeric text.
     */
    private String mScore;
    private String mUrl;
    private String mMD5;
    private String mVersionName;
    private String mCatalog;
    /**
     * All tags sit in one string. Splitting on commas into an array, as AppTagAdapter takes, is
     * the caller's job.
     */
    private String mTag;
    private String mBg;
    /**
     * The controller field holds the raw text as received, with no split into a list.
     */
    private String mController;
    /**
     * May-like PIDs are kept unsplit in one string.
     */
    private String mLikePID;
    /**
     * Unlike mVersionCode, the minimum SDK is a string. Comparing it with an API level needs a
     * parse first, and null or "" cannot be parsed.
     */
    private String mMinSDK;
    /**
     * As an int, the byte size holds at most 2147483647, about 2 GiB.
     */
    private int mSize;
    /**
     * The download count defaults to 0. That value cannot be told apart from a count that was
     * never set.
     */
    private int mDL_counter;
    private int mVersionCode;
    /**
     * The age defaults to 0 until set.
     */
    private int mAge;

    /**
     * Only the identity fields are set here. The object is not complete until the caller has run
     * the setters for the rest.
     */
    public AppInfoItem(String pid, String packageName) {
        mPID = pid;
        mPackageName = packageName;
    }

    public String getPID() {
        return mPID;
    }

    /**
     * The PID can be replaced after construction. Code that keys on it must not change it while
     * the item is stored.
     */
    public void setPID(String mPID) {
        this.mPID = mPID;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /**
     * Replacing the package name also changes which installed app this item matches.
     */
    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getPic() {
        return mPic;
    }

    public void setPic(String mPic) {
        this.mPic = mPic;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public void setIntroduction(String mIntroduction) {
        this.mIntroduction = mIntroduction;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String mCompany) {
        this.mCompany = mCompany;
    }

    public String getScore() {
        return mScore;
    }

    public void setScore(String mScore) {
        this.mScore = mScore;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getMD5() {
        return mMD5;
    }

    public void setMD5(String mMD5) {
        this.mMD5 = mMD5;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String mVersionName) {
        this.mVersionName = mVersionName;
    }

    public String getCatalog() {
        return mCatalog;
    }

    public void setCatalog(String mCatalog) {
        this.mCatalog = mCatalog;
    }

    public String getTag() {
        return mTag;
    }

    public void setTag(String mTag) {
        this.mTag = mTag;
    }

    public String getBg() {
        return mBg;
    }

    public void setBg(String mBg) {
        this.mBg = mBg;
    }

    public String getController() {
        return mController;
    }

    public void setController(String mController) {
        this.mController = mController;
    }

    public String getLikePID() {
        return mLikePID;
    }

    public void setLikePID(String mLikePID) {
        this.mLikePID = mLikePID;
    }

    public String getMinSDK() {
        return mMinSDK;
    }

    public void setMinSDK(String mMinSDK) {
        this.mMinSDK = mMinSDK;
    }

    public int getSize() {
        return mSize;
    }

    public void setSize(int mSize) {
        this.mSize = mSize;
    }

    public int getDL_counter() {
        return mDL_counter;
    }

    public void setDL_counter(int mDL_counter) {
        this.mDL_counter = mDL_counter;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int mVersionCode) {
        this.mVersionCode = mVersionCode;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int mAge) {
        this.mAge = mAge;
    }
}
