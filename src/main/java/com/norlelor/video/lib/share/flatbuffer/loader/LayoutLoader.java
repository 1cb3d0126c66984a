/*
 * Reads an item style JSON file from the assets and turns each entry of its cutes array into a
 * text, background or image block. The resulting array is stored in the style registry under a
 * name taken from the path. loadLocalItemStyleToCache calls readItemTemplet,
 * getStyleNameByJsonPath and createCutes in that order. loadLocalItemStyleOnlyForTest first looks
 * the name up in the registry and does nothing more when it is already there, unless reload is
 * set. The singleton keeps no state of its own.
 */
package com.norlelor.video.lib.share.flatbuffer.loader;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.cloudui.block.CuteBg;
import com.norlelor.cloudui.block.CuteImage;
import com.norlelor.cloudui.block.CuteText;
import com.norlelor.cloudui.utils.CloudUtilsGala;
import com.norlelor.cloudui.utils.CuteUtils;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.flatbuffer.javaModel.itemstyle.ItemTemplet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Loads the card styles (item styles) kept as JSON in the app's assets into the style registry
 * (CuteUtils), under the file's base name ("album4/local_course_view.json" is
 * "local_course_view"). See ItemTemplet for the file's form.
 */
public class LayoutLoader {
    private static final String TAG = "LayoutLoader";
    private static final LayoutLoader sInstance = new LayoutLoader();

    public static LayoutLoader getInstance() {
        return sInstance;
    }

    /**
     * Keeps the text after the last '/' and drops the last extension, so "a/b/style.v2.json"
     * becomes "style.v2". A name with no dot, or whose only dot comes first (as in ".json"), is
     * returned whole. Null or empty input is returned unchanged.
     */
    public static String getStyleNameByJsonPath(String jsonPath) {
        if (TextUtils.isEmpty(jsonPath)) {
            return jsonPath;
        }
        String name = jsonPath.substring(jsonPath.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** Loads the style file into the registry; returns its name, null when it cannot be read. */
    public String loadLocalItemStyleToCache(String jsonPath) {
        ItemTemplet templet = readItemTemplet(jsonPath);
        // When the file cannot be read or parsed, the registry is left unchanged.
        if (templet == null) {
            return null;
        }
        String name = getStyleNameByJsonPath(jsonPath);
        // Files with the same base name in different folders, such as x/card.json and y/card.json,
        // are stored under the same name "card".
        CuteUtils.putItemStyle(name, createCutes(templet));
        return name;
    }

    /** As loadLocalItemStyleToCache, also reading an already loaded style again when reload. */
    public String loadLocalItemStyleOnlyForTest(String jsonPath, boolean reload) {
        String name = getStyleNameByJsonPath(jsonPath);
        // The check uses the derived name, not the path, so a different file with the same base
        // name also counts as already loaded.
        if (!reload && CuteUtils.isContainsItemStyle(name)) {
            return name;
        }
        return loadLocalItemStyleToCache(jsonPath);
    }

    public ItemTemplet readItemTemplet(String jsonPath) {
        // Falls back to the UI library's context when the runtime environment has none; if neither
        // has one, nothing is read.
        Context context = AppRuntimeEnv.get().getApplicationContext();
        if (context == null) {
            context = CloudUtilsGala.getContext();
        }
        if (context == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(jsonPath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and the loop also stops on a zero-length
            // read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // The whole file is decoded as UTF-8 before it is parsed.
            return ItemTemplet.fromJson(new JSONObject(out.toString("UTF-8")));
        } catch (Exception e) {
            // A missing asset, an I/O error or malformed JSON is logged here and reported to the
            // caller as null.
            LogUtils.e(TAG, "readItemTemplet ", jsonPath, " failed: ", e);
            return null;
        } finally {
            // The stream is closed whichever way the method ends; an error while closing is
            // ignored because the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public Cute[] createCutes(ItemTemplet templet) {
        JSONArray array = templet.cutes;
        // A style without a cutes array yields an empty array.
        int count = array != null ? array.length() : 0;
        Cute[] cutes = new Cute[count];
        for (int i = 0; i < count; i++) {
            JSONObject json = array.optJSONObject(i);
            // An entry that is not a JSON object is skipped and leaves a null at its index, so the
            // returned array can hold nulls.
            if (json == null) {
                continue;
            }
            // optString gives "" when type is missing, so any type other than text or bg,
            // including a missing one, builds an image block.
            String type = json.optString("type");
            Cute cute;
            if ("text".equals(type)) {
                CuteText text = new CuteText();
                text.setText(json.optString("text", null));
                // Font size defaults to 24 when absent.
                text.setFontSize(json.optInt("font_size", 24));
                text.setFontColorStr(json.optString("font_color", null));
                text.setFocusFontColorStr(json.optString("focus_font_color", null));
                text.setBgDrawableStr(json.optString("bg", null));
                text.setBgFocusDrawableStr(json.optString("focus_bg", null));
                // Colour names are resolved only when present; the null fallback passed to
                // optString keeps absent keys null.
                if (text.getFontColorStr() != null) {
                    text.setFontColor(CloudUtilsGala.getColorFromResidStr(text.getFontColorStr()));
                }
                if (text.getFocusFontColorStr() != null) {
                    text.setFocusFontColor(CloudUtilsGala.getColorFromResidStr(text.getFocusFontColorStr()));
                }
                text.setBgDrawable(CloudUtilsGala.getDrawable(text.getBgDrawableStr()));
                text.setBgFocusDrawable(CloudUtilsGala.getDrawable(text.getBgFocusDrawableStr()));
                cute = text;
            } else if ("bg".equals(type)) {
                CuteBg bg = new CuteBg();
                bg.setBackgroundStr(json.optString("value", null));
                bg.setBackground(CloudUtilsGala.getDrawable(bg.getBackgroundStr()));
                cute = bg;
            } else {
                CuteImage image = new CuteImage();
                image.setDrawableStr(json.optString("value", null));
                image.setFocusDrawableStr(json.optString("focus_value", null));
                image.setDefaultDrawableStr(json.optString("default_value", null));
                image.setDefaultDrawable(CloudUtilsGala.getDrawable(image.getDefaultDrawableStr()));
                image.setFocusDrawable(CloudUtilsGala.getDrawable(image.getFocusDrawableStr()));
                image.setDrawable(CloudUtilsGala.getDrawable(image.getDrawableStr()));
                // scale_type defaults to 0 when absent.
                image.setScaleType(json.optInt("scale_type", 0));
                cute = image;
            }
            // These fields are set for every block type: width and height default to MATCH_PARENT,
            // gravity to left-top, the four margins to 0 and visible to 1.
            cute.setId(json.optString("id", null));
            cute.setWidth(json.optInt("w", Cute.MATCH_PARENT));
            cute.setHeight(json.optInt("h", Cute.MATCH_PARENT));
            cute.setGravity(json.optInt("gravity", Cute.GRAVITY_LEFT_TOP));
            cute.setMargin(json.optInt("mg_l"), json.optInt("mg_t"), json.optInt("mg_r"), json.optInt("mg_b"));
            cute.setVisible(json.optInt("visible", 1));
            cutes[i] = cute;
        }
        return cutes;
    }
}
