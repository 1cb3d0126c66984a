package com.zentaria.lib.multiplex;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts tasks to the main thread; a task is always posted, never run in place.
 */
public class HandlerUtils {
	private static Handler sUiHandler;

	private static synchronized Handler getUiHandler() {
		if (sUiHandler == null) {
			sUiHandler = new Handler(Looper.getMainLooper());
		}
		return sUiHandler;
	}

	public static void runUITask(Runnable task) {
		getUiHandler().post(task);
	}

	public static void runUITask(Runnable task, long delayMillis) {
		getUiHandler().postDelayed(task, delayMillis);
	}

	public static void removeUITask(Runnable task) {
		getUiHandler().removeCallbacks(task);
	}
}
