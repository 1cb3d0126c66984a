package com.lanvezo.ott.intf;

import android.content.Context;

import com.lanvezo.ott.proxy.app.AppInfo;

import java.util.List;

/**
 * The OTT app list and whether this app is the home screen.
 */
public interface IAppMgr {
	void init(Context ct);

	List<AppInfo> getApps();

	boolean isHome();
}
