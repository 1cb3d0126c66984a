/*
 * Builds the focus and selection visuals of tab and action-bar buttons from per-tab color maps
 * that ThemeManager supplies, and falls back to fixed local colors chosen by TabType when a map is
 * missing or malformed. One shared instance holds four colors: updateGlobalColor overwrites them
 * from a tab's map, and the getters, the no-argument action-bar and gift-button builders and the
 * one-argument getShaderDrawable read them afterwards. What those return therefore depends on the
 * last tab passed to updateGlobalColor. Color maps are cached per tab id and action-bar selectors
 * per color pair; clear empties both caches and marks the colors unset, and init puts back the
 * common local defaults.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.widget;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.R;
import com.norlelor.video.lib.share.uikit2.theme.ThemeManager;
import com.norlelor.video.lib.share.utils.AssetsUtils;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class FocusThemeUtils {
    private static final String TAG = "FocusThemeUtils";

    public static final boolean DEBUG = SecretManager.getInstance().getPropOnOff("skin_phase2_debug");
    /**
     * Set to the contents of focus_color.json by the constructor, so it stays null until
     * getInstance is first called.
     */
    public static String JSON = null;

    public static final String KEY_OF_FOCUS_BACKGROUND_START_COLOR = "focus_background_start_color";
    public static final String KEY_OF_FOCUS_BACKGROUND_END_COLOR = "focus_background_end_color";
    public static final String KEY_OF_FOCUS_TEXT_COLOR = "focus_text_color";
    public static final String KEY_OF_SELECT_TEXT_COLOR = "select_text_color";

    //Action bar local color
    public static final int ACTION_BAR_LOCAL_DEFAULT_TEXT_COLOR = Color.parseColor("#99FFFFFF");
    public static final int ACTION_BAR_LOCAL_DEFAULT_BACKGROUND_COLOR = Color.parseColor("#1AFFFFFF");

    //VIP Tab local color
    public static final int VIP_TAB_LOCAL_FOCUS_BACKGROUND_START_COLOR = Color.parseColor("#DB9B57");
    public static final int VIP_TAB_LOCAL_FOCUS_BACKGROUND_END_COLOR = Color.parseColor("#FDCB96");
    public static final int VIP_TAB_LOCAL_FOCUS_TEXT_COLOR = Color.parseColor("#582c00");
    public static final int VIP_TAB_LOCAL_UNFOCUS_BACKGROUND_COLOR = Color.parseColor("#00000000");
    public static final int VIP_TAB_LOCAL_UNFOCUS_TEXT_COLOR = Color.parseColor("#b5b5b5");
    public static final int VIP_TAB_SELECT_TEXT_COLOR = Color.parseColor("#f4c288");

    //COMMON Tab local color
    public static final int COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR = Color.parseColor("#37b133");
    public static final int COMMON_TAB_LOCAL_FOCUS_TEXT_COLOR = Color.parseColor("#f1f1f1");
    public static final int COMMON_TAB_LOCAL_UNFOCUS_BACKGROUND_COLOR = Color.parseColor("#00000000");
    public static final int COMMON_TAB_LOCAL_UNFOCUS_TEXT_COLOR = Color.parseColor("#b5b5b5");
    public static final int COMMON_TAB_SELECT_TEXT_COLOR = Color.parseColor("#FF1DEA16");

    //BI Tab local color
    public static final int BI_TAB_LOCAL_FOCUS_BACKGROUND_START_COLOR = ResourceUtil.getColor(R.color.color_epg_bi_tab_feedback_shader_start);
    public static final int BI_TAB_LOCAL_FOCUS_BACKGROUND_END_COLOR = ResourceUtil.getColor(R.color.color_epg_bi_tab_feedback_shader_end);
    public static final int BI_TAB_LOCAL_UNFOCUS_BACKGROUND_COLOR = Color.parseColor("#00000000");
    public static final int BI_TAB_LOCAL_FOCUS_TEXT_COLOR = Color.parseColor("#004A36");
    public static final int BI_TAB_SELECT_TEXT_COLOR = Color.parseColor("#1dedb4");

    /**
     * Marks a color as unset; selectTextColor starts with it, and clear puts it into all four
     * shared colors.
     */
    private static final int INVALID_COLOR = -1;
    /**
     * Corner radius for action-bar backgrounds, converted to pixels once at class load; tab
     * backgrounds use 33 instead.
     */
    public static final int ACTION_BAR_RADIUS = ResourceUtil.getPx(30);

    /**
     * Private, so the only instance is the one Holder creates; it loads focus_color.json from
     * assets into the static JSON field.
     */
    private FocusThemeUtils() {
        //load focus color config from assets
        JSON = AssetsUtils.getStringFromAssets("focus_color.json");
    }

    /**
     * Restores the four shared colors to the common-tab local defaults, with selectTextColor left
     * at INVALID_COLOR. It leaves both caches alone, so after clear it brings back usable colors
     * without refilling anything.
     */
    public void init() {
        startBackgroundColor = COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;
        endBackgroundColor = COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;
        focusTextColor = COMMON_TAB_LOCAL_FOCUS_TEXT_COLOR;
        selectTextColor = INVALID_COLOR;
    }

    /**
     * INSTANCE is created, and the constructor's asset read runs, only when getInstance first
     * touches Holder; class initialization guarantees this happens once.
     */
    private static class Holder {
        private static final FocusThemeUtils INSTANCE = new FocusThemeUtils();
    }

    public static FocusThemeUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Shared colors read by the getters and the no-argument builders; init, updateGlobalColor and
     * clear are their only writers.
     */
    private int startBackgroundColor = COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;
    private int endBackgroundColor = COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;
    private int focusTextColor = COMMON_TAB_LOCAL_FOCUS_TEXT_COLOR;
    private int selectTextColor = INVALID_COLOR;

    public int getStartBackgroundColor() {
        return startBackgroundColor;
    }

    public int getEndBackgroundColor() {
        return endBackgroundColor;
    }

    public int getFocusTextColor() {
        return focusTextColor;
    }

    public int getSelectTextColor() {
        return selectTextColor;
    }

    public enum TabType {
        COMMON,
        VIP,
        BI
    }

    /**
     * Color maps by tab id as ThemeManager returned them. The tab type is not part of the key, so
     * once an id has a map, the type passed on later calls for that id is not used for the lookup.
     */
    private final SparseArray<Map<String, Integer>> colorCache = new SparseArray<>();
    /**
     * Action-bar selectors keyed by keyOf of the focus gradient colors; entries are kept only as
     * templates and callers get copies.
     */
    private final Map<String, StateListDrawable> drawableCache = new HashMap<>();

    /**
     * Tab背景：聚焦/按下时为渐变色，否则为默认色；无有效在线配色时按tab类型使用本地颜色
     */
    public StateListDrawable generateTabBackground(final int tabId, final TabType tabType) {
        LogUtils.d(TAG, "generateTabBackground of ", tabId, " tabType: ", tabType);
        final Map<String, Integer> colorInfo = getColorOnlineOrCache(tabId, tabType);
        // A new selector is built on every call; tab backgrounds are not cached.
        final StateListDrawable drawable = new StateListDrawable();

        // The unfocused fill depends only on the tab type, never on the online map.
        int tempDefaultBackgroundColor = COMMON_TAB_LOCAL_UNFOCUS_BACKGROUND_COLOR;
        if (tabType == TabType.VIP) {
            tempDefaultBackgroundColor = VIP_TAB_LOCAL_UNFOCUS_BACKGROUND_COLOR;
        } else if (tabType == TabType.BI) {
            tempDefaultBackgroundColor = BI_TAB_LOCAL_UNFOCUS_BACKGROUND_COLOR;
        }

        int tempStartBackgroundColor;
        int tempEndBackgroundColor;
        // A valid map supplies both gradient ends. Otherwise VIP and BI get their own local
        // gradients, and COMMON or a null type gets a flat gradient of one color.
        if (checkColorInfoValid(colorInfo)) {
            tempStartBackgroundColor = colorInfo.get(KEY_OF_FOCUS_BACKGROUND_START_COLOR);
            tempEndBackgroundColor = colorInfo.get(KEY_OF_FOCUS_BACKGROUND_END_COLOR);
        } else {
            tempStartBackgroundColor = COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;
            tempEndBackgroundColor = COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;

            if (tabType == TabType.VIP) {
                tempStartBackgroundColor = VIP_TAB_LOCAL_FOCUS_BACKGROUND_START_COLOR;
                tempEndBackgroundColor = VIP_TAB_LOCAL_FOCUS_BACKGROUND_END_COLOR;
            } else if (tabType == TabType.BI) {
                tempStartBackgroundColor = BI_TAB_LOCAL_FOCUS_BACKGROUND_START_COLOR;
                tempEndBackgroundColor = BI_TAB_LOCAL_FOCUS_BACKGROUND_END_COLOR;
            }
        }

        final GradientDrawable defaultDrawable = new GradientDrawable();
        // Tab backgrounds use a radius of 33 through getPx, while action-bar backgrounds use
        // ACTION_BAR_RADIUS, which uses 30.
        defaultDrawable.setCornerRadius(ResourceUtil.getPx(33));
        defaultDrawable.setColor(tempDefaultBackgroundColor);

        GradientDrawable focusDrawable = new GradientDrawable(GradientDrawable
                .Orientation.LEFT_RIGHT, new int[]{tempStartBackgroundColor,
                tempEndBackgroundColor});
        focusDrawable.setCornerRadius(ResourceUtil.getPx(33));
        // StateListDrawable shows the first entry whose states match the view, so pressed and
        // focused must come before the empty state set. The empty set matches anything and acts as
        // the default. One focusDrawable instance serves both states.
        drawable.addState(new int[]{android.R.attr.state_pressed}, focusDrawable);
        drawable.addState(new int[]{android.R.attr.state_focused}, focusDrawable);
        drawable.addState(new int[]{}, defaultDrawable);

        return drawable;
    }

    /**
     * 使用当前全局渐变色生成action bar按钮背景，按颜色缓存
     */
    public StateListDrawable generateActionBarItemDrawable() {
        // The key comes from the current shared colors: start 5 and end 7 give "5-7". A later
        // updateGlobalColor with another pair builds and caches a separate selector.
        final String key = keyOf(startBackgroundColor, endBackgroundColor);
        StateListDrawable drawable = drawableCache.get(key);

        if (drawable == null) {
            drawable = generateActionBarItemDrawable(
                    ACTION_BAR_LOCAL_DEFAULT_BACKGROUND_COLOR,
                    startBackgroundColor,
                    endBackgroundColor,
                    ACTION_BAR_RADIUS);

            drawableCache.put(key, drawable);
        }
        // Each caller gets a fresh copy from the cached selector's constant state. mutate detaches
        // that copy, so changes one caller makes, such as alpha or a color filter, do not reach
        // the cached template or other copies.
        return (StateListDrawable) drawable.getConstantState().newDrawable().mutate();
    }

    /**
     * 使用指定渐变色生成action bar按钮背景
     */
    public StateListDrawable generateActionBarItemDrawable(final int focusBackgroundStartColor,
                                                           final int focusBackgroundEndColor) {
        // Uncached variant: a new selector with the local default fill and the action-bar radius
        // around the given gradient.
        return generateActionBarItemDrawable(
                ACTION_BAR_LOCAL_DEFAULT_BACKGROUND_COLOR,
                focusBackgroundStartColor,
                focusBackgroundEndColor,
                ACTION_BAR_RADIUS);
    }

    /**
     * Core builder for the overloads above. It uses the same state order as the tab background:
     * pressed and focused share one gradient, and the empty state set comes last as the fallback.
     */
    public StateListDrawable generateActionBarItemDrawable(final int defaultBackgroundColor,
                                                           final int focusBackgroundStartColor,
                                                           final int focusBackgroundEndColor,
                                                           final int radius) {
        final GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setCornerRadius(radius);
        defaultDrawable.setColor(defaultBackgroundColor);

        final GradientDrawable focusDrawable = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{focusBackgroundStartColor, focusBackgroundEndColor});
        focusDrawable.setCornerRadius(radius);

        final StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, focusDrawable);
        selector.addState(new int[]{android.R.attr.state_focused}, focusDrawable);
        selector.addState(new int[]{}, defaultDrawable);

        return selector;
    }

    /**
     * Returns a plain drawable for a single state, not a selector, so the caller must ask again
     * whenever focus changes. The focused form uses the shared gradient colors.
     */
    public Drawable generateActionBarGiftBtnDrawable(final boolean hasFocus) {
        return generateActionBarGiftBtnDrawable(
                hasFocus,
                ACTION_BAR_LOCAL_DEFAULT_BACKGROUND_COLOR,
                startBackgroundColor,
                endBackgroundColor,
                ACTION_BAR_RADIUS);
    }

    private Drawable generateActionBarGiftBtnDrawable(final boolean hasFocus,
                                                      final int defaultBackgroundColor,
                                                      final int focusBackgroundStartColor,
                                                      final int focusBackgroundEndColor,
                                                      final int radius) {
        GradientDrawable drawable;
        if (hasFocus) {
            drawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{focusBackgroundStartColor, focusBackgroundEndColor});
            drawable.setCornerRadius(radius);
        } else {
            drawable = new GradientDrawable();
            drawable.setCornerRadius(radius);
            drawable.setColor(defaultBackgroundColor);
        }

        return drawable;
    }

    /**
     * 根据tab的在线配色更新全局焦点颜色，配色无效时使用该tab类型的本地颜色
     *
     * @param id           tab id
     * @param tabType      类型
     */
    public void updateGlobalColor(final int id, final TabType tabType) {
        LogUtils.d(TAG, "updateColor of ", id, " tabType: ", tabType);
        final Map<String, Integer> colorInfo = getColorOnlineOrCache(id, tabType);

        // The size check only counts entries, so a map with four entries can still lack one of the
        // four keys.
        if (checkColorInfoValid(colorInfo)) {
            // A missing key yields null, and unboxing it into an int field throws
            // NullPointerException. The catch then overwrites all four fields, so no half-applied
            // online value is left.
            try {
                startBackgroundColor = colorInfo.get(KEY_OF_FOCUS_BACKGROUND_START_COLOR);
                endBackgroundColor = colorInfo.get(KEY_OF_FOCUS_BACKGROUND_END_COLOR);
                focusTextColor = colorInfo.get(KEY_OF_FOCUS_TEXT_COLOR);
                selectTextColor = colorInfo.get(KEY_OF_SELECT_TEXT_COLOR);
            } catch (Exception e) {
                LogUtils.d(TAG, "parseColor exception ", e != null ? e.toString() : "");

                // Fallback by tab type: the common defaults first, replaced for VIP and BI. Unlike
                // init, selectTextColor gets a real color here rather than INVALID_COLOR.
                startBackgroundColor = COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;
                endBackgroundColor = COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;
                focusTextColor = COMMON_TAB_LOCAL_FOCUS_TEXT_COLOR;
                selectTextColor = COMMON_TAB_SELECT_TEXT_COLOR;

                if (tabType == TabType.VIP) {
                    startBackgroundColor = VIP_TAB_LOCAL_FOCUS_BACKGROUND_START_COLOR;
                    endBackgroundColor = VIP_TAB_LOCAL_FOCUS_BACKGROUND_END_COLOR;
                    focusTextColor = VIP_TAB_LOCAL_FOCUS_TEXT_COLOR;
                    selectTextColor = VIP_TAB_SELECT_TEXT_COLOR;
                } else if (tabType == TabType.BI) {
                    startBackgroundColor = BI_TAB_LOCAL_FOCUS_BACKGROUND_START_COLOR;
                    endBackgroundColor = BI_TAB_LOCAL_FOCUS_BACKGROUND_END_COLOR;
                    focusTextColor = BI_TAB_LOCAL_FOCUS_TEXT_COLOR;
                    selectTextColor = BI_TAB_SELECT_TEXT_COLOR;
                }
            }
        } else {
            LogUtils.d(TAG, "checkColorInfoValid exception ");

            // Same local fallback as in the catch, used when the map is null or does not have
            // exactly four entries.
            startBackgroundColor = COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;
            endBackgroundColor = COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;
            focusTextColor = COMMON_TAB_LOCAL_FOCUS_TEXT_COLOR;
            selectTextColor = COMMON_TAB_SELECT_TEXT_COLOR;

            if (tabType == TabType.VIP) {
                startBackgroundColor = VIP_TAB_LOCAL_FOCUS_BACKGROUND_START_COLOR;
                endBackgroundColor = VIP_TAB_LOCAL_FOCUS_BACKGROUND_END_COLOR;
                focusTextColor = VIP_TAB_LOCAL_FOCUS_TEXT_COLOR;
                selectTextColor = VIP_TAB_SELECT_TEXT_COLOR;
            } else if (tabType == TabType.BI) {
                startBackgroundColor = BI_TAB_LOCAL_FOCUS_BACKGROUND_START_COLOR;
                endBackgroundColor = BI_TAB_LOCAL_FOCUS_BACKGROUND_END_COLOR;
                focusTextColor = BI_TAB_LOCAL_FOCUS_TEXT_COLOR;
                selectTextColor = BI_TAB_SELECT_TEXT_COLOR;
            }
        }
    }

    /**
     * Valid means non-null with exactly four entries, to match the four KEY_OF constants; the key
     * names themselves are not checked.
     */
    private boolean checkColorInfoValid(final Map<String, Integer> colorInfo) {
        return colorInfo != null && colorInfo.size() == 4;
    }

    /**
     * Asks ThemeManager only when the id has no non-null cached map. A null answer is stored too,
     * but SparseArray.get returns null for it, so that id is queried again on the next call.
     */
    private Map<String, Integer> getColorOnlineOrCache(final int id,
                                                       final TabType tabType) {
        Map<String, Integer> cacheColor = colorCache.get(id);

        if (cacheColor == null) {
            cacheColor = ThemeManager.getInstance().getFocusColor(id, tabType);
            colorCache.put(id, cacheColor);
        }
        return cacheColor;
    }

    /**
     * Joins both colors in decimal with a hyphen: 10 and 20 give "10-20". Negative values keep
     * their sign, as in "-1--1" after clear.
     */
    private static String keyOf(final int startBackgroundColor, final int endBackgroundColor) {
        return String.valueOf(startBackgroundColor) + "-" + String.valueOf(endBackgroundColor);
    }

    /**
     * Tints with the shared focusTextColor, so the result follows the last updateGlobalColor.
     */
    public Drawable getShaderDrawable(final Drawable drawable) {
        return getShaderDrawable(drawable, focusTextColor);
    }

    /**
     * Sets the filter on the passed drawable itself and returns the same object. MULTIPLY scales
     * each channel by shaderColor, so white areas take that color and black areas stay black.
     */
    public Drawable getShaderDrawable(final Drawable drawable, final int shaderColor) {
        drawable.setColorFilter(shaderColor, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Drops both caches so the next lookups go back to ThemeManager, and marks the shared colors
     * unset. Until init or updateGlobalColor runs, the no-argument builders use INVALID_COLOR for
     * both gradient ends.
     */
    public void clear() {
        colorCache.clear();
        drawableCache.clear();

        startBackgroundColor = INVALID_COLOR;
        endBackgroundColor = INVALID_COLOR;
        focusTextColor = INVALID_COLOR;
        selectTextColor = INVALID_COLOR;
    }
}
