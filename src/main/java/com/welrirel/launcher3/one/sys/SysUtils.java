package com.welrirel.launcher3.one.sys;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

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
		// Only the first running task is read, so an empty task list throws here. getRunningTasks
		// is deprecated and may report only the caller's own tasks.
		ComponentName componentInfo = manager.getRunningTasks(1).get(0).topActivity;
				
		return componentInfo;
	}
	
	/** 获取栈顶视图名称、包名, json格式*/
	public static String getTopActivityInfo(Context context) {
		ComponentName componentInfo = getTopActivity(context);
		Gson gson = new Gson();
		TopActivityInfo topInfo = new TopActivityInfo();
		// componentInfo is not null-checked.
		topInfo.setPackageName(componentInfo.getPackageName());
		topInfo.setActivityName(componentInfo.getClassName());
		String result = gson.toJson(topInfo);		
		LogUtil.v("result="+result);
		return result;
	}
}
