/*
 * Holds one recognized song, filled from JSON by parse: id, name, cover, MV id and URL, song type,
 * and two string lists of singers and singer ids. The QR fields and the priority come only through
 * setters. As an IAIRecognizeData it reports type 7 and has no on-screen position, since the
 * absolute axis is always empty and cannot be set.
 */
package com.norlelor.video.player.feature.airecognize.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRecognizeBGMData implements IAIRecognizeData {
    private String mId;
    private String mName;
    /**
     * Both lists start empty and parse only appends to them, so calling parse twice on one object
     * repeats the entries.
     */
    private List<String> mSingers = new ArrayList<>();
    private List<String> mSingerIds = new ArrayList<>();
    private String mMvId;
    private String mMvUrl;
    private String mSongType;
    private String mQrUrl;
    private String mQrContent;
    private String mCover;

    /**
     * -1 marks the priority as unset; see getPriority.
     */
    private int mPriority = -1;

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public String getName() {
        return mName;
    }

    public List<String> getSingers() {
        return mSingers;
    }

    public List<String> getSingerIds() {
        return mSingerIds;
    }

    public String getMvId() {
        return mMvId;
    }

    public String getMvUrl() {
        return mMvUrl;
    }

    public String getSongType() {
        return mSongType;
    }

    public void setQrUrl(String qrUrl) {
        this.mQrUrl = qrUrl;
    }

    public void setQrContent(String qrContent) {
        this.mQrContent = qrContent;
    }

    /**
     * Stays 0 until setQrType is called.
     */
    private int mQrType = 0;

    @Override
    public String getQrUrl() {
        return mQrUrl;
    }

    @Override
    public String getQrContent() {
        return mQrContent;
    }

    @Override
    public int getQrType() {
        return mQrType;
    }

    public void setQrType(int qrType) {
        this.mQrType = qrType;
    }

    @Override
    public String getPoster() {
        return mCover;
    }

    @Override
    public int[] getAbsAxis() {
        // Returns a fresh empty array on each call, and setAbsAxis below discards its argument, so
        // this result never carries coordinates.
        return new int[0];
    }

    @Override
    public void setAbsAxis(int[] absAxis) {

    }

    @Override
    public int getType() {
        return 7;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    @Override
    public int getPriority() {
        // An unset priority (-1) falls back to 3. For example, setPriority(5) gives 5, and
        // setPriority(-1) restores 3.
        return mPriority != -1 ? mPriority : 3;
    }

    /**
     * Fields are read with optString, so a missing key gives an empty string rather than null. A
     * null json leaves every field unchanged.
     */
    public void parse(JSONObject json) {
        if (json != null) {
            mId = json.optString("id");
            mName = json.optString("name");
            mCover = json.optString("cover");
            mMvId = json.optString("mvId");
            mMvUrl = json.optString("mvUrl");
            mSongType = json.optString("songType");
            // A missing or non-array "singers" skips the loop.
            JSONArray singers = json.optJSONArray("singers");
            if (singers != null) {
                for (int i = 0; i < singers.length(); i++) {
                    String singer = singers.optString(i);
                    mSingers.add(singer);
                }
            }

            // Filled on its own, apart from singers, so the two lists can differ in length and are
            // never matched up by index.
            JSONArray singerIds = json.optJSONArray("singerIds");
            if (singerIds != null) {
                for (int i = 0; i < singerIds.length(); i++) {
                    String singerId = singerIds.optString(i);
                    mSingerIds.add(singerId);
                }
            }
        }
    }
}
