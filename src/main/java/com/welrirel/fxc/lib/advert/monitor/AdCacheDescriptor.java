package com.welrirel.fxc.lib.advert.monitor;

import android.content.ContentValues;

import java.util.UUID;

/**
 * One monitor (tracking) request that is sent or waits to be resent: its URL, when the event
 * happened and how many tries it has had. Stored in the tvcaches table of AdCacheHandler
 * (cacheId, url, timestamp, times).
 */
public class AdCacheDescriptor {
    private String cacheId;
    private String urlTrackingCode;
    private long timestamp;
    private int times;
    private String eventType;
    private String panelId;
    private String userId;
    private String iesId;

    public AdCacheDescriptor() {
    }

    public AdCacheDescriptor(String url, long timestamp) {
        this.cacheId = UUID.randomUUID().toString();
        this.urlTrackingCode = url;
        this.timestamp = timestamp;
    }

    public String getCacheId() {
        return cacheId;
    }

    public void setCahceId(String cacheId) {
        this.cacheId = cacheId;
    }

    public String getURLTrackingCode() {
        return urlTrackingCode;
    }

    public void setURLTrackingCode(String url) {
        this.urlTrackingCode = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The event time in whole seconds. */
    public long getTimestampInSeconds() {
        return timestamp / 1000;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getEventType() {
        return eventType;
    }

    public String getPanelId() {
        return panelId;
    }

    public String getUserId() {
        return userId;
    }

    public String getIesId() {
        return iesId;
    }

    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("cacheId", cacheId);
        cv.put("url", urlTrackingCode);
        cv.put("timestamp", timestamp);
        cv.put("times", times);
        return cv;
    }
}
