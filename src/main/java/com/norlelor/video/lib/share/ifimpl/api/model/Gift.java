package com.norlelor.video.lib.share.ifimpl.api.model;

import java.io.Serializable;

/**
 * One gift of the new-user sign-in activity: on which sign day it is given (signDays), its state
 * (status; 3 is already received), and its texts and pictures.
 */
public class Gift implements Serializable {
    private static final long serialVersionUID = 1L;
    public int giftId;
    public int giftType;
    public int signDays;
    public int status;
    public String copyWriting;
    public String exitPic;
    public String promptPic;
    public String exitPicNew;
    public String tomorrowPic;
    public int giftKind;
    public int giftRule;
    public String giftRuleMin;
    public String giftRuleMax;
    public String localGiftId;
    public String raffleCode;
    public String succPic;
    public String showPic;
    public String exitDialogPic;
    public String giftTips;
    public String giftPropagatePic1;
    public String giftPropagatePic2;
    public String giftPropagateDesc;
    public String giftPicPackage;
    public String giftCopywriting;

    /**
     * A gift can be offered only when it has an id and falls on a sign day.
     */
    public boolean isGiftLegal() {
        return giftId > 0 && signDays > 0;
    }

    @Override
    public String toString() {
        return "Gift{giftId=" + giftId + ", signDays=" + signDays + ", status=" + status + "}";
    }
}
