/*
 * Supplies typefaces to the UI toolkit's font protocol from FontManager, through a single lazily
 * created instance.
 */
package com.norlelor.video.lib.share.utils;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.norlelor.cloudui.protocol.IFontProvider;

public class UikitFontProvider implements IFontProvider {
	/**
	 * Holder idiom: the instance is created on the first getInstance call, and class
	 * initialization makes that thread-safe.
	 */
	static class Holder {
		public static final UikitFontProvider instance = new UikitFontProvider();
	}

	public static IFontProvider getInstance() {
		return Holder.instance;
	}

	@Override
	public Typeface getTypeface(String fontName) {
		// Only the exact name "serif" selects the serif typeface; null, empty and any other name
		// get the default.
		if (TextUtils.isEmpty(fontName))
			return FontManager.getInstance().getDefaultTypeface();
		else if (FontNames.SERIF.equals(fontName))
			return FontManager.getInstance().getSerifTypeface();
		else
			return FontManager.getInstance().getDefaultTypeface();
	}

	public interface FontNames {
		String SERIF = "serif";
	}
}
