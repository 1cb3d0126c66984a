/*
 * Holds the gifts of a sign-in activity, both as a list and as one separate GiftInfo, plus three
 * pictures.
 */
package com.norlelor.tvapi.tv3.result;

import com.norlelor.tvapi.tv3.ApiResult;
import com.norlelor.tvapi.tv3.result.model.GiftInfo;
import java.util.List;

/**
 * A sign-in activity: its gifts and pictures.
 */
public class ActivityDetailResult extends ApiResult {
    public List<GiftInfo> giftList;
    public GiftInfo giftList_1;
    public String welcomePic;
    public String guideFocusPic;
    public String guideNonFocusPic;
}
