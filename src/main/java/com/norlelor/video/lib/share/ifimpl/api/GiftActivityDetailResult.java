/*
 * Holds the outcome of the gift activity request: sign status and day count, picture addresses, a
 * filtered gift list and a single extra gift, all filled by TVApiProvider.
 */
package com.norlelor.video.lib.share.ifimpl.api;

import com.norlelor.video.lib.share.ifimpl.api.model.Gift;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.api.ITVApiResult;

import java.util.List;

public class GiftActivityDetailResult implements ITVApiResult {

    public static final String EVENT_SOURCE_CLICK = "event_source_GiftActivityDetailResult_click";
    public int status;
    public int currSignDays;
    public String code;

    public String welcomePic;
    public String guideFocusPic;
    public String guideNonFocusPic;
    /**
     * Starts empty rather than null; toString omits the guide pictures and eventSource.
     */
    public String tomorrowPic = "";
    public String eventSource = "";
    public List<Gift> giftList;
    public Gift giftList_1;

    @Override
    public String toString() {
        return "GiftActivityDetailResult{" +
                "status=" + status +
                ", currSignDays=" + currSignDays +
                ", code='" + code + '\'' +
                ", welcomePic='" + welcomePic + '\'' +
                ", giftList=" + giftList +
                ", giftList_1=" + giftList_1 +
                ", tomorrowPic='" + tomorrowPic + '\'' +
                '}';
    }
}
