/*
 * Decides from its vipInfo flags whether an EPG item counts as paid VIP content.
 */
package com.norlelor.video.lib.share.utils;

import com.norlelor.tvapi.tv3.result.model.EPGData;

public class VIPCheckUtils {

    /**
     * 如果是vip影片，就返回true
     *
     * @param epgData epgData
     * @return boolean
     */
    public static boolean isVipData(EPGData epgData) {
        // Any one of the four flags equal to 1 is enough; a null item or a null vipInfo gives
        // false.
        return epgData != null
                && epgData.vipInfo != null
                && (epgData.vipInfo.isVip == 1
                || epgData.vipInfo.isTvod == 1
                || epgData.vipInfo.isCoupon == 1
                || epgData.vipInfo.isPkg == 1);
    }
}
