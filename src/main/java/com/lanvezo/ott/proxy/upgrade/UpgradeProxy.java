/*
 * Queries upgrade state from the OS, beans and inside upgrade providers. The init-version and
 * detect methods turn the provider's first row into a BesTVResult whose result object is an
 * UpgradeResult. Before querying, each of them presets an error code and an upgrade mode of
 * OS_INIT_VERSION_EXCEPTION, then overwrites them from the row. A null cursor or a caught
 * exception therefore leaves the caller with those failure defaults. checkVersion reduces the OS
 * row and, optionally, the beans row to one forced-upgrade verdict. Every query method uses the
 * Context passed to it and closes its cursor in a finally block.
 */
package com.lanvezo.ott.proxy.upgrade;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.defines.ErrCodeDef;
import com.lanvezo.ott.utils.DBUtils;
import com.lanvezo.ott.utils.utils;

public class UpgradeProxy {
	private static final String TAG = "UpgradeProxy";
	Context mCT = null;
	/**
	 * Selector values for detectVersion; any value other than BEANS or INSIDE falls through to the
	 * OS branch.
	 */
	private final int UPGRADE_TYPE_OS = 1;
	private final int UPGRADE_TYPE_BEANS = 2;
	private final int UPGRADE_TYPE_INSIDE = 3;
	private static UpgradeProxy mInstance = null;

	private UpgradeProxy() {

	}

	public static UpgradeProxy getInstance() {
		if (mInstance == null) {
			mInstance = new UpgradeProxy();
		}
		return mInstance;
	}

	/**
	 * queryOsInitUri and queryBeansInitUri back the two init-version queries, and
	 * getBeansInitedUri backs isBeansInitUpgraded.
	 */
	static final String queryOsInitUri = "content://com.lanvezo.ott.upgradeprovider/queryOsInitVersion";
	static final String queryBeansInitUri = "content://com.lanvezo.ott.beansupgrade.provider/queryInitVersion";
	static final String getBeansInitedUri = "content://com.lanvezo.ott.beansupgrade.provider/queryInitBeanUpgrade";

	/**
	 * queryOsUri is read by checkVersion and detectOsUri by detectVersion for the OS type.
	 */
	static final String queryOsUri = "content://com.lanvezo.ott.upgradeprovider/queryOsVersion";
	static final String detectOsUri = "content://com.lanvezo.ott.upgradeprovider/detectOsVersion";

	static final String queryBeansUri = "content://com.lanvezo.ott.beansupgrade.provider/queryNormalVersion";
	static final String detectBeansUri = "content://com.lanvezo.ott.beansupgrade.provider/queryNormalVersion";

	static final String queryInsideUri = "content://com.lanvezo.ott.inside.upgrade.provider/queryNormalVersion";
	static final String detectInsideUri = "content://com.lanvezo.ott.inside.upgrade.provider/detectInsideVersion";

	/**
	 * A null context leaves the stored context unchanged.
	 */
	public void init(Context ct) {
		if (null != ct) {
			mCT = ct.getApplicationContext();
		}
	}

	/**
	 * -1 is preset by this class and stays in the UpgradeResult whenever no non-blank UpgradeMode
	 * value is read.
	 */
	public static final int OS_INIT_VERSION_EXCEPTION = -1;
	public static final int OS_INIT_VERSION_NO_UPGRADE = 0;
	public static final int OS_INIT_VERSION_NEED_UPGRADE = 1;
	public static final int OS_INIT_VERSION_NEED_UPGRADE_BEANS = 2;
	//versions below mean os version upgrade
	public static final int OS_VERSION_NO_FORCED_UPGRADE = 10;
	public static final int OS_VERSION_NEED_FORCED_UPGRADE = 11;
	public static final int OS_VERSION_NEED_FORCED_UPGRADE_BEANS = 12;

