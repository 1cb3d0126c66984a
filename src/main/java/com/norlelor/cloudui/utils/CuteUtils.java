package com.norlelor.cloudui.utils;

import com.norlelor.cloudui.block.Cute;
import com.norlelor.video.lib.share.flatbuffer.loader.LayoutLoader;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of card styles ("item styles"): each name holds the template cutes of the style.
 * A name not registered yet is read once from the app's local style file "album4/NAME.json"
 * (see LayoutLoader), so the views that name a fixed style ("msg_setting", "user_item_info", ...)
 * find it.
 */
public class CuteUtils {
    private static final String LOCAL_STYLE_DIR = "album4/";
    private static final ConcurrentHashMap<String, Cute[]> sItemStyles = new ConcurrentHashMap<>();
    private static final Set<String> sTriedLocal = ConcurrentHashMap.newKeySet();

    public static Cute[] getCutes(String styleName) {
        if (styleName == null) {
            return null;
        }
        Cute[] cutes = sItemStyles.get(styleName);
        if (cutes == null && sTriedLocal.add(styleName)) {
            LayoutLoader.getInstance().loadLocalItemStyleToCache(LOCAL_STYLE_DIR + styleName + ".json");
            cutes = sItemStyles.get(styleName);
        }
        return cutes;
    }

    public static void putItemStyle(String styleName, Cute[] cutes) {
        if (styleName != null && cutes != null) {
            sItemStyles.put(styleName, cutes);
        }
    }

    public static boolean isContainsItemStyle(String styleName) {
        return styleName != null && sItemStyles.containsKey(styleName);
    }
}
