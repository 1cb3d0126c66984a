/*
 * Loads named fonts from the system font directory and memoises them in a shared map; each lookup
 * and load runs under that map's lock.
 */
package com.zentaria.lib.util;

import android.graphics.Typeface;

import java.io.File;
import java.util.Hashtable;

public class FxcTypeface {
    private static final String TAG = FxcTypeface.class.getSimpleName();
    public static final String KIDS_FONT = "HappyZcool-2016";
    private static final Hashtable<String, Typeface> cacheFonts = new Hashtable<>();

    /**
     * Returns null when /system/fonts/<name>.ttf does not exist. A miss is not cached, so the file
     * check repeats on every call for that name.
     */
    public static Typeface get(String name) {
        synchronized (cacheFonts) {
            if (!cacheFonts.containsKey(name)) {
                File mFile = new File(String.format("/system/fonts/%s.ttf", name));
                if(mFile.exists()) {
                    Typeface mTypeface = Typeface.createFromFile(mFile);
                    cacheFonts.put(name, mTypeface);
                }
            }
            return cacheFonts.get(name);
        }
    }
}
