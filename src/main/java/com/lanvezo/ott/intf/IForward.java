/*
 * Every start method has the same shape: a context to launch from, an intent passed with the call,
 * and a boolean result for whether an activity was started.
 */
package com.lanvezo.ott.intf;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the OTT screens; each call answers whether an activity was started.
 */
public interface IForward {
	void init(Context ct);

	boolean startSearch(Context ct, Intent it);

	boolean startMyTV(Context ct, Intent it);

	boolean startMsgCenter(Context ct, Intent it);

	boolean startClock(Context ct, Intent it);

	boolean startWeather(Context ct, Intent it);

	boolean startSetting(Context ct, Intent it);

	boolean startNetSetting(Context ct, Intent it);

	boolean startSysSetting(Context ct, Intent it);

	boolean startAbout(Context ct, Intent it);

	boolean startMyMedia(Context ct, Intent it);

	boolean startMyApps(Context ct, Intent it);
}
