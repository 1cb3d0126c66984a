/*
 * Picks the skinned variant of an item style name when Cute definitions are registered under it,
 * and otherwise keeps the plain name.
 */
package com.norlelor.video.lib.share.uikit2.utils;

import android.text.TextUtils;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.utils.CuteUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;

public class ItemStyleSkinUtil {
    public static String parseItemStyle(String itemStyle, String skin) {
        String ret = itemStyle;

        if (!TextUtils.isEmpty(itemStyle) && !TextUtils.isEmpty(skin)) {
            String tmp_itemStyle = StringUtils.append(itemStyle, skin);
            Cute[] cutes = CuteUtils.getCutes(tmp_itemStyle);
            // A null lookup result means no skinned style is registered, so ret keeps the
            // unmodified itemStyle.
            if (cutes != null) {
                ret = tmp_itemStyle;
            }
        }
        return ret;
    }
}
