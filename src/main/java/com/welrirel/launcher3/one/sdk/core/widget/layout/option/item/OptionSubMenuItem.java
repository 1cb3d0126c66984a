/*
 * Describes one choice within a sub-menu. It holds a string resource id, a display caption,
 * selected, VIP and Dolby Vision flags, and the id of the main menu item it belongs to. Every flag
 * starts false, and each field has a plain getter and setter.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout.option.item;

public class OptionSubMenuItem {

    private String caption;
    private boolean isSelected;
    private int stringID;
    private boolean isVip;
    private boolean isDolbyVision;
    private int mainMenuItemID;

    public OptionSubMenuItem(int stringID, String caption, int mainMenuItemID) {
        this.caption = caption;
        this.stringID = stringID;
        this.mainMenuItemID = mainMenuItemID;
    }

    /**
     * This constructor leaves mainMenuItemID at its default of 0 until setMainMenuItemID is
     * called.
     */
    public OptionSubMenuItem(int stringID, String caption) {
        this.caption = caption;
        this.stringID = stringID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isDolbyVision() {
        return isDolbyVision;
    }

    public void setDolbyVision(boolean dolbyVision) {
        isDolbyVision = dolbyVision;
    }

    public int getStringID() {
        return stringID;
    }

    public void setStringID(int stringID) {
        this.stringID = stringID;
    }

    public int getMainMenuItemID() {
        return mainMenuItemID;
    }

    public void setMainMenuItemID(int mainMenuItemID) {
        this.mainMenuItemID = mainMenuItemID;
    }


}