	/**
	 * Reads the OS init-version row. ERR_OS_UPGRADE, its message and mode -1 are preset and
	 * survive a null cursor or a thrown read. A readable row replaces RetCode, ResultCode and
	 * ResultMsg, but UpgradeMode and UpgradeStatus are overwritten only when the column text
	 * passes isNotNull, so a blank mode keeps -1.
	 */
	public BesTVResult queryOsInitVersion(Context ct) {
		BesTVResult bsr = new BesTVResult();
		bsr.setResultCode(ErrCodeDef.ERR_OS_UPGRADE);
		bsr.setResultMsg(ErrCodeDef.getErrMsg(ErrCodeDef.ERR_OS_UPGRADE));
		Cursor cursor = null;
		UpgradeResult ur = new UpgradeResult();
		ur.setUpgradeMode(OS_INIT_VERSION_EXCEPTION);
		try {
			cursor = ct.getContentResolver().query(
					Uri.parse(queryOsInitUri), null, null,
					null, null);
			if(cursor != null) {
				cursor.moveToFirst();
				bsr.setRetCode(DBUtils.getStringToInt(cursor, "RetCode"));
				bsr.setResultCode(DBUtils.getStringToInt(cursor, "ResultCode"));
				bsr.setResultMsg(DBUtils.getString(cursor, "ResultMsg"));

				String upgradeMode = DBUtils.getString(cursor, "UpgradeMode");
				if(utils.isNotNull(upgradeMode)) {
					ur.setUpgradeMode(utils.stringToInt(upgradeMode));
				}

				String upgradeStatus = DBUtils.getString(cursor, "UpgradeStatus");
				if(utils.isNotNull(upgradeStatus)) {
					ur.setUpgradeStatus(utils.stringToInt(upgradeStatus));
				}
				ur.setInitUpgraded(DBUtils.getStringToBoolean(cursor, "InitUpgraded"));
				utils.LOGD(TAG, "queryOsInitVersion , upgradeMode is " + upgradeMode + ", "
						+ ur.getUpgradeMode() + ", initUpgraded is " + ur.isInitUpgraded());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Attached on every path, so callers always receive a non-null UpgradeResult even after a
		// failure.
		bsr.setResultObj(ur);
		return bsr;
	}
	
	/**
	 * Returns false when the cursor is null or reading it throws; otherwise it returns the
	 * InitUpgraded column of the first row as converted by DBUtils.
	 */
	public boolean isBeansInitUpgraded(Context ct){
		boolean ret = false;
		Cursor cursor = null;
		try {
			cursor = ct.getContentResolver().query(Uri.parse(getBeansInitedUri), null, null,
					null, null);
			if(cursor != null){
				cursor.moveToFirst();
				ret = DBUtils.getStringToBoolean(cursor, "InitUpgraded");
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		utils.LOGD(TAG, "isBeansInitUpgraded return " + ret);
		return ret;
	}

	/**
	 * Same flow as queryOsInitVersion against the beans provider, except that setFailedReturn is
	 * called first and ERR_BEANS_UPGRADE is the preset code.
	 */
	public BesTVResult queryBeansInitVersion(Context ct) {
		BesTVResult bsr = new BesTVResult();
		bsr.setFailedReturn();
		bsr.setResultCode(ErrCodeDef.ERR_BEANS_UPGRADE);
		bsr.setResultMsg(ErrCodeDef.getErrMsg(ErrCodeDef.ERR_BEANS_UPGRADE));
		Cursor cursor = null;
		UpgradeResult ur = new UpgradeResult();
		ur.setUpgradeMode(OS_INIT_VERSION_EXCEPTION);
		try {
			cursor = ct.getContentResolver().query(
					Uri.parse(queryBeansInitUri), null, null,
					null, null);
			if(cursor != null) {
				cursor.moveToFirst();
				bsr.setRetCode(DBUtils.getStringToInt(cursor, "RetCode"));
				bsr.setResultCode(DBUtils.getStringToInt(cursor, "ResultCode"));
				bsr.setResultMsg(DBUtils.getString(cursor, "ResultMsg"));

				String upgradeMode = DBUtils.getString(cursor, "UpgradeMode");
				if(utils.isNotNull(upgradeMode)) {
					ur.setUpgradeMode(utils.stringToInt(upgradeMode));
				}

				String upgradeStatus = DBUtils.getString(cursor, "UpgradeStatus");
				if(utils.isNotNull(upgradeStatus)) {
					ur.setUpgradeStatus(utils.stringToInt(upgradeStatus));
				}
				ur.setInitUpgraded(DBUtils.getStringToBoolean(cursor, "InitUpgraded"));

				utils.LOGD(TAG, "queryBeansInitVersion , upgradeMode is " + upgradeMode + ", "
						+ ur.getUpgradeMode() + ", initUpgraded is " + ur.isInitUpgraded());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		bsr.setResultObj(ur);
		return bsr;
	}

	/**
	 * The OS row takes priority: a non-zero status with mode 1 returns 11 at once. The beans
	 * provider is queried only when that did not happen and needCheckBean is true. Example: OS
	 * mode "0" and status "1", then beans mode "1" and status "2", gives 12. OS mode "1" and
	 * status "0" with no beans check gives 10.
	 */
	public int checkVersion(Context ct, boolean needCheckBean) {
		int tempUpgradeMode = OS_VERSION_NO_FORCED_UPGRADE;
		Cursor cursor = null;

		// Zero defaults mean a null cursor or a blank column can never satisfy the forced test.
		int upgradeStatus = 0;
		int upgradeMode = 0;
		try {
			cursor = ct.getContentResolver().query(
					Uri.parse(queryOsUri), null, null, null,
					null);
			if(cursor != null) {
				cursor.moveToFirst();
				String modeStr = DBUtils.getString(cursor, "UpgradeMode");
				utils.LOGD(TAG, "queryOsVersion , upgradeMode is " + modeStr);
				if(utils.isNotNull(modeStr)) {
					upgradeMode = utils.stringToInt(modeStr);
				}
				String statusStr = DBUtils.getString(cursor, "UpgradeStatus");
				utils.LOGD(TAG, "queryOsVersion , upgradeStatus is " + statusStr);
				if(utils.isNotNull(statusStr)) {
					upgradeStatus = utils.stringToInt(statusStr);
				}
			}

			// 强升：status 非 0 且 mode 为 1
			if(0 != upgradeStatus) {
				if(1 == upgradeMode) {
					tempUpgradeMode =  OS_VERSION_NEED_FORCED_UPGRADE;
					// Returning inside try still runs finally, so the OS cursor is closed before
					// the caller gets 11.
					return tempUpgradeMode;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		if(needCheckBean){
			try {
				// Reset so values read from the OS row cannot carry into the beans decision when
				// the beans row lacks a column.
				upgradeMode = 0;
				upgradeStatus = 0;
				cursor = ct.getContentResolver().query(
						Uri.parse(queryBeansUri), null, null, null,
						null);
				if(cursor != null) {
					cursor.moveToFirst();
					String modeStr = DBUtils.getString(cursor, "UpgradeMode");
					utils.LOGD(TAG, "queryOsVersion of beans , upgradeMode is " + modeStr);
					if(utils.isNotNull(modeStr)) {
						upgradeMode = utils.stringToInt(modeStr);
					}

					String statusStr = DBUtils.getString(cursor, "UpgradeStatus");
					utils.LOGD(TAG, "queryOsVersion of beans , upgradeStatus is " + statusStr);
					if(utils.isNotNull(statusStr)) {
						upgradeStatus = utils.stringToInt(statusStr);
					}
				}

				// 强升：status 非 0 且 mode 为 1
				if(0 != upgradeStatus) {
					if(1 == upgradeMode) {
						tempUpgradeMode =  OS_VERSION_NEED_FORCED_UPGRADE_BEANS;
					}
				}
			} catch (Throwable e) {
				// A failure in the beans query keeps the default verdict of 10.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return tempUpgradeMode;
	}

	/**
	 * Shared body of the three detect methods. It picks the URI and preset error code from
	 * upgradeType, then copies the first row into an UpgradeResult. Unlike the init queries,
	 * UpgradeStatus is set without an isNotNull check. Only the version column matching the type
	 * is read, and the OS type reads neither. setFailedReturn is not called, so a null cursor
	 * leaves RetCode at BesTVResult's initial value.
	 */
	private BesTVResult detectVersion(Context ct, int upgradeType) {
		BesTVResult bsr = new BesTVResult();
		Cursor cursor = null;
		String uriString = detectOsUri;
		UpgradeResult ur = new UpgradeResult();
		ur.setUpgradeMode(OS_INIT_VERSION_EXCEPTION);

		if (UPGRADE_TYPE_BEANS == upgradeType) {
			bsr.setResultCode(ErrCodeDef.ERR_BEANS_UPGRADE);
			bsr.setResultMsg(ErrCodeDef.getErrMsg(ErrCodeDef.ERR_BEANS_UPGRADE));
			uriString = detectBeansUri;
		} else if (UPGRADE_TYPE_INSIDE == upgradeType) {
			bsr.setResultCode(ErrCodeDef.ERR_BEANS_UPGRADE);
			bsr.setResultMsg(ErrCodeDef.getErrMsg(ErrCodeDef.ERR_BEANS_UPGRADE));
			uriString = detectInsideUri;
		} else {
			bsr.setResultCode(ErrCodeDef.ERR_OS_UPGRADE);
			bsr.setResultMsg(ErrCodeDef.getErrMsg(ErrCodeDef.ERR_OS_UPGRADE));
		}

		try {
			cursor = ct.getContentResolver().query(
					Uri.parse(uriString), null, null,
					null, null);
			if(cursor != null) {
				cursor.moveToFirst();
				bsr.setRetCode(DBUtils.getStringToInt(cursor, "RetCode"));
				bsr.setResultCode(DBUtils.getStringToInt(cursor, "ResultCode"));
				bsr.setResultMsg(DBUtils.getString(cursor, "ResultMsg"));

				String upgradeMode = DBUtils.getString(cursor, "UpgradeMode");
				if(utils.isNotNull(upgradeMode)) {
					ur.setUpgradeMode(utils.stringToInt(upgradeMode));
				}
				ur.setInitUpgraded(DBUtils.getStringToBoolean(cursor, "InitUpgraded"));

				ur.setUpgradeStatus(DBUtils.getStringToInt(cursor, "UpgradeStatus"));

				// Column names must match the provider's spelling exactly, including
				// UpgadeSoftName and UpgadeSoftSize.
				ur.setSoftName(DBUtils.getString(cursor, "UpgadeSoftName"));
				ur.setSoftSize(DBUtils.getStringToInt(cursor, "UpgadeSoftSize"));
				ur.setSoftCode(DBUtils.getString(cursor, "UpgradeSoftCode"));
				ur.setLastedVersion(DBUtils.getString(cursor, "UpgradeLastedVersion"));
				ur.setLocalTempFile(DBUtils.getString(cursor, "UpgradeLocalTempFile"));
				ur.setLocalFile(DBUtils.getString(cursor, "UpgradeLocalFile"));
				ur.setDesc(DBUtils.getString(cursor, "UpgradeDesc"));
				ur.setLocalDescFile(DBUtils.getString(cursor, "UpgradeLocalDescFile"));
				ur.setDescFileType(DBUtils.getStringToInt(cursor, "UpgradeDescFileType"));

				if(UPGRADE_TYPE_BEANS == upgradeType) {
					ur.setBeansLastedVersion(DBUtils.getString(cursor, "BeansLastedVersion"));
				} else if(UPGRADE_TYPE_INSIDE == upgradeType) {
					ur.setInsideLastedVersion(DBUtils.getString(cursor, "InsideLastedVersion"));
				}
				utils.LOGD(utils.objToString(ur));
				utils.LOGD(TAG, "detectVersion , upgradeMode is " + upgradeMode + ", "
						+ ur.getUpgradeMode() + ", upgradeStatus is " + ur.getUpgradeStatus()
						+ ", initUpgraded is " + ur.isInitUpgraded());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The UpgradeResult is attached even when the query failed, carrying mode -1.
		bsr.setResultObj(ur);
		return bsr;
	}

	/**
	 * @return BesTVResult 错误码说明： {@link ErrCodeDef}
	 *         ResultObj {@link UpgradeResult}
	 */
	public BesTVResult detectOsVersion(Context ct) {
		return detectVersion(ct, UPGRADE_TYPE_OS);
	}

	/**
	 * @return BesTVResult 错误码说明： {@link ErrCodeDef}
	 *         ResultObj {@link UpgradeResult}
	 */
	public BesTVResult detectBeansVersion(Context ct) {
		return detectVersion(ct, UPGRADE_TYPE_BEANS);
	}

	/**
	 * @return BesTVResult 错误码说明： {@link ErrCodeDef}
	 *         ResultObj {@link UpgradeResult}
	 */
	public BesTVResult detectInsideVersion(Context ct) {
		return detectVersion(ct, UPGRADE_TYPE_INSIDE);
	}
}
