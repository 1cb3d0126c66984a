/*
 * Base page item whose accessors return fixed defaults (0, null or "none") and whose name setter
 * does nothing, so subclasses supply real values by overriding them.
 */
package com.zentaria.lib.page.item;

public abstract class FxcPageItem {
    public int getPageID() {
        return 0;
    }

    public String getItemName() {
        return null;
    }

    public void setItemName(String mItemName) {

    }

    public String getExtraName(){
        return "none";
    };

    public int getPagePosition() {
        return 0;
    }

    public int getSpaceHorizonal() {
        return 0;
    }


}
