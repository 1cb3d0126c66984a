/*
 * A plain bean with six fields and a getter and setter for each. Nothing is checked or converted,
 * so unset strings stay null and seq stays 0.
 */
package com.zentaria.lib.parse;

/**
 * One visible item of a page, as the voice service reads it from a PageCmd.
 */
public class ItemList {
    /**
     * Defaults to 0 until set, so an unset item cannot be told apart from one numbered 0.
     */
    private int seq;
    private String title;
    private String itemType;
    private String actionName;
    /**
     * extra and param are stored as free text. Any format they follow is set by whoever fills
     * them.
     */
    private String extra;
    private String param;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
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
}
