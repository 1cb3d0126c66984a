/*
 * Holds the names the theme code shares: flag values that double as theme subfolder names, theme
 * JSON file names, gradient-shape attribute keys, the preference key, and storage paths under the
 * app's private files directory.
 */
package com.norlelor.video.lib.share.uikit2.theme;

import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.io.File;

public class ThemeConstants {
    public static final String COLOR_TAG = "#";
    public static final String FOCUS_COLOR_NAME = "focus_color.json";
    public static final String LOGO_COLOR_NAME = "logo_color.json";
    public static final String RES_ALL = "_all";
    public static final String RES_DEFAULT = "default";
    public static final String RES_FOCUS_COLOR = "focus_color";
    public static final String RES_LOGO_COLOR = "logo_color";
    public static final String RES_TAB_INDICATOR = "tab_indicator";
    /**
     * Used both as a lookup flag and as a theme subfolder name; the manager also appends the
     * literal "_vip" to built-in resource names when this flag is given.
     */
    public static final String RES_VIP = "_vip";
    public static final String SHAPE_ANGLE = "angle";
    public static final String SHAPE_BOTTOM_LEFT_RADIUS = "bottomLeftRadius";
    public static final String SHAPE_BOTTOM_RIGHT_RADIUS = "bottomRightRadius";
    public static final String SHAPE_END_COLOR = "endColor";
    public static final String SHAPE_START_COLOR = "startColor";
    public static final String SHAPE_TOP_LEFT_RADIUS = "topLeftRadius";
    public static final String SHAPE_TOP_RIGHT_RADIUS = "topRightRadius";
    public static final String TAB_COLOR_NAME = "tabcolor.json";
    public static final String THEME_KEY = "marketing_skin";
    /**
     * Computed once when the class loads, so AppRuntimeEnv must already hold an application
     * context by then; the value ends with the separator, e.g. "<filesDir>/".
     */
    public static final String FILE_PATH_PARENT = AppRuntimeEnv.get().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
    public static final String FILE_ZIP_PATH = FILE_PATH_PARENT + "Theme.zip";
    /**
     * Each theme lives in a subfolder of this path named by the md5 of its download URL.
     */
    public static final String FILE_THEME_PATH = FILE_PATH_PARENT + "theme";
}
