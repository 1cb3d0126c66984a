package com.norlelor.video.lib.share.uikit2.model;

/**
 * The item model of a movie-magic card's change button; it remembers the style the server gave
 * the slot it took.
 */
public class MagicChangeItemInfoModel extends ItemInfoModel {
    private static final long serialVersionUID = 1L;
    private String originStyle;

    public String getOriginStyle() {
        return originStyle;
    }

    public void setOriginStyle(String originStyle) {
        this.originStyle = originStyle;
    }
}
