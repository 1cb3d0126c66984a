/*
 * A static wrapper over android.util.Log that drops every message while the gate is off and
 * prefixes each kept message with the caller's file, method and line. The one-argument methods use
 * the shared tag and add a level label. The two-argument methods take the tag from the caller and
 * add no label. All of them build their text through buildMessage, whose stack index assumes it
 * sits one wrapper frame below the code being reported.
 */
package com.zentaria.lib.log;

import android.util.Log;

/**
 * Log 統一管理類
 */
public class LogUtil {

	// log開關
	private static boolean logGate = true;
	// 預設的log tag
	private static String TAG = "FxcLog";

	public static void setTag(String tag) {
		TAG = tag;
	}

	public static void open(boolean open) {
		logGate = open;
	}

	public static void i(String string) {
		if (logGate) {
			Log.i(TAG, "[info]" + buildMessage(string));
		}
	}

	public static void d(String string) {
		if (logGate) {
			Log.d(TAG, "[debug]" + buildMessage(string));
		}
	}

	public static void e(String string) {
		if (logGate) {
			Log.e(TAG, "[errer]" + buildMessage(string));
		}
	}

	public static void v(String string) {
		if (logGate) {
			Log.v(TAG, "[verbose]" + buildMessage(string));
		}
	}

	public static void w(String string) {
		if (logGate) {
			Log.w(TAG, "[warn]" + buildMessage(string));
		}
	}

	public static void i(String tag, String string) {
		if (logGate) {
			Log.i(tag, buildMessage(string));
		}
	}

	public static void d(String tag, String string) {
		if (logGate) {
			Log.d(tag, buildMessage(string));
		}
	}

	public static void e(String tag, String string) {
		if (logGate) {
			Log.e(tag, buildMessage(string));
		}
	}

	public static void v(String tag, String string) {
		if (logGate) {
			Log.v(tag, buildMessage(string));
		}
	}

	public static void w(String tag, String string) {
		if (logGate) {
			Log.w(tag, buildMessage(string));
		}
	}

	// 在訊息前加上呼叫者的檔名、方法名與行號
	public static String buildMessage(String msg) {
		StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
		String fileName = caller.getFileName();
		String methodName = caller.getMethodName();
		String lineNumber = caller.getLineNumber() + "]";
		StringBuilder builder = new StringBuilder();
		builder.append(" [");
		builder.append(fileName);
		builder.append(".");
		builder.append(methodName);
		builder.append("#");
		builder.append(lineNumber);
		builder.append(msg);
		return builder.toString();
	}
}
