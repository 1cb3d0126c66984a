package com.lanvezo.ott.proxy.config;

import android.content.Context;

import com.lanvezo.ott.intf.IConfig;

import java.io.File;

/**
 * The OTT configuration, read from the system properties of the sysprop provider:
 * "bestv.ott.config.path" names the configuration directory (default: "bestv/config" in the app's
 * files), "bestv.ott.inside.lite" ("1" or "true") the lite mode of the inside edition.
 */
public class ConfigProxy implements IConfig {
	public static final String KEY_CONFIG_PATH = "bestv.ott.config.path";
	public static final String KEY_INSIDE_LITE = "bestv.ott.inside.lite";
	private static ConfigProxy mInstance = null;
	private Context mCT = null;
	private SysConfig mSysConfig = null;

	private ConfigProxy() {
	}

	public static ConfigProxy getInstance() {
		if (mInstance == null) {
			mInstance = new ConfigProxy();
		}
		return mInstance;
	}

	@Override
	public void init(Context ct) {
		mCT = ct.getApplicationContext();
		SysPropertiesProxy.getInstance().init(mCT);
		String def = new File(mCT.getFilesDir(), "bestv/config").getAbsolutePath();
		mSysConfig = new SysConfig(SysPropertiesProxy.getInstance().getProperty(KEY_CONFIG_PATH, def));
	}

	/**
	 * Before init the directory is "/data/bestv/config".
	 */
	@Override
	public SysConfig getSysConfig() {
		if (mSysConfig == null) {
			return new SysConfig("/data/bestv/config");
		}
		return mSysConfig;
	}

	@Override
	public boolean isInsideLiteMode() {
		if (mCT == null) {
			return false;
		}
		String value = SysPropertiesProxy.getInstance().getProperty(KEY_INSIDE_LITE, "0");
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}
}
