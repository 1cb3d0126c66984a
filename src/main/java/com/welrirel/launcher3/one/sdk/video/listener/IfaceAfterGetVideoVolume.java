/*
 * Callback contract with one notification for a successful parse and one for an error.
 */
package com.welrirel.launcher3.one.sdk.video.listener;

public interface IfaceAfterGetVideoVolume {
	public void afterParse();
	public void onError();
}
