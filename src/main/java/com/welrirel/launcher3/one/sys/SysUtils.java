package com.welrirel.launcher3.one.sys;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import com.zentaria.lib.log.LogUtil;
import com.google.gson.Gson;

public class SysUtils {
	
	/** 
	 * 返回当前栈视图信息
	 * @param context
	 * @return component of the top activity
	 */
	public static ComponentName getTopActivity(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first running task is read; an empty task list yields null. getRunningTasks
		// is deprecated and may report only the caller's own tasks.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return null;
		}
		ComponentName componentInfo = tasks.get(0).topActivity;
				
		return componentInfo;
	}
	
	/** 获取栈顶视图名称、包名, json格式*/
	public static String getTopActivityInfo(Context context) {
		ComponentName componentInfo = getTopActivity(context);
		Gson gson = new Gson();
		TopActivityInfo topInfo = new TopActivityInfo();
		// componentInfo is null when no running task is reported.
		if (componentInfo != null) {
			topInfo.setPackageName(componentInfo.getPackageName());
			topInfo.setActivityName(componentInfo.getClassName());
		}
		String result = gson.toJson(topInfo);		
		LogUtil.v("result="+result);
		return result;
	}
}
