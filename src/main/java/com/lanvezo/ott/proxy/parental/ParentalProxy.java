/*
 * Wraps three parental-controls content-provider URIs behind IParental. One query reads whether
 * control mode is on. The other two are issued only for their effect on the provider, and their
 * cursors are closed unread. A single shared instance holds the application context set by init,
 * which must run before any query. Without it mCT is null, the exception is caught and printed,
 * and isParentalControlsMode returns false.
 */
package com.lanvezo.ott.proxy.parental;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lanvezo.ott.intf.IParental;

public class ParentalProxy implements IParental {

	Context mCT = null;
	private static ParentalProxy mInstance = null;

	private ParentalProxy() {

	}

	public static ParentalProxy getInstance() {
		if (mInstance == null) {
			mInstance = new ParentalProxy();
		}
		return mInstance;
	}

	@Override
	public void init(Context ct) {
		// Keeping the application context instead of the caller's keeps the singleton from holding
		// an activity alive.
		mCT = ct.getApplicationContext();
	}

	public static final String ISACTIVATED = "ISACTIVATED";
	final Uri CONTROLMODEL_URI = Uri
			.parse("content://com.lanvezo.ott.provider.parentalcontrols/mode"); // 家长控制开关
	final Uri CONTROLSTART_URI = Uri
			.parse("content://com.lanvezo.ott.provider.parentalcontrols/startservice"); // 开启家长控制服务
	final Uri CONTROLHOMETRIGER_URI = Uri
			.parse("content://com.lanvezo.ott.provider.parentalcontrols/hometriger"); // 触发首页

	/**
	 * 查询家长控制是否开启
	 */
	@Override
	public boolean isParentalControlsMode() {
		Cursor cursor = null;
		boolean ret = false;
		try {
			cursor = mCT.getContentResolver().query(CONTROLMODEL_URI, null,
					null, null, null);
			if (cursor != null) {
				// An empty cursor or a missing ISACTIVATED column makes getInt throw, so the catch
				// leaves false; any positive value, such as 1, means on.
				cursor.moveToFirst();
				int isParentalModel = cursor.getInt(cursor
						.getColumnIndex(ISACTIVATED));
				if (isParentalModel > 0) {
					ret = true;
				} else {
					ret = false;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * 开启产控服务
	 */
	@Override
	public void startservice() {
		Cursor cursor = null;
		try {
			cursor = mCT.getContentResolver().query(CONTROLSTART_URI, null,
					null, null, null);
			if (cursor != null) {
				// The cursor's contents are ignored; returning here still runs the finally block,
				// which closes it.
				return;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 触发首页
	 */
	@Override
	public void hometriger() {
		Cursor cursor = null;
		try {
			cursor = mCT.getContentResolver().query(CONTROLHOMETRIGER_URI,
					null, null, null, null);
			if (cursor != null) {
				return;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
