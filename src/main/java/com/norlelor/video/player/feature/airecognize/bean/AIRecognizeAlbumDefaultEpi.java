/*
 * Holds a default entry of an album, filled by AIRecognizeAlbumData.parse from its "defaultEpi"
 * object or through setters. parse reads six keys with the opt accessors, so a missing key never
 * throws and gives "" for text and 0 for numbers.
 */
package com.norlelor.video.player.feature.airecognize.bean;

import org.json.JSONObject;

public class AIRecognizeAlbumDefaultEpi {
    private int mContentType;
    private int mIs3D;
    private long mLen;
    private String mName;
    private String mPublishTime;
    private String mQipuId;

    public String getQipuId() {
        return this.mQipuId;
    }

    public void setQipuId(String qipuId) {
        this.mQipuId = qipuId;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getIs3D() {
        return this.mIs3D;
    }

    public void setIs3D(int is3D) {
        this.mIs3D = is3D;
    }

    public int getContentType() {
        return this.mContentType;
    }

    public void setContentType(int contentType) {
        this.mContentType = contentType;
    }

    public String getPublishTime() {
        return this.mPublishTime;
    }

    public void setPublishTime(String publishTime) {
        this.mPublishTime = publishTime;
    }

    public long getLen() {
        return this.mLen;
    }

    public void setLen(long len) {
        this.mLen = len;
    }

    /**
     * A null argument leaves all fields unchanged; otherwise all six are overwritten, even by
     * defaults for missing keys.
     */
    public void parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            // qipuId is read as a number and stored as text, so a missing or non-numeric value
            // becomes "0".
            this.mQipuId = String.valueOf(jsonObject.optLong("qipuId"));
            this.mName = jsonObject.optString("name");
            this.mIs3D = jsonObject.optInt("is3D");
            this.mContentType = jsonObject.optInt("contentType");
            this.mPublishTime = jsonObject.optString("publishTime");
            // Read as long, matching the long field and the long setter.
            this.mLen = jsonObject.optLong("len");
        }
    }
}
