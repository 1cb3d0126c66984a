/*
 * Process-wide singleton that holds the Context given on its first creation and lazily opens the
 * HomeTempDB helper on it. restoreTempDB restores that database only if getHomeDBHelper has
 * already created it, and it records in a static flag that a restore was requested.
 */
package com.welrirel.launcher3.one.core;

import android.content.Context;

import com.zentaria.lib.FxcDefine;
import com.welrirel.launcher3.one.db.HomeTempDB;

public class TaitumDefine {

	protected static TaitumDefine mInstance;
	protected static Context mContext;
	protected HomeTempDB mHomeTempDB;
	protected static boolean resotred = false;

	/**
	 * Builds the instance on first use only, so any later call's pContext is ignored.
	 */
	public static TaitumDefine getInstance(Context pContext) {
		if (mInstance == null) {
			synchronized (FxcDefine.class) {
				mInstance = new TaitumDefine(pContext);
			}
		}
		return mInstance;
	}

	private TaitumDefine(Context pContext) {
		mContext = pContext;
	}

	/**
	 * Creates the database helper on first call, using the Context stored by the first
	 * getInstance.
	 */
	public HomeTempDB getHomeDBHelper() {
		if (mHomeTempDB == null) {
			mHomeTempDB = new HomeTempDB(mContext);
		}
		return mHomeTempDB;
	}

	// 恢复TempDB数据库内容
	public void restoreTempDB() {
		// Only reached if getHomeDBHelper ran earlier; the flag below is set even when no database
		// existed to restore.
		if (mHomeTempDB != null) {
			mHomeTempDB.restoreTempDB(mContext);
		}
		resotred = true;
	}

	public boolean isResotred() {
		return resotred;
	}

}
