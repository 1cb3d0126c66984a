/*
 * Fetches the top-bar text from the free-ad manager obtained through GetInterfaceTools and logs
 * it. It then decides whether the gift button should show, which happens only when that text is
 * non-null and non-empty.
 */
package com.norlelor.video.lib.share.common.widget.actionbar;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

public class NewUserGiftHelper {

    private static final String TAG = "NewUserGiftHelper";

    public static String getUserGiftText(){
        String showText = GetInterfaceTools.getFreeAdManager().getTopBarText();
        LogUtils.d(TAG,"getUserGiftText, text = ",showText);
        return showText;
    }

    /**
     * Text made only of whitespace still counts as non-empty and returns true.
     */
    public static boolean needShowGiftBtn(String text){
        return text != null && !text.isEmpty();
    }

    public static boolean needShowGiftBtn(){
        String text = getUserGiftText();
        return needShowGiftBtn(text);
    }
}
