/*
 * Resolves named colors and drawables from a downloaded theme folder, falling back to the app's
 * built-in resources. The folder is chosen once per instance from the URL saved in preferences, as
 * FILE_THEME_PATH/md5(url). Inside it, <flag>/color.json maps each name to either a "#" color or
 * the base name of an image or JSON shape file stored under <flag>/720 or <flag>/1080. Root-level
 * JSON files give per-tab indicator, focus and logo colors. Parsed JSON files, drawables and
 * colors are cached per instance in concurrent maps, and clear() drops them along with the
 * singleton.
 */
package com.norlelor.video.lib.share.uikit2.theme;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.framework.core.utils.ThreadUtils;
import com.norlelor.video.lib.framework.core.utils.io.FileUtil;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.FocusThemeUtils;
import com.norlelor.video.lib.share.common.widget.actionbar.widget.TopBarLogoUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ThemeManager {
    private static final String PREFERENCE_NAME = "theme_config";
    private static final String TAG = "theme/ThemeManager";
    private static final String THEME_URL = "theme_url";
    private static final int TOLERANCE = 20;
    private static final int WIDTH_1080P = 1920;
    private static final int WIDTH_720P = 1280;
    /**
     * Set back to null by clear(), so the next getInstance() builds a fresh instance that reads
     * the saved URL again.
     */
    private static ThemeManager sSingleton = null;
    /**
     * Null when no URL was saved at construction; getStrColor then returns null, so named lookups
     * go straight to built-in resources.
     */
    private String mThemePath = null;
    /**
     * Keyed by flag folder name (e.g. "default", "_vip") and by the tab_indicator, focus_color and
     * logo_color keys; only successfully parsed files are stored, so a missing file is looked for
     * again on each call.
     */
    private Map<String, JSONObject> mColorJson = new ConcurrentHashMap();
    /**
     * Outer key is the flag, inner key the resource name; the color cache below has the same
     * layout.
     */
    private Map<String, ConcurrentHashMap<String, Drawable>> mCacheDrawable = new ConcurrentHashMap();
    private Map<String, ConcurrentHashMap<String, Integer>> mCacheColor = new ConcurrentHashMap();

    private ThemeManager() {
        String url = fetchThemeFileUrl();
        // The md5 must also be non-empty, otherwise the folder name would be blank and mThemePath
        // stays null.
        if (!(StringUtils.isEmpty(url) || StringUtils.isEmpty(StringUtils.md5(url)))) {
            this.mThemePath = ThemeConstants.FILE_THEME_PATH + File.separator + StringUtils.md5(url);
        }
        LogUtils.d(TAG, new Object[]{"ThemeManager, mThemePath is ", this.mThemePath});
    }

    /**
     * The first call reads the saved URL, which fixes the theme folder for that instance until
     * clear() runs.
     */
    public static ThemeManager getInstance() {
        if (sSingleton == null) {
            synchronized (ThemeManager.class) {
                if (sSingleton == null) {
                    sSingleton = new ThemeManager();
                }
            }
        }
        return sSingleton;
    }

    /**
     * Returns false only when the folder for md5(themeUrl) exists, holds at least one entry, and
     * the saved URL equals themeUrl. For example, if the folder exists but the saved URL is
     * another one, it returns true, as it does when the folder is missing or empty.
     */
    public boolean isNeedDownloadFile(String themeUrl) {
        if (StringUtils.isEmpty(themeUrl)) {
            LogUtils.d(TAG, "theme url is null");
            return false;
        }
        File f = new File(ThemeConstants.FILE_THEME_PATH + File.separator + StringUtils.md5(themeUrl));
        if (f.exists() && f.isDirectory()) {
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                String lastUrl = fetchThemeFileUrl();
                if (StringUtils.isEmpty(lastUrl) || !lastUrl.equals(themeUrl)) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    public String getThemePath() {
        return this.mThemePath;
    }

    /**
     * The caches are emptied on this instance, which callers that hold it can still use, while the
     * next getInstance() builds a new one.
     */
    public void clear() {
        this.mColorJson.clear();
        this.mCacheColor.clear();
        this.mCacheDrawable.clear();
        sSingleton = null;
        // Runs in the background. If no URL is saved, the whole theme directory is deleted.
        // Otherwise this instance's old folder is deleted only when the saved URL now maps to a
        // different folder, so saveThemeFileUrl(newUrl) has to come before clear() for the old
        // theme to be removed.
        ThreadUtils.execute(new Runnable() {
            public void run() {
                String themeUrl = ThemeManager.this.fetchThemeFileUrl();
                if (StringUtils.isEmpty(themeUrl)) {
                    FileUtil.delFolder(ThemeConstants.FILE_THEME_PATH);
                    return;
                }
                String newPath = ThemeConstants.FILE_THEME_PATH + File.separator + StringUtils.md5(themeUrl);
                if (!(StringUtils.isEmpty(ThemeManager.this.mThemePath) || newPath.equals(ThemeManager.this.mThemePath))) {
                    FileUtil.delFolder(ThemeManager.this.mThemePath);
                }
            }
        });
    }

    public void saveThemeFileUrl(String url) {
        new AppPreference(AppRuntimeEnv.get().getApplicationContext(), PREFERENCE_NAME).save(THEME_URL, url);
    }

    public String fetchThemeFileUrl() {
        return new AppPreference(AppRuntimeEnv.get().getApplicationContext(), PREFERENCE_NAME).get(THEME_URL);
    }

    /**
     * Lookup order: the cache for (flag, name); then a literal "#" name; then the color.json
     * entry, which is either a "#" color or a file base name; then built-in resources named name
     * or name+"_vip". Names that are empty or only whitespace give null.
     */
    public Drawable getDrawable(String name, String flag) {
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(name.trim())) {
            return null;
        }
        Drawable drawable;
        // Empty flags share the "default" folder and cache bucket.
        if (StringUtils.isEmpty(flag)) {
            flag = ThemeConstants.RES_DEFAULT;
        }
        Drawable obj = getCacheDrawable(name, flag);
        if (obj != null) {
            return obj;
        }
        drawable = null;
        // a name starting with "#" is a literal color value
        if (name.startsWith("#")) {
            int color = ThemeUtils.parseColor(name);
            // A -1 result counts as unparsed unless the string really is opaque white, since white
            // is also -1 as an int; an unparsable "#" name returns null without trying the theme
            // or built-in resources.
            if (color == -1 && !isOpaqueWhite(name)) {
                LogUtils.d(TAG, new Object[]{"getDrawable: name -> ", name, ", name.length -> ", Integer.valueOf(name.length()), ", suffix -> ", flag, ", color -> ", Integer.valueOf(color)});
                return null;
            }
            drawable = ThemeUtils.transformColor(name);
        }
        if (drawable == null) {
            // getStrColor gives null with no theme path and "" when color.json is missing; either
            // empty value sends the lookup to built-in resources.
            String strColor = getStrColor(name, flag);
            if (StringUtils.isEmpty(strColor)) {
                drawable = getDrawableFromInner(name, flag);
            } else if (strColor.startsWith("#")) {
                drawable = ThemeUtils.transformColor(strColor);
            } else {
                // A theme entry naming a file that is absent or fails to load still falls back to
                // the built-in drawable.
                drawable = createDrawableFromFile(strColor, flag);
                if (drawable == null) {
                    drawable = getDrawableFromInner(name, flag);
                }
            }
        }
        // Null results are not cached, so failed names are resolved again on every call.
        if (drawable != null) {
            addCacheDrawable(name, flag, drawable);
        }
        if (drawable != null) {
            return drawable;
        }
        LogUtils.d(TAG, new Object[]{"getDrawable: name -> ", name, ", name.length -> ", Integer.valueOf(name.length()), ", suffix -> ", flag, ", drawable -> ", drawable});
        return drawable;
    }

    /**
     * Same lookup order as getDrawable. A name that is not resolved reaches the caller as 0.
     * Results of 0 or -1 are never cached.
     */
    public int getIntColor(String name, String flag) {
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(name.trim())) {
            return 0;
        }
        if (StringUtils.isEmpty(flag)) {
            flag = ThemeConstants.RES_DEFAULT;
        }
        Integer color = getCacheColor(name, flag);
        if (color != null) {
            return color.intValue();
        }
        // The value -1 starts as "not found" here; resolved records real success, because -1 is
        // also opaque white.
        color = -1;
        boolean resolved = false;
        if (name.startsWith("#")) {
            color = ThemeUtils.parseColor(name);
            // Unlike getDrawable, an unparsable "#" name still goes on to the theme and built-in
            // lookups, using the whole "#..." string as the key.
            resolved = color.intValue() != -1 || isOpaqueWhite(name);
        }
        if (!resolved) {
            String strColor = getStrColor(name, flag);
            if (StringUtils.isEmpty(strColor)) {
                color = getIntColorFromInner(name, flag);
                // The resource-id check tells a built-in white (-1) apart from a missing resource.
                // For example, a color resource defined as #FFFFFFFF gives -1, hasInnerColor is
                // true, and -1 is returned.
                resolved = color.intValue() != -1 || hasInnerColor(name, flag);
            } else {
                // A theme entry is parsed as a color whether or not it starts with "#"; if it
                // yields -1 and is not white, the method returns 0 without trying built-in
                // resources.
                color = ThemeUtils.parseColor(strColor);
                resolved = color.intValue() != -1 || isOpaqueWhite(strColor);
            }
        }
        // Transparent (0) and white or failed (-1) values are left out of the cache, so they are
        // worked out again on each call.
        if (color.intValue() != 0 && color.intValue() != -1) {
            addCacheColor(name, flag, color);
        }
        return resolved ? color.intValue() : 0;
    }

    private boolean isOpaqueWhite(String color) {
        try {
            // Color.WHITE is 0xFFFFFFFF, i.e. -1 as an int; a missing "#" is added first, so
            // "FFFFFF" and "#FFFFFF" both give true, and a parse failure gives false.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color) == Color.WHITE;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Mirrors the id choice in getIntColorFromInner: the "_vip" variant counts only for the "_vip"
     * flag, then the plain name.
     */
    private boolean hasInnerColor(String name, String suffix) {
        if (suffix.equals(ThemeConstants.RES_VIP) && ThemeUtils.getColorId(name + "_vip") != 0) {
            return true;
        }
        return ThemeUtils.getColorId(name) != 0;
    }

    /**
     * Looks up the channel id as a string key in the root tabcolor.json; a missing file or key
     * gives null.
     */
    public Drawable getTabIndicatorDrawable(int channelId) {
        JSONObject obj = getTabIndicatorJson();
        if (obj != null) {
            String strColor = obj.getString(String.valueOf(channelId));
            if (!StringUtils.isEmpty(strColor)) {
                return ThemeUtils.transformColor(strColor);
            }
        }
        return null;
    }

    /**
     * With the "_vip" flag, name+"_vip" is tried first and then the plain name; for any other flag
     * the first lookup uses an empty name, so in practice only the plain name can match.
     */
    private Drawable getDrawableFromInner(String name, String suffix) {
        String nameVip = "";
        if (suffix.equals(ThemeConstants.RES_VIP)) {
            nameVip = name + "_vip";
        }
        Drawable drawable = ResourceUtil.getDrawable(ThemeUtils.getDrawableId(nameVip));
        if (drawable == null) {
            return ResourceUtil.getDrawable(ThemeUtils.getDrawableId(name));
        }
        return drawable;
    }

    /**
     * Returns ResourceUtil's color for whichever id was found; callers cannot tell a missing id
     * from white by this value alone, which is why hasInnerColor exists.
     */
    private int getIntColorFromInner(String name, String suffix) {
        String nameVip = "";
        if (suffix.equals(ThemeConstants.RES_VIP)) {
            nameVip = name + "_vip";
        }
        int color = ThemeUtils.getColorId(nameVip);
        if (color == 0) {
            color = ThemeUtils.getColorId(name);
        }
        return ResourceUtil.getColor(color);
    }

    /**
     * Files ending in ".json" are built as shapes through ThemeUtils, and all other files as
     * images. Any exception is logged and gives null, so the caller falls back to built-in
     * resources.
     */
    private Drawable createDrawableFromFile(String filename, String suffix) {
        Drawable object = null;
        try {
            File file;
            // 720p screens fall back to the 1080 resources when no 720 file exists
            if (is720P()) {
                file = getFile(filename, suffix, "720");
                if (file == null) {
                    file = getFile(filename, suffix, "1080");
                }
            } else {
                file = getFile(filename, suffix, "1080");
            }
            // getFile returns null when neither dpi folder holds a match, and non-720p screens
            // never look in the 720 folder.
            if (file != null && file.exists()) {
                if (file.getName().endsWith(".json")) {
                    object = ThemeUtils.createDrawableFromJson(file);
                } else {
                    object = ThemeUtils.createDrawableFromImage(file);
                }
            }
        } catch (Exception e) {
            LogUtils.wWithException(TAG, "getBitmap fail.", e);
        }
        return object;
    }

    /**
     * Returns the raw value mapped to name in <mThemePath>/<flag>/color.json; fastjson's getString
     * gives null for an absent key, and a parse error leaves "".
     */
    private String getStrColor(String name, String suffix) {
        if (StringUtils.isEmpty(this.mThemePath)) {
            return null;
        }
        String color = "";
        try {
            JSONObject jsonObject = getColorJson(suffix);
            if (jsonObject != null) {
                color = jsonObject.getString(name);
            }
        } catch (Exception e) {
            LogUtils.wWithException(TAG, "getStrColor fail, parseJson error.", e);
        }
        return color;
    }

    /**
     * Reads <mThemePath>/<suffix>/color.json, e.g. ".../theme/<md5>/default/color.json"; a
     * missing, empty or malformed file gives null and is not cached.
     */
    private JSONObject getColorJson(String suffix) {
        JSONObject object = this.mColorJson.get(suffix);
        if (object != null) {
            return object;
        }
        JSONObject json = null;
        try {
            File colorFile = new File(this.mThemePath + File.separator + suffix + File.separator + "color.json");
            if (colorFile.exists() && colorFile.isFile()) {
                String colorJson = FileUtil.readFile(colorFile);
                if (!StringUtils.isEmpty(colorJson)) {
                    json = JSON.parseObject(colorJson);
                }
            }
        } catch (Exception e) {
            LogUtils.wWithException(TAG, "getColorJson fail, parseJson error.", e);
        }
        if (json != null) {
            this.mColorJson.put(suffix, json);
        }
        return json;
    }

    /**
     * Unlike the flag color files, tabcolor.json sits at the theme root and is shared by all
     * flags.
     */
    private JSONObject getTabIndicatorJson() {
        JSONObject object = this.mColorJson.get(ThemeConstants.RES_TAB_INDICATOR);
        if (object != null) {
            return object;
        }
        JSONObject json = null;
        try {
            File colorFile = new File(this.mThemePath + File.separator + ThemeConstants.TAB_COLOR_NAME);
            if (colorFile.exists() && colorFile.isFile()) {
                String colorJson = FileUtil.readFile(colorFile);
                if (!StringUtils.isEmpty(colorJson)) {
                    json = JSON.parseObject(colorJson);
                }
            }
        } catch (Exception e) {
            LogUtils.wWithException(TAG, "getTabIndicatorJson fail, parseJson error.", e);
        }
        if (json != null) {
            this.mColorJson.put(ThemeConstants.RES_TAB_INDICATOR, json);
        }
        return json;
    }

    /**
     * Always returns four entries, keyed focus_background_start_color, focus_background_end_color,
     * focus_text_color and select_text_color. They come from the tab's entry in focus_color.json
     * only when all four theme values are present and valid; otherwise the built-in colors for the
     * tab type are used.
     */
    public Map<String, Integer> getFocusColor(int tabId, FocusThemeUtils.TabType type) {
        JSONObject focusColors;
        Map<String, Integer> colors = new HashMap();
        JSONObject colorJson = getFocusColorJson();
        if (colorJson != null) {
            focusColors = colorJson.getJSONObject(String.valueOf(tabId));
            LogUtils.d(TAG, new Object[]{"getFocusColor focusColors: ", Boolean.valueOf(focusColors != null)});
            if (focusColors != null) {
                JSONObject focusBackgroundObject = focusColors.getJSONObject("focus_background");
                String focusTextColor = focusColors.getString("focus_text_color");
                String selectTextColor = focusColors.getString("select_text_color");
                LogUtils.d(TAG, new Object[]{"focusBackgroundObject: ", Boolean.valueOf(focusBackgroundObject != null), ",focusTextColor: ", focusTextColor, ",selectTextColor: ", selectTextColor});
                if (focusBackgroundObject != null) {
                    String startColor = focusBackgroundObject.getString("start");
                    String endColor = focusBackgroundObject.getString("end");
                    LogUtils.d(TAG, new Object[]{"startColor: ", startColor, ",endColor: ", endColor});
                    // All four must pass the format check before any is parsed, so a partly valid
                    // entry never mixes theme and built-in colors.
                    if (checkColorValid(focusTextColor) && checkColorValid(startColor) && checkColorValid(endColor) && checkColorValid(selectTextColor)) {
                        LogUtils.d(TAG, "checkAllColor valid");
                        try {
                            colors.put("focus_background_start_color", Integer.valueOf(Color.parseColor(startColor)));
                            colors.put("focus_background_end_color", Integer.valueOf(Color.parseColor(endColor)));
                            colors.put("focus_text_color", Integer.valueOf(Color.parseColor(focusTextColor)));
                            colors.put("select_text_color", Integer.valueOf(Color.parseColor(selectTextColor)));
                        } catch (Exception e) {
                            LogUtils.d(TAG, new Object[]{"getFocusColor parseError: ", e != null ? e.toString() : ""});
                            // A parse failure on any one color empties the map, which sends it to
                            // the built-in fallback below.
                            colors.clear();
                        }
                    }
                }
            } else {
                LogUtils.d(TAG, "getFocusColor fail due to focusColors is invalid");
            }
        }
        // fall back to the built-in colors unless all four theme colors were read
        if (colors.size() != 4) {
            colors.clear();
            int nFocusBgStartColor = FocusThemeUtils.COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;
            int nFocusBgEndColor = FocusThemeUtils.COMMON_TAB_LOCAL_FOCUS_BACKGROUND_COLOR;
            int nFocusTextColor = FocusThemeUtils.COMMON_TAB_LOCAL_FOCUS_TEXT_COLOR;
            int nSelectTextColor = FocusThemeUtils.COMMON_TAB_SELECT_TEXT_COLOR;
            // VIP and BI tabs have their own built-in colors; any other type, including null, uses
            // the common set, whose start and end background colors are the same value.
            if (type == FocusThemeUtils.TabType.VIP) {
                nFocusBgStartColor = FocusThemeUtils.VIP_TAB_LOCAL_FOCUS_BACKGROUND_START_COLOR;
                nFocusBgEndColor = FocusThemeUtils.VIP_TAB_LOCAL_FOCUS_BACKGROUND_END_COLOR;
                nFocusTextColor = FocusThemeUtils.VIP_TAB_LOCAL_FOCUS_TEXT_COLOR;
                nSelectTextColor = FocusThemeUtils.VIP_TAB_SELECT_TEXT_COLOR;
            } else if (type == FocusThemeUtils.TabType.BI) {
                nFocusBgStartColor = FocusThemeUtils.BI_TAB_LOCAL_FOCUS_BACKGROUND_START_COLOR;
                nFocusBgEndColor = FocusThemeUtils.BI_TAB_LOCAL_FOCUS_BACKGROUND_END_COLOR;
                nFocusTextColor = FocusThemeUtils.BI_TAB_LOCAL_FOCUS_TEXT_COLOR;
                nSelectTextColor = FocusThemeUtils.BI_TAB_SELECT_TEXT_COLOR;
            }
            colors.put("focus_background_start_color", Integer.valueOf(nFocusBgStartColor));
            colors.put("focus_background_end_color", Integer.valueOf(nFocusBgEndColor));
            colors.put("focus_text_color", Integer.valueOf(nFocusTextColor));
            colors.put("select_text_color", Integer.valueOf(nSelectTextColor));
        }
        return colors;
    }

    /**
     * Returns -1 when the file, the tab key or a parsable value is missing; a logo color of opaque
     * white also returns -1, so callers see both cases the same way.
     */
    public int getLogoColor(int tabId) {
        JSONObject logoColor = getLogoColorJson();
        if (logoColor == null) {
            return -1;
        }
        String logo = logoColor.getString(String.valueOf(tabId));
        LogUtils.d(TAG, "getLogoColor of " + tabId + " is " + logo);
        if (StringUtils.isEmpty(logo)) {
            return -1;
        }
        try {
            return Color.parseColor(logo);
        } catch (Exception e) {
            LogUtils.e(TAG, "parseLogoColor error: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Checks only the format: a leading "#" followed by exactly 6 or 8 characters. For example,
     * "#FF112233" passes (8) and "#123" fails (3); the characters themselves are only checked
     * later by Color.parseColor.
     */
    private boolean checkColorValid(String color) {
        boolean valid = false;
        if (color == null || color.length() <= 1 || !color.startsWith("#")) {
            return false;
        }
        color = color.substring(1);
        LogUtils.d(TAG, new Object[]{"checkColorValid realColor: ", color});
        if (color.length() == 6 || color.length() == 8) {
            valid = true;
        }
        return valid;
    }

    /**
     * When FocusThemeUtils.DEBUG is set, the JSON built into FocusThemeUtils replaces the theme
     * file, and the result is cached like a file.
     */
    private JSONObject getFocusColorJson() {
        JSONObject object = this.mColorJson.get(ThemeConstants.RES_FOCUS_COLOR);
        if (object != null) {
            return object;
        }
        try {
            if (FocusThemeUtils.DEBUG) {
                object = JSON.parseObject(FocusThemeUtils.JSON);
            } else {
                File colorFile = new File(this.mThemePath + File.separator + ThemeConstants.FOCUS_COLOR_NAME);
                if (colorFile.exists() && colorFile.isFile()) {
                    LogUtils.d(TAG, "getColorJson step1");
                    String colorJson = FileUtil.readFile(colorFile);
                    LogUtils.d(TAG, new Object[]{"colorJson: ", colorJson});
                    if (!StringUtils.isEmpty(colorJson)) {
                        object = JSON.parseObject(colorJson);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, new Object[]{"getFocusColorJson fail,error: ", e != null ? e.toString() : ""});
        }
        if (object != null) {
            this.mColorJson.put(ThemeConstants.RES_FOCUS_COLOR, object);
        } else {
            LogUtils.d(TAG, "getFocusColorJson null");
        }
        return object;
    }

    /**
     * This also uses FocusThemeUtils.DEBUG to switch to TopBarLogoUtils' built-in JSON instead of
     * logo_color.json.
     */
    private JSONObject getLogoColorJson() {
        JSONObject object = this.mColorJson.get(ThemeConstants.RES_LOGO_COLOR);
        if (object != null) {
            return object;
        }
        try {
            if (FocusThemeUtils.DEBUG) {
                object = JSON.parseObject(TopBarLogoUtils.JSON);
            } else {
                File colorFile = new File(this.mThemePath + File.separator + ThemeConstants.LOGO_COLOR_NAME);
                if (colorFile.exists() && colorFile.isFile()) {
                    LogUtils.d(TAG, "getLogoColorJson file exists");
                    String logoJson = FileUtil.readFile(colorFile);
                    LogUtils.d(TAG, "getLogoColorJson: " + logoJson);
                    if (!StringUtils.isEmpty(logoJson)) {
                        object = JSON.parseObject(logoJson);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, new Object[]{"getLogoColorJson fail,error: ", e.getMessage()});
        }
        LogUtils.d(TAG, new StringBuilder().append("getLogoColorJson null? ").append(object == null).toString());
        if (object != null) {
            this.mColorJson.put(ThemeConstants.RES_LOGO_COLOR, object);
        }
        return object;
    }

    // returns the first file in the dpi folder named "<name>.<ext>"
    private File getFile(final String name, String suffix, String dpi) {
        File file = null;
        File dpiFile = new File(this.mThemePath + File.separator + suffix + File.separator + dpi);
        if (dpiFile.exists()) {
            File[] files = dpiFile.listFiles(new FilenameFilter() {
                public boolean accept(File dir, String filename) {
                    return filename.startsWith(name + ".");
                }
            });
            if (files != null && files.length > 0) {
                file = files[0];
            }
        }
        return file;
    }

    private boolean is1080P() {
        int width = ResourceUtil.getScreenWidth();
        return width >= 1900 && width <= 1940;
    }

    /**
     * Widths from 1260 to 1300 inclusive count, e.g. 1280 → true and 1920 → false.
     */
    private boolean is720P() {
        int width = ResourceUtil.getScreenWidth();
        return width >= 1260 && width <= 1300;
    }

    /**
     * The inner map is fetched or created and then put back under the flag, so the first entry for
     * a new flag also creates its bucket.
     */
    private void addCacheDrawable(String name, String suffix, Drawable obj) {
        ConcurrentHashMap<String, Drawable> objectMap = this.mCacheDrawable.get(suffix);
        if (objectMap == null) {
            objectMap = new ConcurrentHashMap();
        }
        objectMap.put(name, obj);
        this.mCacheDrawable.put(suffix, objectMap);
    }

    private Drawable getCacheDrawable(String name, String suffix) {
        Map<String, Drawable> objectMap = this.mCacheDrawable.get(suffix);
        return objectMap != null ? objectMap.get(name) : null;
    }

    private void addCacheColor(String name, String suffix, int obj) {
        ConcurrentHashMap<String, Integer> objectMap = this.mCacheColor.get(suffix);
        if (objectMap == null) {
            objectMap = new ConcurrentHashMap();
        }
        objectMap.put(name, obj);
        this.mCacheColor.put(suffix, objectMap);
    }

    /**
     * Null means the (flag, name) pair was never cached, and getIntColor then resolves it.
     */
    private Integer getCacheColor(String name, String suffix) {
        Integer num = null;
        Map<String, Integer> objectMap = this.mCacheColor.get(suffix);
        if (objectMap != null) {
            num = objectMap.get(name);
        }
        return num;
    }
}
