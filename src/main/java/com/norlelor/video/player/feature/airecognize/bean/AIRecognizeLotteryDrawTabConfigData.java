/*
 * A plain holder for one tab's configuration: two event names and the tab's picture, title and
 * name. Each is set and read through its own accessor, with no parsing or checks, and all start
 * null.
 */
package com.norlelor.video.player.feature.airecognize.bean;

public class AIRecognizeLotteryDrawTabConfigData {
    private String eventCardName;
    private String eventOtherName;
    private String tabPic;
    private String tabTitle;
    private String tabName;

    public void setEventCardName(String eventCardName) {
        this.eventCardName = eventCardName;
    }

    public void setEventOtherName(String eventOtherName) {
        this.eventOtherName = eventOtherName;
    }

    public String getEventCardName() {
        return eventCardName;
    }

    public String getEventOtherName() {
        return eventOtherName;
    }

    public void setTabPic(String tabPic) {
        this.tabPic = tabPic;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabPic() {
        return tabPic;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public String getTabName() {
        return tabName;
    }
}
