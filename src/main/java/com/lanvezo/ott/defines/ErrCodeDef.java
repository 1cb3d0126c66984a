package com.lanvezo.ott.defines;

import java.util.HashMap;
import java.util.Map;

/**
 * Result codes of the OTT services and their messages.
 */
public class ErrCodeDef {
	public static final int SUCCESS = 0;
	/** OS upgrade service not reachable. */
	public static final int ERR_OS_UPGRADE = 20100;
	/** Sign-in service not reachable. */
	public static final int ERR_AUTH_SERVICE = 30100;
	/** Beans (module) upgrade service not reachable. */
	public static final int ERR_BEANS_UPGRADE = 120000;

	private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

	static {
		MESSAGES.put(SUCCESS, "success");
		MESSAGES.put(ERR_OS_UPGRADE, "os upgrade service unavailable");
		MESSAGES.put(ERR_AUTH_SERVICE, "authentication service unavailable");
		MESSAGES.put(ERR_BEANS_UPGRADE, "upgrade service unavailable");
	}

	/**
	 * The message of a code, or "unknown error(code)" for a code without one.
	 */
	public static String getErrMsg(int code) {
		String msg = MESSAGES.get(code);
		return msg != null ? msg : "unknown error(" + code + ")";
	}
}
