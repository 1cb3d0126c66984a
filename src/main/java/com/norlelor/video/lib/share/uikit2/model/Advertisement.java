package com.norlelor.video.lib.share.uikit2.model;

import java.io.Serializable;

/**
 * One advertisement slot of a card, as the page data gives it. adType "1" is a banner ad, "2" a
 * marketing slot (adCode), "3" an inactive-user activity (activitytype, activityPosition). The
 * location fields are 1-based positions kept as strings.
 */
public class Advertisement implements Serializable {
    private static final long serialVersionUID = 1L;
    public String adType;
    public String adCode;
    public String advertisementID;
    public String advertisementLocation;
    public String activitytype;
    public String activityPosition;
    public int type;
    public String style;
    public int w;
    public int h;
    public float scale;
    public int space_h;
    public int space_v;

    @Override
    public String toString() {
        return "Advertisement{adType=" + adType + ", adCode=" + adCode + ", advertisementID=" + advertisementID
                + ", advertisementLocation=" + advertisementLocation + ", activitytype=" + activitytype
                + ", activityPosition=" + activityPosition + ", type=" + type + "}";
    }
}
