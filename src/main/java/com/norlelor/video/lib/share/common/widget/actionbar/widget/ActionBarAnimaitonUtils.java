/*
 * Holds one delay value shared by the whole process, 300 unless replaced through the static
 * setter.
 */
package com.norlelor.video.lib.share.common.widget.actionbar.widget;

public class ActionBarAnimaitonUtils {
	private static int mDelay = 300;

	public static int getDelay() {
		return mDelay;
	}

	public static void setDelay(int mDelay) {
		ActionBarAnimaitonUtils.mDelay = mDelay;
	}
}
