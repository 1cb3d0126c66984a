/*
 * Holds one entry of an option main menu. Its kind is an OptionMainItem fixed at construction. It
 * also carries a title, a caption, a list of sub-menu items and a current position, all of which
 * can change. The nested enum pairs each kind with a string resource and a drawable resource.
 * Collection uses two constants that share one string but have different icons, so the collected
 * and uncollected states are separate kinds.
 */
package com.welrirel.launcher3.one.sdk.core.widget.layout.option.item;

import com.welrirel.launcher3.R;

import java.util.ArrayList;

public class OptionMainMenuItem {
    private OptionMainItem optionMainItem;
    /**
     * Null until setSubMenuItems is called, and the getter returns this same list object.
     */
    private ArrayList<OptionSubMenuItem> subMenuItems;
    private String title;
    private String caption;
    /**
     * Starts at 0, and neither setter checks it against the size of subMenuItems.
     */
    private int currentPosition;

    public OptionMainMenuItem(OptionMainItem item) {
        this.optionMainItem = item;

    }

    public ArrayList<OptionSubMenuItem> getSubMenuItems() {
        return subMenuItems;
    }

    public void setSubMenuItems(ArrayList<OptionSubMenuItem> subMenuItems) {
        this.subMenuItems = subMenuItems;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public OptionMainItem getOptionMainItem() {
        return optionMainItem;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    // main menu entries with their title string and icon
    public enum OptionMainItem {
        OPTION_MAIN_ITEM_CLARITY(R.string.om_item_clarity, R.drawable.media_selector_option_item_clarity),
        OPTION_MAIN_ITEM_DOLBY(R.string.om_item_dolby, R.drawable.media_selector_option_item_dolby),
        OPTION_MAIN_ITEM_SPEEDRATE(R.string.om_item_speedrate, R.drawable.media_selector_option_item_speedrate),
        OPTION_MAIN_ITEM_FOCUS_STAR(R.string.om_item_focus_star, R.drawable.media_selector_option_item_focus_star),
        /**
         * This constant and the next one share om_item_collection, so only the drawable tells them
         * apart.
         */
        OPTION_MAIN_ITEM_COLLECTION(R.string.om_item_collection, R.drawable.media_selector_option_item_to_be_collected),
        OPTION_MAIN_ITEM_COLLECTION_COLLECTED(R.string.om_item_collection, R.drawable.media_selector_option_item_collected),
        OPTION_MAIN_ITEM_SKIP(R.string.om_item_skip, R.drawable.media_selector_option_item_skip),
        OPTION_MAIN_ITEM_SCREEN_RATIO(R.string.om_item_screen_ratio, R.drawable.media_selector_option_item_screen_ratio),
        OPTION_MAIN_ITEM_PICTURE_MODE(R.string.om_item_picture, R.drawable.media_selector_option_item_picture),
        OPTION_MAIN_ITEM_AUDIO(R.string.om_item_audio, R.drawable.media_selector_option_item_audio),
        OPTION_MAIN_ITEM_LANGUAGE(R.string.om_item_language, R.drawable.media_selector_option_item_language),
        OPTION_MAIN_ITEM_SETTINGS(R.string.om_item_settings, R.drawable.media_selector_option_item_settings);

        /**
         * Both ids are public and not final, so any code holding a constant can reassign them for
         * every user of that constant.
         */
        public int strID;
        public int drawableID;

        OptionMainItem(int strID, int drawableID) {
            this.strID = strID;
            this.drawableID = drawableID;
        }
    }


}
