/*
 * Serializable holder of recommendation tracking values: area, event id, bucket, session id and
 * two card id and rank pairs, each a string with a plain getter and setter. Every field starts as
 * an empty string rather than null, so getters return "" until a setter runs. Setters store
 * whatever they are given, null included. toString renders all eight values on one line for
 * logging.
 */
package com.norlelor.video.lib.share.sdk.player;

import java.io.Serializable;

public class AIWatchBIRecommendParams implements Serializable {
    private String mArea = "";
    private String mBucket = "";
    private String mCardId = "";
    /**
     * The 1-suffixed card id and rank form a second pair alongside mCardId and mCardRank, and
     * toString prints each pair side by side.
     */
    private String mCardId1 = "";
    private String mCardRank = "";
    private String mCardRank1 = "";
    private String mEventId = "";
    private String mSessionId = "";

    public String getArea() {
        return this.mArea;
    }

    public String getEventId() {
        return this.mEventId;
    }

    public String getBucket() {
        return this.mBucket;
    }

    public void setArea(String area) {
        this.mArea = area;
    }

    public void setEventId(String id) {
        this.mEventId = id;
    }

    public void setBucket(String bucket) {
        this.mBucket = bucket;
    }

    public String getSessionId() {
        return this.mSessionId;
    }

    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    public String getCardId() {
        return this.mCardId;
    }

    public void setCardId(String cardId) {
        this.mCardId = cardId;
    }

    public String getCardId1() {
        return this.mCardId1;
    }

    public void setCardId1(String cardId1) {
        this.mCardId1 = cardId1;
    }

    public String getCardRank() {
        return this.mCardRank;
    }

    public void setCardRank(String cardRank) {
        this.mCardRank = cardRank;
    }

    public String getCardRank1() {
        return this.mCardRank1;
    }

    public void setCardRank1(String cardRank1) {
        this.mCardRank1 = cardRank1;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // This class does not override hashCode, so the hex tag is per instance and two objects
        // with equal fields still print different tags.
        sb.append("BIRecommendParams@").append(Integer.toHexString(hashCode())).append("{");
        sb.append("area=").append(this.mArea);
        sb.append(", event_id=").append(this.mEventId);
        sb.append(", bucket=").append(this.mBucket);
        sb.append(", session_id=").append(this.mSessionId);
        sb.append(", cardrank=").append(this.mCardRank);
        sb.append(", cardrank1=").append(this.mCardRank1);
        sb.append(", cardid=").append(this.mCardId);
        sb.append(", cardid1=").append(this.mCardId1);
        sb.append("}");
        return sb.toString();
    }
}
