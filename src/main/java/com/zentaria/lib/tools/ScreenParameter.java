package com.zentaria.lib.tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Scales sizes of the 1920x1080 design to the screen: a size is multiplied by the screen width
 * over 1920.
 */
public class ScreenParameter {
	public static final int DESIGN_WIDTH = 1920;
	public static final int DESIGN_HEIGHT = 1080;

	private static int sScreenWidth;
	private static int sScreenHeight;
	private static float sRatio;

	/**
	 * Reads the real size of the screen the context shows on and keeps the ratio.
	 */
	public static void checkResolution(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			wm.getDefaultDisplay().getRealMetrics(metrics);
		} else {
			metrics = context.getResources().getDisplayMetrics();
		}
		setResolution(metrics.widthPixels, metrics.heightPixels);
	}

	private static void setResolution(int width, int height) {
		// Landscape is assumed: the longer side is the width.
		sScreenWidth = Math.max(width, height);
		sScreenHeight = Math.min(width, height);
		sRatio = sScreenWidth / (float) DESIGN_WIDTH;
	}

	private static void ensure() {
		if (sRatio == 0) {
			DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
			setResolution(metrics.widthPixels, metrics.heightPixels);
		}
	}

	public static int getScreenWidth(Context context) {
		if (sScreenWidth == 0) {
			checkResolution(context);
		}
		return sScreenWidth;
	}

	public static int getScreenHeight(Context context) {
		if (sScreenHeight == 0) {
			checkResolution(context);
		}
		return sScreenHeight;
	}

	public static float getRadtio(Context context) {
		if (sRatio == 0) {
			checkResolution(context);
		}
		return sRatio;
	}

	/**
	 * A design size in pixels scaled to this screen.
	 */
	public static int calculationSize(int size) {
		ensure();
		return Math.round(size * sRatio);
	}

	/**
	 * A design height scaled by the screen height over 1080.
	 */
	public static int getFitHeight(Context context, int height) {
		return Math.round(height * getScreenHeight(context) / (float) DESIGN_HEIGHT);
	}
}
