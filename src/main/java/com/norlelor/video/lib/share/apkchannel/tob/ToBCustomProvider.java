/*
 * Gives the app one lazily created access point to the customization values. The first getInstance
 * call fills the cache through ToBCustomInit, but only on a ToB or operator build. Otherwise
 * nothing here fills the cache, so an unset switch reads true and an unset value reads as an empty
 * string.
 */
package com.norlelor.video.lib.share.apkchannel.tob;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.project.Project;

/**
 * @desc: 厂商定制化数据
 */
public class ToBCustomProvider {
	private static String TAG="ToBCustomProvider";

	public static ToBCustomProvider getInstance() {
		return SingletonHelper.instance;
	}

	private static class SingletonHelper {
		private static ToBCustomProvider instance = new ToBCustomProvider();
	}

	private ToBCustomProvider() {
		if (isToBVersion() || Project.getInstance().getBuild().isOperatorVersion()) {
			mToBCustomInit = new ToBCustomInit();
		}
	}

	private ToBCustomInit mToBCustomInit;

	private boolean getBoolean(String value) {
		return "true".equalsIgnoreCase(value);
	}

	/**
	 * 判断是否是TOB版本   
	 */
	public boolean isToBVersion() {
		LogUtils.d(TAG,"isToBVersion="+Project.getInstance().getBuild().isOttToBVersion());
		return Project.getInstance().getBuild().isOttToBVersion();
	}

	/**
	 * 获取TOB 布尔值开关
	 */
	public boolean getToCustomSwitch(String constance) {
		// The "true" default applies only to a missing key. After prepare runs,
		// TOB_USE_CUSTOM_MENU_KEY holds "false", so this method returns false for it.
		String value = ToBCustomCache.getInstance().getString(constance, "true");
		LogUtils.d(TAG,"getToCustomSwitch,key="+constance+",value="+getBoolean(value));
		return getBoolean(value);
	}
	/**
	 * 获取TOB 定制项对应的value值
	 */
	public String getToBCustomValue(String constance) {
		LogUtils.d(TAG,"getToBCustomValue,key="+constance+",value="+ToBCustomCache.getInstance().getString(constance, ""));
		return ToBCustomCache.getInstance().getString(constance, "");
	}
}
