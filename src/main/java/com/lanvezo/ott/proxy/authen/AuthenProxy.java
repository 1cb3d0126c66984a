/*
 * Sends requests to the sign-in service as queries on uris under CONTENT_PRE and reads the first
 * row of each answer cursor. queryStatus reads one flag column of the "/status" row for
 * isOssOpened and isOssLogined. call builds "/op" with name-value query parameters and fills a
 * BesTVResult that starts as the ERR_AUTH_SERVICE failure, so a null or empty cursor or any thrown
 * error leaves that failure in place. Before init, mCT is null, so every query throws inside its
 * try and the answer is false or that failure.
 */
package com.lanvezo.ott.proxy.authen;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.defines.ErrCodeDef;
import com.lanvezo.ott.intf.IAuth;
import com.lanvezo.ott.utils.DBUtils;
import com.lanvezo.ott.utils.utils;

/**
 * Client of the OTT sign-in service, reached through its provider
 * (content://com.lanvezo.ott.provider.authen): "status" answers Opened and Logined, "open",
 * "login" and "logout" answer RetCode, ResultCode and ResultMsg. Without the service every call
 * fails with ErrCodeDef.ERR_AUTH_SERVICE and the box counts as neither opened nor signed in.
 */
public class AuthenProxy implements IAuth {
	private static final String TAG = "AuthenProxy";
	static final String CONTENT_PRE = "content://com.lanvezo.ott.provider.authen";
	private static AuthenProxy mInstance = null;
	private Context mCT = null;

	private AuthenProxy() {
	}

	public static AuthenProxy getInstance() {
		if (mInstance == null) {
			mInstance = new AuthenProxy();
		}
		return mInstance;
	}

	@Override
	public void init(Context ct) {
		// Keeping the application context rather than ct itself stops the shared instance from
		// holding on to a short-lived context such as an activity.
		mCT = ct.getApplicationContext();
	}

	private boolean queryStatus(String column) {
		boolean ret = false;
		Cursor cursor = null;
		try {
			cursor = mCT.getContentResolver().query(Uri.parse(CONTENT_PRE + "/status"), null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Only the first row counts; a missing column reads as null and so gives false.
				ret = DBUtils.getStringToBoolean(cursor, column);
			}
		} catch (Throwable t) {
			utils.LOGD(TAG, "query status fail: " + t);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * args are name, value pairs, sent as query parameters of the call's uri.
	 */
	private BesTVResult call(String op, String... args) {
		BesTVResult result = new BesTVResult();
		// Preset to the service failure so every early exit returns it; a row from the provider
		// overwrites all three fields.
		result.setFailedReturn();
		result.setResultCode(ErrCodeDef.ERR_AUTH_SERVICE);
		result.setResultMsg(ErrCodeDef.getErrMsg(ErrCodeDef.ERR_AUTH_SERVICE));
		Cursor cursor = null;
		try {
			Uri.Builder uri = Uri.parse(CONTENT_PRE + "/" + op).buildUpon();
			// Walks args two at a time; an odd last name has no value and is dropped, so
			// ("timeout", "30", "x") yields only ?timeout=30.
			for (int i = 0; i + 1 < args.length; i += 2) {
				uri.appendQueryParameter(args[i], args[i + 1]);
			}
			cursor = mCT.getContentResolver().query(uri.build(), null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				// A row lacking RetCode or ResultCode, or holding text that is not a number, gives
				// 0 through stringToInt.
				result.setRetCode(DBUtils.getStringToInt(cursor, "RetCode"));
				result.setResultCode(DBUtils.getStringToInt(cursor, "ResultCode"));
				result.setResultMsg(DBUtils.getString(cursor, "ResultMsg"));
			}
		} catch (Throwable t) {
			utils.LOGD(TAG, op + " fail: " + t);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		utils.LOGD(TAG, op + " return " + result);
		return result;
	}

	@Override
	public boolean isOssOpened() {
		return queryStatus("Opened");
	}

	@Override
	public boolean isOssLogined() {
		return queryStatus("Logined");
	}

	@Override
	public BesTVResult ossOpen(OpenParam param, int timeout) {
		// A null param sends userId, userToken and deviceId as empty strings.
		OpenParam p = param != null ? param : new OpenParam();
		return call("open", "userId", valueOrEmpty(p.getUserId()), "userToken", valueOrEmpty(p.getUserToken()),
				"deviceId", valueOrEmpty(p.getDeviceId()), "timeout", String.valueOf(timeout));
	}

	private static String valueOrEmpty(Object value) {
		return value != null ? String.valueOf(value) : "";
	}

	@Override
	public BesTVResult ossLogin(Object param, int timeout) {
		return call("login", "param", valueOrEmpty(param), "timeout", String.valueOf(timeout));
	}

	@Override
	public BesTVResult logout(int timeout) {
		return call("logout", "timeout", String.valueOf(timeout));
	}
}
