package com.zentaria.lib.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds built in code from colour strings ("#AARRGGBB").
 */
public class DrawableUtils {

	/**
	 * A rounded rectangle filled with fillColor and outlined with strokeColor.
	 */
	public static GradientDrawable getGradientDrawable(Context context, String fillColor, int radius, String strokeColor,
			int strokeWidth) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(Color.parseColor(fillColor));
		drawable.setCornerRadius(radius);
		drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
		return drawable;
	}

	/**
	 * A plain rectangle of one colour.
	 */
	public static GradientDrawable getNomalDrawable(Context context, String fillColor) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setColor(Color.parseColor(fillColor));
		return drawable;
	}
}
