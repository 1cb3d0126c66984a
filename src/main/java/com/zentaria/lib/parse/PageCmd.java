package com.zentaria.lib.parse;

import java.util.List;

/**
 * The page a voice command acts on: its name, the app and activity showing it, and its visible
 * items, sent as JSON with the FrontPage broadcast.
 */
public class PageCmd {
    private String code;
    private long timestamp;
    private String topName;
    private String sdkApp;
    private String activityName;
    private List<ItemList> itemList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTopName() {
        return topName;
    }

    public void setTopName(String topName) {
        this.topName = topName;
    }

    public String getSdkApp() {
        return sdkApp;
    }

    public void setSdkApp(String sdkApp) {
        this.sdkApp = sdkApp;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public List<ItemList> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemList> itemList) {
        this.itemList = itemList;
    }
}
