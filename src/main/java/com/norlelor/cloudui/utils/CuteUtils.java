package com.norlelor.cloudui.utils;

import com.norlelor.cloudui.block.Cute;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of card styles ("item styles"): each name holds the template cutes of the style.
 */
public class CuteUtils {
    private static final ConcurrentHashMap<String, Cute[]> sItemStyles = new ConcurrentHashMap<>();

    public static Cute[] getCutes(String styleName) {
        return styleName != null ? sItemStyles.get(styleName) : null;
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
