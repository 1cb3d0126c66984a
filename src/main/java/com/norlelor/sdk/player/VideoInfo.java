/*
 * Mutable holder for a video's tvid, VIP flag, definition and start time, read and written through
 * plain accessors with no checks, so each field keeps its default (null, false, 0, 0) until set.
 */
package com.norlelor.sdk.player;

public class VideoInfo {
    private String tvid;
    private boolean isVip;
    private int definition;
    private long startTime;

    public String getTvid() {
        return tvid;
    }

    public void setTvid(String tvid) {
        this.tvid = tvid;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
