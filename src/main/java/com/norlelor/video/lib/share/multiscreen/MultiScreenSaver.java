/*
 * Holds a global flag for whether the multi-screen dex loaded.
 */
package com.norlelor.video.lib.share.multiscreen;

public class MultiScreenSaver {
	public static boolean multiScreenDexLoadedSuccess = false;

}
