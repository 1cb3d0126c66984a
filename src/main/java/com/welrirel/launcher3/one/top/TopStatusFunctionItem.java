/*
 * Plain data holder for one top-bar button: display name, kind, icon resource, caption and its
 * visibility, and the promotion data for the promotion button.
 */
package com.welrirel.launcher3.one.top;

import com.welrirel.launcher3.one.top.parse.PromotionVIP;

public class TopStatusFunctionItem {
    /**
     * TopStatusBarHolder sends these ordinals as the analytics position, so reordering the
     * constants changes the reported values.
     */
    public enum TOP_STATUS {
        TITEM_SOURCE,
        TITEM_INTERNET,
        TITEM_KIDS,
        TITEM_SEARCH,
        TITEM_VIP,
        TITEM_VIP_PROMOTION
    };

    public String mName;
    public TOP_STATUS mStatus;
    public int mIconID;
    public String mCaption;
    public boolean mCaptionVisible=false;
    public PromotionVIP promotionVIP;


    public TopStatusFunctionItem(String name, TOP_STATUS status, int iconID, String caption,boolean captionVisible){
        super();
        this.mName = name;
        this.mStatus =status;
        this.mIconID = iconID;
        this.mCaption = caption;
        this.mCaptionVisible=captionVisible;
    }

}
