/*
 * Holds the fields of one album as read from a JSON object, with plain getters and setters around
 * them. parse fills every scalar field from its JSON key using the org.json opt accessors, so
 * missing keys give defaults instead of exceptions: "" for text, 0 for numbers, and "0" for the
 * ids read as numbers. The nested vipInfo and defaultEpi objects are handed to
 * AIRecognizeAlbumVipInfo and AIRecognizeAlbumDefaultEpi to parse, and only when present. Before
 * parse runs, every text and object field is null.
 */
package com.norlelor.video.player.feature.airecognize.bean;

import org.json.JSONObject;

public class AIRecognizeAlbumData {
    /**
     * Read from the "isSeries" key as an int; 0 when the key is missing.
     */
    private int isSeries;
    private String mAlbumId;
    private String mAlbumName;
    private String mAlbumPic;
    /**
     * Filled from the "businessTypes" key, read as a single string.
     */
    private String mBusinessType;
    /**
     * Text of the numeric "chnId" value: {"chnId":2} gives "2" and a missing key gives "0", so it
     * is never null after parse.
     */
    private String mChannelId;
    private String mChannelName;
    private int mContentType;
    private int mCount;
    /**
     * Stays null unless a parse saw a "defaultEpi" object; a later parse without that key keeps
     * the earlier value.
     */
    private AIRecognizeAlbumDefaultEpi mDefaultEpi;
    private String mDesc;
    private String mDolby;
    private String mDrm;
    private String mFocus;
    private String mHdr;
    private String mHot;
    private int mHotSwitch;
    private String mInitIssueTime;
    private int mIs3D;
    private int mIsExclusive;
    private int mIsFinished;
    /**
     * Held as long and parsed with optLong, but setLen takes an int, so only parse can store a
     * length outside the int range.
     */
    private long mLen;
    private String mName;
    private int mOrder;
    private int mPCount;
    /**
     * Filled from the "posterPic" key.
     */
    private String mPostPic;
    private String mPublishTime;
    /**
     * Text of the numeric "qipuId" value; "0" when absent.
     */
    private String mQipuId;
    private String mScore;
    private String mShortName;
    private int mSourceCode;
    private String mStrategy;
    /**
     * Text of the numeric "superId" value; "0" when absent.
     */
    private String mSuperId;
    private String mTag;
    private int mTotal;
    private String mType4k;
    /**
     * Same rule as mDefaultEpi, for the "vipInfo" object.
     */
    private AIRecognizeAlbumVipInfo mVipInfo;
    private String mVipType;

    public String getChannelId() {
        return this.mChannelId;
    }

    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    public String getChannelName() {
        return this.mChannelName;
    }

    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    public String getQipuId() {
        return this.mQipuId;
    }

    public void setQipuId(String qipuId) {
        this.mQipuId = qipuId;
    }

    public String getAlbumId() {
        return this.mAlbumId;
    }

    public void setAlbumId(String albumId) {
        this.mAlbumId = albumId;
    }

    public String getAlbumName() {
        return this.mAlbumName;
    }

