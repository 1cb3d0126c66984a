/*
 * Shared layout margin and offset sizes, plus a lookup that maps a system property to a FxcVOICE
 * value naming the voice SDK in use.
 */
package com.zentaria.lib;

import android.text.TextUtils;

import com.zentaria.lib.util.SystemPropUtil;

public class ComDefine {
	public static final String SEARCH_CMS_ACTION = "com.welrirel.fxc.intent.action.SearchCMS";

	/**
	 * These sizes are not final, so any code can change them at runtime for every later reader.
	 */
	public static int decFrameMarginSize = 40;
	public static int outslideOffset = 72;
	public static int FocusFrameMarginSize = 40;

	public static enum FxcVOICE {
		NONE, XUNFEI, MOR
	};

	public static FxcVOICE getCurrentVoiceType() {
		String VoiceSDK = SystemPropUtil.getprop("persist.sys.fxc.voice.sdk", "");
		// Case is ignored, so "xunfei" gives XUNFEI; an empty value or any other text gives NONE.
		if (!TextUtils.isEmpty(VoiceSDK)) {
			if (VoiceSDK.equalsIgnoreCase("XUNFEI")) {
				return FxcVOICE.XUNFEI;
			} else if (VoiceSDK.equalsIgnoreCase("MOR")) {
				return FxcVOICE.MOR;
			}
		}
		return FxcVOICE.NONE;
	}

}
