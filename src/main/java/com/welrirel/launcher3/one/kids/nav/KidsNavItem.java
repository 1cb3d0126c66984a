/*
 * Plain data for one navigation entry. It holds the action that KidsNavHolder switches on when the
 * entry is pressed, the drawable resource shown as its icon, and the caption text, which
 * KidsNavItemHolder hides for the exit entry.
 */
package com.welrirel.launcher3.one.kids.nav;

public class KidsNavItem {

    /**
     * Each constant has its own case in KidsNavHolder's key listener.
     */
    public enum KidsNavAction {
        KIDS_SARCH,
        KIDS_SETTINGS,
        KIDS_EXIT
    }

    private KidsNavAction action;
    private int drawableID;
    private String caption;

    public KidsNavItem(KidsNavAction action, int drawableID, String caption) {
        this.action = action;
        this.drawableID = drawableID;
        this.caption = caption;
    }

    public KidsNavAction getAction() {
        return action;
    }

    public void setAction(KidsNavAction action) {
        this.action = action;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getDrawableID() {
        return drawableID;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }
}
