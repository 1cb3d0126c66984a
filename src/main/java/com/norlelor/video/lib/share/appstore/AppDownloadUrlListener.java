/*
 * Callback that receives an app's download URL from AppStoreRequest, or onFail when none is
 * obtained.
 */
package com.norlelor.video.lib.share.appstore;

public interface AppDownloadUrlListener {
	
	void onSuccess(String appDownloadUrl);
	void onFail();
}
