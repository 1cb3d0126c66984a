/*
 * Launches activities for launcher shortcut targets such as search, clock, weather, settings
 * pages, media and apps, and reports whether each start succeeded. Targets with a custom
 * forwarding entry from AppForwardUtils build a fresh intent from that entry's action, component
 * and extras. Other targets start the caller's intent, or a new one, under a fixed action. init
 * must run first: it loads the custom forwarding config, and its stored context is used when a
 * caller passes none. Without init, a null caller context makes the start fail.
 */
package com.lanvezo.ott.proxy.forward;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanvezo.ott.intf.IForward;
import com.lanvezo.ott.proxy.appforward.AppForwardInfo;
import com.lanvezo.ott.proxy.appforward.AppForwardParam;
import com.lanvezo.ott.proxy.appforward.AppForwardUtils;
import com.lanvezo.ott.utils.utils;

public class ForwardProxy implements IForward {
	static ForwardProxy mInstance = null; 
	private static final String TAG = "ForwordProxy";
	Context mCT = null;
	
	private ForwardProxy(){	
	}
	
	public static ForwardProxy getInstance(){
		if(null == mInstance){
			mInstance = new ForwardProxy();
		}
		return mInstance;
	}
	
	public void init(Context ct) {
		// Keeps the application context so that this long-lived singleton does not hold on to a
		// caller's activity.
		mCT = ct.getApplicationContext();
		//加载定制跳转文件
		AppForwardUtils.getInstance().initCusConfig(mCT);
	}

	/**
	 * The fallback action and flags are applied only when the intent has no action, so a caller
	 * that set its own action keeps that action and its own flags. For example, startSearch(null,
	 * null) creates a new intent with the search action and NEW_TASK flags and starts it from the
	 * stored context. Returns false when starting throws, for example when no activity matches.
	 */
	private boolean startActivity(Context ct, Intent it, String action){
		boolean ret = false;
		
		try{
			if(null == it){
				it = new Intent();
			}
			
			if(utils.isNull(it.getAction())){
				it.setAction(action);
				// NEW_TASK is required when starting from a non-activity context such as the
				// stored application context.
				it.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
						| Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			
			// A null caller context falls back to the context saved by init.
			if(ct != null){
				ct.startActivity(it);
			}else{
				mCT.startActivity(it);
			}
			ret = true;
		}catch(Throwable e){
			utils.LOGD(TAG, "fail to start activity "+ it.getAction() + ", because of "+ e.toString());
		}
		
		return ret;
	}
	
	
	public boolean startSearch(Context ct, Intent it) {
		return startActivity(ct, it, "bestv.ott.action.search");
	}

	
	public boolean startMyTV(Context ct, Intent it) {
		return startActivity(ct, it, "com.lanvezo.ott.mytv");
	}
	
	public boolean startMsgCenter(Context ct, Intent it) {
		return startActivity(ct, it, "bestv.ott.intent.action.message");
	}

	
	public boolean startClock(Context ct, Intent it) {
		// A custom forwarding entry takes priority over the caller's intent, and that intent is
		// ignored. In that branch a null ct returns false and does not fall back to the stored
		// context.
		return AppForwardUtils.getInstance().getAppForwardInfo_Time()!=null ? startActivityByForwardInfo(ct,AppForwardUtils.getInstance().getAppForwardInfo_Time()):startActivity(ct,it, "bestv.ott.action.clock");
	}

	
	public boolean startWeather(Context ct, Intent it) {
		return AppForwardUtils.getInstance().getAppForwardInfo_Weather()!=null ? startActivityByForwardInfo(ct,AppForwardUtils.getInstance().getAppForwardInfo_Weather()):startActivity(ct,it, "bestv.ott.action.weather");
	}

	
	public boolean startSetting(Context ct, Intent it) {
		return AppForwardUtils.getInstance().getAppForwardInfo_Setting()!=null ? startActivityByForwardInfo(ct,AppForwardUtils.getInstance().getAppForwardInfo_Setting()):startActivity(ct,it, "bestv.ott.action.setting");
	}

	
	public boolean startNetSetting(Context ct, Intent it) {
		return AppForwardUtils.getInstance().getAppForwardInfo_NetSetting()!=null ? startActivityByForwardInfo(ct,AppForwardUtils.getInstance().getAppForwardInfo_NetSetting()):startActivity(ct,it, "bestv.ott.action.setting.net");
	}

	
	public boolean startSysSetting(Context ct, Intent it) {
		return AppForwardUtils.getInstance().getAppForwardInfo_SysSetting()!=null ? startActivityByForwardInfo(ct,AppForwardUtils.getInstance().getAppForwardInfo_SysSetting()):startActivity(ct,it, "bestv.ott.action.setting.sys");
	}

	
	public boolean startAbout(Context ct, Intent it) {
		return AppForwardUtils.getInstance().getAppForwardInfo_About()!=null ? startActivityByForwardInfo(ct,AppForwardUtils.getInstance().getAppForwardInfo_About()):startActivity(ct,it, "bestv.ott.action.setting.about");
	}

	public boolean startMyMedia(Context ct, Intent it) {
		return AppForwardUtils.getInstance().getAppForwardInfo_MyMedia()!=null ? startActivityByForwardInfo(ct,AppForwardUtils.getInstance().getAppForwardInfo_MyMedia()):startActivity(ct,it, "bestv.ott.action.mymedia");
	}
	public boolean startMyApps(Context ct, Intent it) {
		return AppForwardUtils.getInstance().getAppForwardInfo_MyApp()!=null ? startActivityByForwardInfo(ct,AppForwardUtils.getInstance().getAppForwardInfo_MyApp()):startActivity(ct,it, "bestv.ott.action.myapps");
	}

	
	/**
	 * Builds a new intent. The action is set only if non-empty, and the component only when both
	 * package and class name are present. Each non-null entry in ParamList becomes an extra under
	 * its key.
	 */
	private boolean startActivityByForwardInfo(Context ct, AppForwardInfo forwardInfo)
	{
			// Remains false when ct is null, because nothing is started without a caller context.
			boolean sucess = false;
			if(ct != null){
				Intent intent = new Intent();
				if(utils.isNotNull(forwardInfo.ActionName)){
					Log.d(TAG, "forwardInfo.ActionName : "+forwardInfo.ActionName);
					intent.setAction(forwardInfo.ActionName);
				}
				if(utils.isNotNull(forwardInfo.PackageName)&&utils.isNotNull(forwardInfo.ClassName)){
					Log.d(TAG, "forwardInfo.PackageName "+forwardInfo.PackageName);
					Log.d(TAG, "forwardInfo.ClassName "+forwardInfo.ClassName);
					intent.setClassName(forwardInfo.PackageName, forwardInfo.ClassName);
				}
				for(AppForwardParam param : forwardInfo.ParamList)
				{
					if(param != null){
						Log.d(TAG, "startActivityByForwardInfo param.key= " + param.key + ",param.value=" + param.value);
						intent.putExtra(param.key,param.value);
					}
				}
				
				// setFlags replaces any earlier flags; NEW_TASK allows a start from a non-activity
				// context.
				intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				try{
					ct.startActivity(intent);
					sucess = true;
				}catch(Throwable e){
					// A failed start is logged and reported as false, not thrown.
					utils.LOGD(TAG, "fail to start APP_Forward activity : "+ forwardInfo );
				}
			}
			return sucess;
	}

}
