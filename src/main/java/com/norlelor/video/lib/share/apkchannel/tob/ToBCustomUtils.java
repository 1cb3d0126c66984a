/*
 * Decides whether the app is out of view using two Android ActivityManager checks. One looks at
 * the top activity of the newest running task; the other looks at the importance of the process
 * named after the package. isAppInBackground returns true when either check says the app is not in
 * front.
 */
package com.norlelor.video.lib.share.apkchannel.tob;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * @desc: tob 厂商定制化工具类
 */
public class ToBCustomUtils {
	private static final String TAG = "ToBCustomUtils";
	/**
	 * 检测程序是不是退回后台退出，true代表不在Activity界面， 或者退回后台
	 */
	public static boolean isAppInBackground(Context ctx) {
		// 当前activity不处于前台，或者 按下home键 则返回true

		if (!isTopActivity(ctx) || isBackground(ctx)) {

			return true;
		} else {

			return false;
		}

	}

	// 判断当前activity是否在任务栈的顶部，不处于顶部则返回false
	private static boolean isTopActivity(Context ctx) {

		boolean isTop = false;
		ActivityManager mActivityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the newest task is requested. An empty list leaves isTop false, and
		// isAppInBackground then reports background.
		List<ActivityManager.RunningTaskInfo> list = mActivityManager.getRunningTasks(1);
		if (list.size() > 0) {
			ComponentName cn = list.get(0).topActivity;
			Log.d(TAG, "isTopActivity = " + cn.getClassName());
			// Uses contains, so a top activity whose package name merely includes this package
			// name as a substring also counts as this app.
			if (cn.getPackageName().contains(ctx.getPackageName())) {
				isTop = true;
			}
		}

		Log.d(TAG, "isTop = " + isTop);
		return isTop;
	}

	// 判断 当前activity 是否处于后台
	private static boolean isBackground(Context ctx) {
		boolean isBackground = false;
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
		// Only the first process whose name equals the package name is checked. If none matches,
		// the result stays false.
		for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {// 判断应用是否处于前台
			if (processInfo.processName.equals(ctx.getPackageName())) {
				Log.i(TAG, "此appimportace =" + processInfo.importance + ",context.getClass().getName()=" + ctx.getClass().getName());
				// Any importance other than IMPORTANCE_FOREGROUND, such as visible or service,
				// counts as background.
				if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					Log.i(TAG, "处于后台" + processInfo.processName);
					isBackground = true;
				} else {
					Log.i(TAG, "处于前台" + processInfo.processName);
					isBackground = false;
				}
				break;
			}
		}
		return isBackground;
	}
}