    public void setAlbumName(String albumName) {
        this.mAlbumName = albumName;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getFocus() {
        return this.mFocus;
    }

    public void setFocus(String focus) {
        this.mFocus = focus;
    }

    public String getAlbumPic() {
        return this.mAlbumPic;
    }

    public void setAlbumPic(String albumPic) {
        this.mAlbumPic = albumPic;
    }

    public String getPostPic() {
        return this.mPostPic;
    }

    public void setPostPic(String postPic) {
        this.mPostPic = postPic;
    }

    public String getScore() {
        return this.mScore;
    }

    public void setScore(String score) {
        this.mScore = score;
    }

    public String getDrm() {
        return this.mDrm;
    }

    public void setDrm(String drm) {
        this.mDrm = drm;
    }

    public String getHdr() {
        return this.mHdr;
    }

    public void setHdr(String hdr) {
        this.mHdr = hdr;
    }

    public String getShortName() {
        return this.mShortName;
    }

    public void setShortName(String shortName) {
        this.mShortName = shortName;
    }

    public int getIsExclusive() {
        return this.mIsExclusive;
    }

    public void setIsExclusive(int isExclusive) {
        this.mIsExclusive = isExclusive;
    }

    public int getIs3D() {
        return this.mIs3D;
    }

    public void setIs3D(int is3D) {
        this.mIs3D = is3D;
    }

    public int getSourceCode() {
        return this.mSourceCode;
    }

    public void setSourceCode(int sourceCode) {
        this.mSourceCode = sourceCode;
    }

    public int getOrder() {
        return this.mOrder;
    }

    public void setOrder(int order) {
        this.mOrder = order;
    }

    public String getSuperId() {
        return this.mSuperId;
    }

    public void setSuperId(String superId) {
        this.mSuperId = superId;
    }

    public String getInitIssueTime() {
        return this.mInitIssueTime;
    }

    public void setInitIssueTime(String initIssueTime) {
        this.mInitIssueTime = initIssueTime;
    }

    public long getLen() {
        return this.mLen;
    }

    /**
     * Widens the int to long; see mLen.
     */
    public void setLen(int len) {
        this.mLen = len;
    }

    public AIRecognizeAlbumVipInfo getVipInfo() {
        return this.mVipInfo;
    }

    public void setVipInfo(AIRecognizeAlbumVipInfo vipInfo) {
        this.mVipInfo = vipInfo;
    }

    public AIRecognizeAlbumDefaultEpi getDefaultEpi() {
        return this.mDefaultEpi;
    }

    public void setDefaultEpi(AIRecognizeAlbumDefaultEpi defaultEpi) {
        this.mDefaultEpi = defaultEpi;
    }

    public String getVipType() {
        return this.mVipType;
    }

    public void setVipType(String vipType) {
        this.mVipType = vipType;
    }

    public String getPublishTime() {
        return this.mPublishTime;
    }

    public void setPublishTime(String publishTime) {
        this.mPublishTime = publishTime;
    }

    public int getIsSeries() {
        return this.isSeries;
    }

    public void setIsSeries(int isSeries) {
        this.isSeries = isSeries;
    }

    public int getContentType() {
        return this.mContentType;
    }

    public void setContentType(int contentType) {
        this.mContentType = contentType;
    }

    public int getPCount() {
        return this.mPCount;
    }

    public void setPCount(int pCount) {
        this.mPCount = pCount;
    }

    public String getDesc() {
        return this.mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getTag() {
        return this.mTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public String getType4k() {
        return this.mType4k;
    }

    public void setType4k(String type4k) {
        this.mType4k = type4k;
    }

    public String getDolby() {
        return this.mDolby;
    }

    public void setDolby(String dolby) {
        this.mDolby = dolby;
    }

    public String getHot() {
        return this.mHot;
    }

    public void setHot(String hot) {
        this.mHot = hot;
    }

    public int getHotSwitch() {
        return this.mHotSwitch;
    }

    public void setHotSwitch(int hotSwitch) {
        this.mHotSwitch = hotSwitch;
    }

    public String getBusinessType() {
        return this.mBusinessType;
    }

    public void setBusinessType(String businessType) {
        this.mBusinessType = businessType;
    }

    public int getTotal() {
        return this.mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getCount() {
        return this.mCount;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    public String getStrategy() {
        return this.mStrategy;
    }

    public void setStrategy(String strategy) {
        this.mStrategy = strategy;
    }

    public int getIsFinished() {
        return this.mIsFinished;
    }

    public void setIsFinished(int isFinished) {
        this.mIsFinished = isFinished;
    }

    /**
     * Does nothing for null, leaving every field as it was. Otherwise every scalar field is
     * overwritten, so parsing into a reused object replaces all earlier scalar values, while the
     * two nested objects are replaced only when their keys are present.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optLong gives 0 for a missing or non-numeric value and String.valueOf turns the
            // result into text: a missing key yields "0", and a value such as 1234567890123 keeps
            // all its digits because it is read as long.
            this.mChannelId = String.valueOf(jsonObject.optLong("chnId"));
            // This and the other text keys use optString, which gives "" for a missing key.
            this.mChannelName = jsonObject.optString("chnName");
            this.mQipuId = String.valueOf(jsonObject.optLong("qipuId"));
            // albumId is read as text, unlike qipuId, so a missing key gives "" rather than "0".
            this.mAlbumId = jsonObject.optString("albumId");
            this.mName = jsonObject.optString("name");
            this.mAlbumName = jsonObject.optString("albumName");
            this.mFocus = jsonObject.optString("focus");
            this.mAlbumPic = jsonObject.optString("albumPic");
            this.mPostPic = jsonObject.optString("posterPic");
            this.mScore = jsonObject.optString("score");
            this.mDrm = jsonObject.optString("drm");
            this.mHdr = jsonObject.optString("hdr");
            this.mShortName = jsonObject.optString("shortName");
            // The flag and count fields from here on use optInt, which gives 0 for a missing key,
            // so an absent key reads the same as an explicit 0.
            this.mIsExclusive = jsonObject.optInt("isExclusive");
            this.mIs3D = jsonObject.optInt("is3D");
            this.mSourceCode = jsonObject.optInt("sourceCode");
            this.mOrder = jsonObject.optInt("order");
            this.mSuperId = String.valueOf(jsonObject.optLong("superId"));
            this.mInitIssueTime = jsonObject.optString("initIssueTime");
            // Read as long, so lengths beyond the int range survive, unlike the optInt fields
            // around it.
            this.mLen = jsonObject.optLong("len");
            this.mVipType = jsonObject.optString("vipType");
            this.mPublishTime = jsonObject.optString("publishTime");
            this.isSeries = jsonObject.optInt("isSeries");
            this.mContentType = jsonObject.optInt("contentType");
            this.mPCount = jsonObject.optInt("pCount");
            this.mDesc = jsonObject.optString("desc");
            this.mTag = jsonObject.optString("tag");
            this.mType4k = jsonObject.optString("type4k");
            this.mDolby = jsonObject.optString("dolby");
            this.mHot = jsonObject.optString("hot");
            this.mHotSwitch = jsonObject.optInt("hotSwitch");
            this.mBusinessType = jsonObject.optString("businessTypes");
            this.mTotal = jsonObject.optInt("total");
            this.mCount = jsonObject.optInt("count");
            this.mStrategy = jsonObject.optString("strategy");
            this.mIsFinished = jsonObject.optInt("isFinished");
            // optJSONObject returns null when the key is missing or holds something other than an
            // object; in that case the nested field keeps its earlier value.
            JSONObject jsonVipInfo = jsonObject.optJSONObject("vipInfo");
            if (jsonVipInfo != null) {
                // A new instance is made for each parse that sees the object, so an object
                // returned earlier by getVipInfo is not altered by a later parse.
                this.mVipInfo = new AIRecognizeAlbumVipInfo();
                this.mVipInfo.parse(jsonVipInfo);
            }
            JSONObject jsonDefaultEpi = jsonObject.optJSONObject("defaultEpi");
            if (jsonDefaultEpi != null) {
                this.mDefaultEpi = new AIRecognizeAlbumDefaultEpi();
                this.mDefaultEpi.parse(jsonDefaultEpi);
            }
        }
    }
}
