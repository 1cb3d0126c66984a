/*
 * Serializable data holder for one sign-in gift, with public fields and no logic: identifiers,
 * numeric type, kind and status codes, a count of sign-in days, rule, tip and copy texts, a raffle
 * code and picture fields for the gift's various screens.
 */
package com.norlelor.tvapi.tv3.result.model;

import java.io.Serializable;

/**
 * A gift of a sign-in activity, with its pictures and rules.
 */
public class GiftInfo implements Serializable {
    public String giftId;
    public String localGiftId;
    public int giftType;
    public int giftKind;
    public int status;
    public int signDays;
    public String giftRule;
    public String giftRuleMin;
    public String giftRuleMax;
    public String giftTips;
    public String giftCopywriting;
    public String copyWriting;
    public String giftPropagateDesc;
    public String giftPropagatePic1;
    public String giftPropagatePic2;
    public String giftPicPackage;
    public String raffleCode;
    public String showPic;
    public String promptPic;
    public String succPic;
    public String tomorrowPic;
    public String exitPic;
    public String exitPicNew;
    public String exitDialogPic;
}
