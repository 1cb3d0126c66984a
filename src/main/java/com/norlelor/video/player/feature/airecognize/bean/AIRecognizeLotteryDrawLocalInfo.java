/*
 * Holds one activity's locally kept draw state: two int counters, a text update time and the list
 * of white cards, each stored and returned as given. The ints default to 0, and the strings and
 * the list default to null, so an unset list must be null-checked.
 */
package com.norlelor.video.player.feature.airecognize.bean;

import java.util.List;

/**
 * The locally kept counters and white cards of one lottery draw activity (stored as JSON through its getters).
 */
public class AIRecognizeLotteryDrawLocalInfo {
    private String activityId;
    private int todayTotalTimes;
    /**
     * Nothing here keeps todayRemainTimes within 0 to todayTotalTimes; callers own that rule.
     */
    private int todayRemainTimes;
    private String updateTime;
    private List<AIRecognizeWhiteCardInfo> whiteCards;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getTodayTotalTimes() {
        return todayTotalTimes;
    }

    public void setTodayTotalTimes(int todayTotalTimes) {
        this.todayTotalTimes = todayTotalTimes;
    }

    public int getTodayRemainTimes() {
        return todayRemainTimes;
    }

    public void setTodayRemainTimes(int todayRemainTimes) {
        this.todayRemainTimes = todayRemainTimes;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<AIRecognizeWhiteCardInfo> getWhiteCards() {
        return whiteCards;
    }

    public void setWhiteCards(List<AIRecognizeWhiteCardInfo> whiteCards) {
        this.whiteCards = whiteCards;
    }
}
