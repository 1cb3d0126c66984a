/*
 * Holds one row of a message-center list in one of two shapes. The one-argument constructor builds
 * a header row that holds only a title and has isTitle set to true. The long constructor builds a
 * message row with isTitle false and every message field filled from its arguments. Both
 * constructors leave isFirstRow false and index 0, so those two must be set afterwards through
 * their setters. The class declares no serialVersionUID, so any change to its fields changes the
 * computed one, and instances serialized under the old shape can no longer be read back.
 */
package com.welrirel.launcher3.one.push.messagecenter.holder;

import java.io.Serializable;

public class MessageItem implements Serializable {

    /**
     * Picks the row kind: true for a header row built by the title-only constructor, false for a
     * full message row. setTitle(boolean) can flip it later without touching any other field.
     */
    private boolean isTitle;
    private boolean isFirstRow;
    private int index;
    private String accountID;
    private String messageID;
    private String title;
    private String image;
    private String messageType;
    /**
     * Held as a String rather than a boolean, like hadRead below, so a check must compare text
     * with equals, and the value may be null.
     */
    private String isSystemMsg;
    private String hadRead;
    private String content;
    private String actionType;
    /**
     * A boxed Integer, so it is null on a header row and whenever the caller passes null. Unboxing
     * it into an int in that case throws NullPointerException.
     */
    private Integer setFlags;
    private String actionName;
    private String packageName;
    private String componentName;

    private String uri;
    private String encodeUri;
    private String uuid;
    private String verCode;
    private String extra;
    private String param;
    private String pushDate;
    private String expireDate;
    private String getTime;

    /**
     * Header-row constructor: it sets only the flag and the text, and leaves every other reference
     * field null.
     */
    public MessageItem(String title) {
        this.isTitle = true;
        this.title = title;
    }

    /**
     * The argument order differs from the field order: title comes after hadRead and before
     * content, and image comes after content. With twenty-one String arguments plus one Integer, a
     * swapped pair still compiles, so callers must match this order exactly.
     */
    public MessageItem(String accountID, String messageID, String messageType, String isSystemMsg, String hadRead, String title, String content, String image, String actionType, Integer setFlags, String actionName, String packageName, String componentName, String uri, String encodeUri, String uuid, String verCode, String extra, String param, String pushDate, String expireDate, String getTime) {
        this.isTitle = false;
        this.accountID = accountID;
        this.messageID = messageID;
        this.messageType = messageType;
        this.isSystemMsg = isSystemMsg;
        this.hadRead = hadRead;
        this.title = title;
        this.content = content;
        this.image = image;
        this.actionType = actionType;
        this.setFlags = setFlags;
        this.actionName = actionName;
        this.packageName = packageName;
        this.componentName = componentName;
        this.uri = uri;
        this.encodeUri = encodeUri;
        this.uuid = uuid;
        this.verCode = verCode;
        this.extra = extra;
        this.param = param;
        this.pushDate = pushDate;
        this.expireDate = expireDate;
        this.getTime = getTime;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Overloads setTitle(String): setTitle(true) changes the row kind and setTitle("x") changes
     * the text. setTitle(null) resolves to the String overload, because a boolean cannot be null.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }

    public boolean isFirstRow() {
        return isFirstRow;
    }

    public void setFirstRow(boolean firstRow) {
        isFirstRow = firstRow;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getIsSystemMsg() {
        return isSystemMsg;
    }

    public void setIsSystemMsg(String isSystemMsg) {
        this.isSystemMsg = isSystemMsg;
    }

    public String getHadRead() {
        return hadRead;
    }

    public void setHadRead(String hadRead) {
        this.hadRead = hadRead;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public Integer getSetFlags() {
        return setFlags;
    }

    public void setSetFlags(Integer setFlags) {
        this.setFlags = setFlags;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getEncodeUri() {
        return encodeUri;
    }

    public void setEncodeUri(String encodeUri) {
        this.encodeUri = encodeUri;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getGetTime() {
        return getTime;
    }

    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }
}
