/*
 * Exposes the OTT system configuration object and the inside-lite-mode flag.
 */
package com.lanvezo.ott.intf;

import android.content.Context;

import com.lanvezo.ott.proxy.config.SysConfig;

/**
 * The OTT system configuration.
 */
public interface IConfig {
	void init(Context ct);

	SysConfig getSysConfig();

	boolean isInsideLiteMode();
}
