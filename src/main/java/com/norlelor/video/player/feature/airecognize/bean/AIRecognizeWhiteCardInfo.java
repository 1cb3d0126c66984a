/*
 * Stores one won card's activity, star and draw ids, its opened flag and its open time, passing
 * each through as given.
 */
package com.norlelor.video.player.feature.airecognize.bean;

/**
 * A white (not yet opened) star card won in a lottery draw activity.
 */
public class AIRecognizeWhiteCardInfo {
    private String activityId;
    private String starId;
    private String drawId;
    /**
     * False until set, so a new card reads as unopened. setOpenStatus leaves openTime untouched,
     * so keeping the two in step is left to callers.
     */
    private boolean openStatus;
    private String openTime;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getStarId() {
        return starId;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public String getDrawId() {
        return drawId;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public boolean isOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
}
