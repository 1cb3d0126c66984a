/*
 * Resolves the back-key strategy for opened pages from the dynamic configuration model and returns
 * one of the BACK_STRATEGY codes.
 */
package com.norlelor.video.lib.share.ifimpl.openplay.broadcast.utils;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;

public class OpenPageBackHelper {
    public static final String BACK_STRATEGY_HOME = "1";
    public static final String BACK_STRATEGY_LAUNCHER = "0";
    public static final String BACK_STRATEGY_SHOW_DETAIL_TAB = "3";
    public static final String BACK_STRATEGY_SHOW_DIALOG = "2";
    private static final String TAG = "OpenPageBackHelper";

    /**
     * Returns the configured value only when it is "0", "1" or "3". A missing model, or any other
     * value including "2" and null, yields BACK_STRATEGY_SHOW_DETAIL_TAB. For example, a
     * configured "2" is logged as undefined and becomes "3".
     */
    public static String getBackKeyStrategy() {
        IDynamicResult result = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        if (result == null) {
            LogUtils.e(TAG, "IDynamicResult is null, return BACK_STRATEGY_LAUNCHER by default.");
            return BACK_STRATEGY_SHOW_DETAIL_TAB;
        }
        String value = result.getOpenPageBackStrategy();
        if (BACK_STRATEGY_HOME.equals(value) || BACK_STRATEGY_LAUNCHER.equals(value) || BACK_STRATEGY_SHOW_DETAIL_TAB.equals(value)) {
            LogUtils.d(TAG, "getBackKeyStrategy, value is ", value);
        } else {
            LogUtils.e(TAG, "Undefined value of open page back strategy, value is ", value, ", return BACK_STRATEGY_LAUNCHER by default.");
            value = BACK_STRATEGY_SHOW_DETAIL_TAB;
        }
        return value;
    }
}
