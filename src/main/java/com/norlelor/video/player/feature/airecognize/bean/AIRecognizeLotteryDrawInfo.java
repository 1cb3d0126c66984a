/*
 * Carries the settings of one draw activity as 34 string fields. Each field is read and written
 * only through its own getter and setter, which pass values through unchanged with no checks or
 * parsing. Every field starts as null and stays so until set, so callers must treat any getter as
 * possibly null. No equals or hashCode is defined, so instances compare by identity, and two infos
 * with the same activityId are distinct entries in a set or map.
 */
package com.norlelor.video.player.feature.airecognize.bean;

/**
 * One lottery draw activity of the service config, with the values of its kv block.
 */
public class AIRecognizeLotteryDrawInfo {
    /**
     * This class neither requires nor checks this id. Matching it against the activityId held by a
     * local info or a white card is left to callers.
     */
    private String activityId;
    private String activityName;
    /**
     * The start, end and stop times are held as raw text with no format checked here. Any
     * comparison with the clock needs parsing by the caller, which must also handle null or
     * unparsable values.
     */
    private String activityStartTime;
    private String activityEndTime;
    private String activityStopTime;
    private String activityUrl;
    /**
     * Like every field here, this is held as text and not as a number. A caller doing arithmetic
     * on it must parse it and choose what null or non-digit text means.
     */
    private String alertTimes;
    /**
     * doc1/doc2 and pic1/pic2 are numbered pairs of plain fields, not lists, so a third value has
     * no place without adding fields.
     */
    private String doc1;
    private String doc2;
    private String pic1;
    private String pic2;
    private String icon;
    private String star;
    private String video;
    private String eventCardName;
    private String eventOtherName;
    /**
     * notLoginTime and everyDayTime are also raw text and are parsed nowhere in this class.
     */
    private String notLoginTime;
    private String everyDayTime;
    /**
     * The six player* fields are separate strings from pic1, star, video and the card names above.
     * Setting one group leaves the other untouched.
     */
    private String playerPic;
    private String playerTab;
    private String playerTitle;
    private String playerVideo;
    private String playerStar;
    private String playerCard;
    /**
     * h5WidowTitle, h5EventPic, h5DrawPic and h5Rule share a prefix but are independent strings.
     * Setting one leaves the others as they were.
     */
    private String h5WidowTitle;
    /**
     * The box* ids and backup values are stored as strings like the rest, so their text, including
     * any leading zeros, is kept exactly as it arrived.
     */
    private String boxDrawID;
    private String boxTaskID;
    private String boxBackUpTitle;
    private String boxBackUpPic;
    private String boxBackUpID;
    private String h5EventPic;
    private String h5DrawPic;
    /**
     * Plain text, with no set of accepted values checked here.
     */
    private String starDrawChannel;
    /**
     * This field is stored and returned as the reference given, the same as every other field.
     */
    private String h5Rule;

    /**
     * Getters return the stored reference as is, or null if it was never set.
     */
    public String getActivityId() {
        return activityId;
    }

    /**
     * Setters overwrite without checks, and passing null clears the field.
     */
    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityStopTime() {
        return activityStopTime;
    }

    public void setActivityStopTime(String activityStopTime) {
        this.activityStopTime = activityStopTime;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getAlertTimes() {
        return alertTimes;
    }

    public void setAlertTimes(String alertTimes) {
        this.alertTimes = alertTimes;
    }

    public String getDoc1() {
        return doc1;
    }

    public void setDoc1(String doc1) {
        this.doc1 = doc1;
    }

    public String getDoc2() {
        return doc2;
    }

    public void setDoc2(String doc2) {
        this.doc2 = doc2;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getEventCardName() {
        return eventCardName;
    }

    public void setEventCardName(String eventCardName) {
        this.eventCardName = eventCardName;
    }

    public String getEventOtherName() {
        return eventOtherName;
    }

    public void setEventOtherName(String eventOtherName) {
        this.eventOtherName = eventOtherName;
    }

    public String getNotLoginTime() {
        return notLoginTime;
    }

    public void setNotLoginTime(String notLoginTime) {
        this.notLoginTime = notLoginTime;
    }

    public String getEveryDayTime() {
        return everyDayTime;
    }

    public void setEveryDayTime(String everyDayTime) {
        this.everyDayTime = everyDayTime;
    }

    public String getPlayerPic() {
        return playerPic;
    }

    public void setPlayerPic(String playerPic) {
        this.playerPic = playerPic;
    }

    public String getPlayerTab() {
        return playerTab;
    }

    public void setPlayerTab(String playerTab) {
        this.playerTab = playerTab;
    }

    public String getPlayerTitle() {
        return playerTitle;
    }

    public void setPlayerTitle(String playerTitle) {
        this.playerTitle = playerTitle;
    }

    public String getPlayerVideo() {
        return playerVideo;
    }

    public void setPlayerVideo(String playerVideo) {
        this.playerVideo = playerVideo;
    }

    public String getPlayerStar() {
        return playerStar;
    }

    public void setPlayerStar(String playerStar) {
        this.playerStar = playerStar;
    }

    public String getPlayerCard() {
        return playerCard;
    }

    public void setPlayerCard(String playerCard) {
        this.playerCard = playerCard;
    }

    public String getH5WidowTitle() {
        return h5WidowTitle;
    }

    public void setH5WidowTitle(String h5WidowTitle) {
        this.h5WidowTitle = h5WidowTitle;
    }

    public String getBoxDrawID() {
        return boxDrawID;
    }

    public void setBoxDrawID(String boxDrawID) {
        this.boxDrawID = boxDrawID;
    }

    public String getBoxTaskID() {
        return boxTaskID;
    }

    public void setBoxTaskID(String boxTaskID) {
        this.boxTaskID = boxTaskID;
    }

    public String getBoxBackUpTitle() {
        return boxBackUpTitle;
    }

    public void setBoxBackUpTitle(String boxBackUpTitle) {
        this.boxBackUpTitle = boxBackUpTitle;
    }

    public String getBoxBackUpPic() {
        return boxBackUpPic;
    }

    public void setBoxBackUpPic(String boxBackUpPic) {
        this.boxBackUpPic = boxBackUpPic;
    }

    public String getBoxBackUpID() {
        return boxBackUpID;
    }

    public void setBoxBackUpID(String boxBackUpID) {
        this.boxBackUpID = boxBackUpID;
    }

    public String getH5EventPic() {
        return h5EventPic;
    }

    public void setH5EventPic(String h5EventPic) {
        this.h5EventPic = h5EventPic;
    }

    public String getH5DrawPic() {
        return h5DrawPic;
    }

    public void setH5DrawPic(String h5DrawPic) {
        this.h5DrawPic = h5DrawPic;
    }

    public String getStarDrawChannel() {
        return starDrawChannel;
    }

    public void setStarDrawChannel(String starDrawChannel) {
        this.starDrawChannel = starDrawChannel;
    }

    public String getH5Rule() {
        return h5Rule;
    }

    public void setH5Rule(String h5Rule) {
        this.h5Rule = h5Rule;
    }
}
