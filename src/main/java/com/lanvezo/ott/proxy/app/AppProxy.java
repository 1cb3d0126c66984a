package com.lanvezo.ott.proxy.app;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lanvezo.ott.intf.IAppMgr;
import com.lanvezo.ott.utils.utils;

import java.util.ArrayList;
import java.util.List;

public class AppProxy implements IAppMgr {
	private static AppProxy mInstance = null;
	private Context mCT = null;
	
	/**
	 * Static, and true until init stores the result of utils.isHome.
	 */
	private static boolean mIsHome = true;
	
	private static final String TAG = "AppProxy";
	
	private AppProxy() {
		
	}
	
	public static AppProxy getInstance() {
		if (mInstance == null)
			mInstance = new AppProxy();
		
		return mInstance;
	}
	
	@Override
	public void init(Context ct) {
		mCT = ct;
		
		mIsHome = utils.isHome(ct);
	}
	
	/**
	 * A column missing from the cursor makes getString fail, and getApps catches that failure.
	 */
	private AppInfo getAppInfo(Cursor cursor) {
		String pkgName = cursor.getString(cursor.getColumnIndex("PackageName"));
		String uri = cursor.getString(cursor.getColumnIndex("Uri"));
		String appName = cursor.getString(cursor.getColumnIndex("AppName"));
		
		AppInfo app = new AppInfo();
		app.setAppName(appName);
		app.setPkgName(pkgName);
		app.setUri(uri);
		
		return app;
	}
	
	@Override
	public List<AppInfo> getApps() {
		// On any failure, including a null cursor, this returns the apps read so far, possibly
		// none.
		List<AppInfo> ret = new ArrayList<>();
		
		try {
			Uri uri = Uri.parse("content://com.lanvezo.ott.appprovider/apks");
			Cursor cursor = mCT.getContentResolver().query(uri, null, null, null, null);
			
			try {
				while (cursor.moveToNext()) {
					AppInfo app = getAppInfo(cursor);
					utils.LOGD(TAG, "getApps : " + app.getPkgName());
					ret.add(app);
				}
			} finally {
				cursor.close();
			}
		} catch (Throwable e) {
			utils.LOGD("fail to getApps, because of " + e.toString());
		}
		
		return ret;
	}
	
	@Override
	public boolean isHome() {
		return mIsHome;
	}
}
