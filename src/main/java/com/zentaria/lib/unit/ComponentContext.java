package com.zentaria.lib.unit;

import android.content.Context;

/**
 * Holds the application context for code that has none of its own.
 */
public class ComponentContext {
	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * The package name of the held context, or null before setContext.
	 */
	public static String getPackageName() {
		return sContext == null ? null : sContext.getPackageName();
	}
}
