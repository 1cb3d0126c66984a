package com.welrirel.launcher3.one.kids.setting.utils;

import android.graphics.Typeface;

import java.io.File;
import java.util.Hashtable;

public class FxcTypeface {

	public static final String KIDS_FONT = "HappyZcool-2016";

	private static final Hashtable<String, Typeface> cacheFonts = new Hashtable<String, Typeface>();

	/**
	 * Get a typeface from /system/fonts
	 *
	 * file name doesn't include suffix. eg. DroidSansFallback.ttf but give the interface DroidSansFallback
	 *
	 * @param name font's file name
	 * @return the cached type face, or null if the font file doesn't exist
	 */
	public static Typeface get(String name) {
		// The check and the load run under the cache lock, so two threads cannot both create the
		// same font.
		synchronized (cacheFonts) {
			if (!cacheFonts.containsKey(name)) {
				File mFile = new File(String.format("/system/fonts/%s.ttf", name));
				// A missing file is never cached, so later calls check the disk again and keep
				// returning null.
				if (mFile.exists()) {
					Typeface mTypeface = Typeface.createFromFile(mFile);
					cacheFonts.put(name, mTypeface);
				}
			}
			return cacheFonts.get(name);
		}
	}

	private static final String TAG = FxcTypeface.class .getSimpleName();
}
