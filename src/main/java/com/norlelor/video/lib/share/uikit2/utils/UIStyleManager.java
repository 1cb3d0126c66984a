/*
 * A lazily created singleton that makes theme-specific copies of Cute style definitions.
 * loadUIStyleIfNeed builds a key from the style name, THEME and the theme. The first time a key is
 * requested, it gets the original Cutes, passes them through CuteCacheUtils, resolves their colors
 * and drawables through ThemeManager in loadRes, and registers the result under that key with
 * CuteUtils. Later requests find the key already registered and skip loading.
 */
package com.norlelor.video.lib.share.uikit2.utils;

import android.text.TextUtils;

import com.norlelor.cloudui.CuteCacheUtils;
import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteBg;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.utils.CuteUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.uikit2.theme.ThemeManager;

public class UIStyleManager {
    private static final String TAG = "UIStyleManager";
    public static final String THEME = "_theme";

    /**
     * volatile makes double-checked locking work: other threads either see null or a fully
     * constructed instance.
     */
    private static volatile UIStyleManager sIntance = null;

    private UIStyleManager() {

    }

    public static UIStyleManager getIntance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating one.
        if (sIntance == null) {
            synchronized (UIStyleManager.class) {
                if (sIntance == null) {
                    sIntance = new UIStyleManager();
                }
            }
        }
        return sIntance;
    }

    /**
     * 1、判断原始UI风格对应的cute是否已加载，如果没加载对响应的Cute创建相应的副本，并且加载相应的Drawable进缓存
     * 2、返回原始UI风格对应的Cute在缓存中的key
     */
    public String loadUIStyleIfNeed(String orignalStyleName, String theme) {
        String style = orignalStyleName;
        // If either input is empty, the original name is returned and nothing is loaded or
        // registered.
        if (!TextUtils.isEmpty(orignalStyleName) && !TextUtils.isEmpty(theme)) {
            String wholeStyleName = StringUtils.append(StringUtils.append(orignalStyleName, THEME), theme);
            Cute[] cutes = CuteUtils.getCutes(wholeStyleName);
            // A null or empty array means no themed copy is registered for this key yet.
            if (ListUtils.isArrayEmpty(cutes)) {
                cutes = CuteUtils.getCutes(orignalStyleName);
                // loadRes then fills in the array returned here, not the one found under the
                // original name.
                cutes = CuteCacheUtils.getCutes(null, cutes);
                loadRes(cutes, theme);
                CuteUtils.putItemStyle(wholeStyleName, cutes);
                LogUtils.i(TAG, "loadUIStyleIfNeed load itemstyle ", wholeStyleName);
            }
            // The themed key is returned whenever both inputs are non-empty, whether this call did
            // the loading or an earlier call did.
            style = wholeStyleName;
        }
        return style;
    }

    /**
     * 给cutes加载相应的Drawable资源
     */
    public void loadRes(Cute[] cutes, String theme) {
        // A null or empty array is left alone, and null entries are skipped.
        if (!ListUtils.isArrayEmpty(cutes)) {
            ThemeManager themeManager = ThemeManager.getInstance();
            for (Cute cute : cutes) {
                if (cute != null) {
                    // Each of the three image states is resolved against the theme.
                    if (cute instanceof CuteImage) {
                        String drawable = ((CuteImage)cute).getDrawableStr();
                        String focusDrawable = ((CuteImage)cute).getFocusDrawableStr();
                        String defaultDrawable = ((CuteImage)cute).getDefaultDrawableStr();
                        ((CuteImage) cute).setDrawable(themeManager.getDrawable(drawable, theme));
                        ((CuteImage) cute).setFocusDrawable(themeManager.getDrawable(focusDrawable, theme));
                        ((CuteImage) cute).setDefaultDrawable(themeManager.getDrawable(defaultDrawable, theme));
                    } else if (cute instanceof CuteText) {
                        // Text colors are resolved to int colors, and the text backgrounds to
                        // drawables.
                        String fontColor = ((CuteText)cute).getFontColorStr();
                        String focusFontColor = ((CuteText)cute).getFocusFontColorStr();
                        String shadowLayerColor = ((CuteText)cute).getShadowLayerColorStr();
                        String bgDrawable = ((CuteText)cute).getBgDrawableStr();
                        String bgFocusDrawable = ((CuteText)cute).getBgFocusDrawableStr();

                        ((CuteText) cute).setFontColor(themeManager.getIntColor(fontColor, theme));
                        ((CuteText) cute).setFocusFontColor(themeManager.getIntColor(focusFontColor, theme));
                        ((CuteText) cute).setShadowLayerColor(themeManager.getIntColor(shadowLayerColor, theme));
                        ((CuteText) cute).setBgDrawable(themeManager.getDrawable(bgDrawable, theme));
                        ((CuteText) cute).setBgFocusDrawable(themeManager.getDrawable(bgFocusDrawable, theme));
                    } else if (cute instanceof CuteBg) {
                        // Only the background is themed; Cute types other than image, text and
                        // background are left unchanged.
                        String bgDrawable = ((CuteBg)cute).getBackgroundStr();

                        ((CuteBg) cute).setBackground(themeManager.getDrawable(bgDrawable, theme));
                    }
                }
            }
        }
    }

}
