/*
 * Singleton whose init keeps the application context in mCT; no method of this class reads it.
 */
package com.lanvezo.ott.proxy.res;

import android.content.Context;

import com.lanvezo.ott.intf.IRes;

/**
 * Holds the context for the OTT skin resources.
 */
public class ResProxy implements IRes {
	private static ResProxy mInstance = null;
	private Context mCT = null;

	private ResProxy() {
	}

	public static ResProxy getInstance() {
		if (mInstance == null) {
			mInstance = new ResProxy();
		}
		return mInstance;
	}

	@Override
	public void init(Context ct) {
		mCT = ct.getApplicationContext();
	}
}
