/*
 * Gson model of one push message, covering account and site, message id and type, window and
 * position settings, and title, content and image. It also holds the button count and colors, a
 * nested action, and the push date, expiry and retry count. Every field carries @Expose and a
 * @SerializedName matching its JSON key, so Gson maps the payload by key and any absent key leaves
 * the field null. The actionType JSON object is deserialized into an ActionType held in
 * actiontype.
 */
package com.welrirel.launcher3.one.push.floatwindow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushMessageInfo {

    @Expose
    @SerializedName("accountID")
    private String accountID;

    /**
     * 站点
     */
    @Expose
    @SerializedName("site")
    private String site;

    @Expose
    @SerializedName("messageID")
    private String messageID;

    /**
     * Like the other type-like fields here, kept as a String, so codes are compared as text unless
     * a caller parses them.
     */
    @Expose
    @SerializedName("messageType")
    private String messageType;

    @Expose
    @SerializedName("isSysType")
    private String isSysType;

    /**
     * MessageView's constructor parses a window type string with Integer.valueOf and only inflates
     * a layout for 0, 1 or 2.
     */
    @Expose
    @SerializedName("windowType")
    private String windowType;
    @Expose
    @SerializedName("postion")
    private String postion;
    @Expose
    @SerializedName("postionType")
    private String postionType;
    /*
     *弹窗提醒内容标题
     */
    @Expose
    @SerializedName("title")
    private String title;
    /*
     *
     *弹窗提醒内容
     */
    @Expose
    @SerializedName("content")
    private String content;

    /*
     本次弹窗提醒拉取到的图片
     */
    @Expose
    @SerializedName("img")
    private String img;

    /*
     *弹窗上按钮数目
    */
    @Expose
    @SerializedName("hasButton")
    private String hasButton;

    /**
     * The four color fields are raw strings, and nothing in this class validates them or converts
     * them to color values.
     */
    @Expose
    @SerializedName("btnFocusColor")
    private String btnFocusColor;

    @Expose
    @SerializedName("btnNormalColor")
    private String btnNormalColor;

    @Expose
    @SerializedName("btnTextFocusColor")
    private String btnTextFocusColor;

    @Expose
    @SerializedName("btnTextNormalColor")
    private String btnTextNormalColor;
    /*
     *动作按钮
     */
    @Expose
    @SerializedName("actionType")
    private ActionType actiontype;
    /*
     *弹窗时间
     */
    @Expose
    @SerializedName("pushDate")
    private String pushDate;
    /*
     *弹窗失效时间
     */
    @Expose
    @SerializedName("expireDate")
    private String expireDate;
    /*
     *弹窗次数
     */
    @Expose
    @SerializedName("retryTimes")
    private Integer retryTimes;


    /**
     * The accessors below only read and write their fields, and none of them copies, trims or
     * validates a value.
     */
    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }


    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getIsSysType() {
        return isSysType;
    }

    public void setIsSysType(String isSysType) {
        this.isSysType = isSysType;
    }

    public String getWindowType() {
        return windowType;
    }

    public void setWindowType(String windowType) {
        this.windowType = windowType;
    }

    public String getPostionType() {
        return postionType;
    }

    public void setPostionType(String postionType) {
        this.postionType = postionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Holds the button count as a String, so arithmetic or comparison needs an explicit parse.
     */
    public String getHasButton() {
        return hasButton;
    }

    public void setHasButton(String hasButton) {
        this.hasButton = hasButton;
    }

    public String getBtnFocusColor() {
        return btnFocusColor;
    }

    public void setBtnFocusColor(String btnFocusColor) {
        this.btnFocusColor = btnFocusColor;
    }

    public String getBtnNormalColor() {
        return btnNormalColor;
    }

    public void setBtnNormalColor(String btnNormalColor) {
        this.btnNormalColor = btnNormalColor;
    }

    public String getBtnTextFocusColor() {
        return btnTextFocusColor;
    }

    public void setBtnTextFocusColor(String btnTextFocusColor) {
        this.btnTextFocusColor = btnTextFocusColor;
    }

    public String getBtnTextNormalColor() {
        return btnTextNormalColor;
    }

    public void setBtnTextNormalColor(String btnTextNormalColor) {
        this.btnTextNormalColor = btnTextNormalColor;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    /**
     * actiontype has a getter but no setter, because Gson fills it by reflection. It stays null
     * when the JSON has no actionType object, so callers must check for null before reading its
     * fields.
     */
    public ActionType getActiontype() {
        return actiontype;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    /**
     * The push and expiry dates are raw strings, and nothing here parses them or compares them
     * with the current time.
     */
    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * Integer rather than int, so an absent retryTimes key gives null rather than 0, and unboxing
     * needs a null check.
     */
    public Integer getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(Integer retryTimes) {
        this.retryTimes = retryTimes;
    }
}
