/*
 * Keeps the device's signed-in account and passes requests to a remote account, VIP and payment
 * service. Local state comes from two places: a content provider table, read only for rows whose
 * ENABLE_STATUS is 1, and AccountUtils. Remote calls go through FxcAccountAPI. Its string result
 * is parsed as JSON; when it is not JSON, it is compared with that class's exception-name
 * constants to pick a localized resource message. Most public async methods hand a Runnable to one
 * shared cached thread pool, so callbacks arrive on a pool thread in no fixed order. Successful
 * sign-in, rights and profile calls write results back to storage and send broadcasts, and the
 * sign-in and SMS-login entry points need a ClientID cached by an earlier asyncGetClientID.
 */
package com.welrirel.fxc.api.login.api;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.proxy.authen.AuthenProxy;
import com.lanvezo.ott.proxy.loader.LoaderProxy;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.fxc.api.login.FxcLogin;
import com.welrirel.fxc.api.login.R;
import com.welrirel.fxc.api.login.api.callback.IAccessTokenCallBack;
import com.welrirel.fxc.api.login.api.callback.IDisplayNameCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetLocalAccountDataCallBack;
import com.welrirel.fxc.api.login.api.callback.ILocalLogOutCallBack;
import com.welrirel.fxc.api.login.api.callback.ILoginStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.ISignInToServerCallBack;
import com.welrirel.fxc.api.login.userdata.AccountUtils;
import com.welrirel.fxc.share.dialog.DialogRemindLogin;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.Bitmap;
import com.example.qrcodeapi.QRCodeAPI;
import com.zentaria.lib.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.welrirel.fxc.api.login.api.callback.IAsyncActCodeConversionNewCallBack;
import com.welrirel.fxc.api.login.api.callback.IBuyVipCallBack;
import com.welrirel.fxc.api.login.api.callback.IChangeAccountCallBack;
import com.welrirel.fxc.api.login.api.callback.IChangePasswordCallBack;
import com.welrirel.fxc.api.login.api.callback.IChangePasswordUseTicketCallBack;
import com.welrirel.fxc.api.login.api.callback.ICreateWithPhoneNumberCallBack;
import com.welrirel.fxc.api.login.api.callback.IEditUserInfoCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetClientIDCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetPayOrderStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetPurchasabilityCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetQRcodeImgCallBack;
import com.welrirel.fxc.api.login.api.callback.IHasFreeVipCallBack;
import com.welrirel.fxc.api.login.api.callback.IImgSecretCodeCallBack;
import com.welrirel.fxc.api.login.api.callback.ILogoutCallBack;
import com.welrirel.fxc.api.login.api.callback.IObtainServiceRightsCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryDeviceRightsCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryPurchaseRecordsCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryUserInfoCallBack;
import com.welrirel.fxc.api.login.api.callback.ISendChangeAccountCallBack;
import com.welrirel.fxc.api.login.api.callback.ISendChangePasswordCallBack;
import com.welrirel.fxc.api.login.api.callback.ISendRegisterAccountCallBack;
import com.welrirel.fxc.api.login.api.callback.IVerifyChangeAccountCallBack;
import com.welrirel.fxc.api.login.api.callback.IVerifyChangePasswordCallBack;
import com.welrirel.fxc.api.login.api.callback.IVerifyRegisterAccountCallBack;
import com.welrirel.fxc.api.login.gson.DescribeServiceRights.DescribeServiceRights;
import com.welrirel.fxc.api.login.gson.DescribeServiceRights.Service;
import com.welrirel.fxc.api.login.gson.querydevicerights.QueryDeviceRights;
import com.welrirel.fxc.api.login.gson.querydevicerights.VipRight;
import com.welrirel.fxc.api.login.api.callback.ICancelRenewalsCallBack;
import com.welrirel.fxc.api.login.api.callback.ICheckAccountExistCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetAccountStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.IIqiyiGiftVipCallBack;
import com.welrirel.fxc.api.login.api.callback.IObtainThirdpartyATCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryProtocolsCallBack;
import com.welrirel.fxc.api.login.api.callback.IRecordAccountsCallBack;
import com.welrirel.fxc.api.login.util.ShaUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import android.accounts.AccountManager;
import com.welrirel.fxc.api.login.api.callback.IAsyncQueryActCodeStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.IKnowledgePurchasabilityCallBack;
import com.welrirel.fxc.api.login.gson.ObtainServiceRights.ObtainServiceRights;
import com.welrirel.fxc.api.login.gson.getloginstatus_v2.AccountRight;
import com.welrirel.fxc.api.login.gson.getloginstatus_v2.DeviceRight;
import com.welrirel.fxc.api.login.gson.getloginstatus_v2.GetLoginStatusV2;

/**
 * Instances come only from getInstance, which hands back one cached object. Its only instance
 * state is the executor. The provider URI, the action string and the login reminder dialog live in
 * static fields shared by every caller.
 */
public class Account {
	private static final String TAG = "FxcAccount";
	private static Account instance;
	/**
	 * Computed once when the class loads. Every provider query in this class targets this table
	 * except two: getVSTAccessToken, which reads a different provider, and getSharpUID, which
	 * rebuilds the same URI by calling getAccountDBUrl again.
	 */
	private static Uri CONTENT_URI = getAccountDBUrl();
	/** 進行Sharp帳號登入的Action **/
	private static final String INTENT_ACTION_ACCOUNTLOGIN = "com.zentaria.intent.action.FXC_ACCOUNTMANUALLOGIN";
	/**
	 * A cached pool reuses idle threads and creates new ones on demand, so requests submitted
	 * together run concurrently and nothing orders their callbacks. A callback that touches views
	 * has to switch to the UI thread itself.
	 */
	private ExecutorService mExecutorService;

	/**
	 * Static so that it can run during static initialisation of CONTENT_URI. It joins the content
	 * scheme, the provider authority and the table name into one URI, and gives the same value on
	 * every call.
	 */
	private static Uri getAccountDBUrl() {
		String tb_SharpMembers = "SHARP_MEMBER";
		String ACCOUNT_PROVIDER_NAME = "com.welrirel.FxcIQIYIProvider";
		return Uri.parse("content://" + ACCOUNT_PROVIDER_NAME + "/"
				+ tb_SharpMembers);
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so callers
	 * share one executor and one set of static dialog fields.
	 */
	public static Account getInstance() {
		if (instance == null) {
			instance = new Account();
		}
		return instance;
	}

	/**
	 * Private, so construction happens only inside getInstance. On a new object the field is still
	 * null, so the check always passes and each construction creates exactly one pool.
	 */
	private Account() {
		if (mExecutorService == null) {
			mExecutorService = Executors.newCachedThreadPool();
		}
	}

	/**
	 * the method be called to asyncGetLocalAccountLoginStatus.
	 * @param context
	 * @param callBack
	 */
	public void asyncGetLocalLoginStatus(Context context, ILoginStatusCallBack callBack) {
		// Returns at once, and the answer reaches the callback from a pool thread. The runnable
		// asks AccountUtils.isLogin rather than this class's isLogin, so the result reflects
		// AccountUtils' store, not the provider table directly.
		if (mExecutorService != null) {
			mExecutorService.execute(new AsyncLoginStatusRunnable(context, callBack));
		}
	}

	/**
	 * @param context
	 * @return LocalAccountData
	 */
	public LocalAccountData isLogin(Context context) {
		// Counts rows in the provider table whose ENABLE_STATUS is 1. Any such row means logged
		// in, whatever it holds. No column is read here, so a row with an empty token still
		// reports a successful login.
		LocalAccountData account = new LocalAccountData();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					CONTENT_URI,
					null,
					" ENABLE_STATUS=?",
					new String[] { "1" },
					null);
		} catch (Exception e) {
			e.printStackTrace();
			// A query that throws is reported as a read failure rather than as signed out. Callers
			// can then tell an unreachable provider from a signed-out user through isGetDbData,
			// and this return happens before any cursor exists.
			account.setParserToDbFail();
			return account;
		}
		// A null cursor is treated exactly like an empty result and becomes not-logged-in, not a
		// read failure.
		if (cursor != null && cursor.getCount() != 0) {
			account.setLoginSuccess();
		} else {
			account.setNotLogin();
		}

		// Closes the cursor on every path that gets this far. The early return in the catch above
		// leaves with no cursor, because the query itself threw.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return account;
	}

	/**
	 * the method be called to asyncGetLocalAccountData
	 * @param context
	 * @param callBack
	 */
	public void asyncGetLocalAccountData(Context context,
			IGetLocalAccountDataCallBack callBack) {
		// The runnable first asks AccountUtils for the record. It falls back to includeAccountDB
		// below only when AccountUtils could not read its store at all; a readable but signed-out
		// AccountUtils store never triggers the fallback.
		if (mExecutorService != null) {
			mExecutorService.execute(new AsyncGetLocalAccountDataRunnable(
					context, callBack));
		}
	}

	/**
	 * @param context
	 * @return LocalAccountData
	 */
	public LocalAccountData includeAccountDB(Context context) {
		// Builds a full AccountDB from the first enabled row, matching each column by name to its
		// setter. Exceptions thrown while reading columns are not caught in this method and reach
		// the caller.
		LocalAccountData account = new LocalAccountData();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					CONTENT_URI,
					null,
					" ENABLE_STATUS=?",
					new String[] { "1" },
					null);
		} catch (Exception e) {
			e.printStackTrace();
			account.setParserToDbFail();
			return account;
		}

		if (cursor != null && cursor.getCount() != 0) {
			// Only the first enabled row is used. If several rows have ENABLE_STATUS 1, the others
			// are ignored, and no sort order is passed, so the provider decides which row is
			// first.
			cursor.moveToFirst();
			AccountDB accountDB = new AccountDB();
			// Every value is read as a string, including VIP statuses and expiry times. Later code
			// compares the statuses with "1" and parses the expiries with Long.parseLong, so the
			// table must hold them in that form.
			accountDB.setAccountUUID(cursor.getString(cursor
					.getColumnIndex("ACCOUNT_UUID")));
			accountDB.setAccessTokenExpireDateTime(cursor.getString(cursor
					.getColumnIndex("ACCESS_TOKEN_EXPIRE_DATE_TIME")));
			accountDB.setAccessToken(cursor.getString(cursor
					.getColumnIndex("ACCESS_TOKEN")));
			accountDB.setLoginDateTime(cursor.getString(cursor
					.getColumnIndex("LOGIN_DATE_TIME")));
			accountDB.setAccountNumber(cursor.getString(cursor
					.getColumnIndex("ACCOUNT_NUMBER")));
			accountDB.setLoginStatus(cursor.getString(cursor
					.getColumnIndex("LOGIN_STATUS")));
			accountDB.setAccountName(cursor.getString(cursor
					.getColumnIndex("ACCOUNT_NAME")));
			accountDB.setDeviceUUID(cursor.getString(cursor
					.getColumnIndex("DEVICE_UUID")));
			accountDB.setVIPAccountStatus(cursor.getString(cursor
					.getColumnIndex("VIPACCOUNT_STATUS")));
			accountDB.setVIPAccountStart(cursor.getString(cursor
					.getColumnIndex("VIPACCOUNT_START")));
			accountDB.setVIPAccountExpire(cursor.getString(cursor
					.getColumnIndex("VIPACCOUNT_EXPIRE")));
			accountDB.setVIPDeviceStatus(cursor.getString(cursor
					.getColumnIndex("VIPDEVICE_STATUS")));
			accountDB.setVIPDeviceStart(cursor.getString(cursor
					.getColumnIndex("VIPDEVICE_START")));
			accountDB.setVIPDeviceExpire(cursor.getString(cursor
					.getColumnIndex("VIPDEVICE_EXPIRE")));
			accountDB.setEmail(cursor.getString(cursor
					.getColumnIndex("EMAIL")));
			accountDB.setUID(cursor.getString(cursor
					.getColumnIndex("UID"))); 
			accountDB.setDeviceRights(cursor.getString(cursor
					.getColumnIndex("DEVICERIGHTS"))); 
			accountDB.setAccount(cursor.getString(cursor
					.getColumnIndex("ACCOUNT"))); 
			accountDB.setDeviceToAccountUUID(cursor.getString(cursor
			        .getColumnIndex("Device2AccountUUID"))); 
			
			// The data object carries the row only on this success path. On the not-logged-in path
			// below, accountDB is set to null, so callers must check isLogin before calling
			// getAccountDB.
			account.setAccountDB(accountDB);
			account.setLoginSuccess();
		} else {
			account.setAccountDB(null);
			account.setNotLogin();
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return account;
	}

	/**
	 * @param context , callBack
	 */
	public void asyncSetLocalLoginOut(Context context, ILocalLogOutCallBack callBack) {
		if (mExecutorService != null) {
			mExecutorService.execute(new AsyncLocalLoginOutRunnable(context, callBack));
		}
	}

	/**
	 * @param context
	 * @return LocalAccountData
	 */
	private LocalAccountData setLogOut(Context context) {
		// Decides through isLogin whether anything needs writing. A read failure returns the
		// failed result untouched. An already signed-out table counts as a successful logout with
		// no write and no broadcast. Only a signed-in table is updated.
		LocalAccountData mAccount = isLogin(context);
		if (mAccount.isGetDbData) {
			if (mAccount.isLogin) {
				try {
					// Mark the account as disabled in the table
					ContentValues updateDisable = new ContentValues();
					updateDisable.put("ENABLE_STATUS", 0);
					// Selection and arguments are null, so ENABLE_STATUS becomes 0 on every row of
					// the table, not just the enabled one. Rows are kept, not deleted, which is
					// why getRecordAccounts can still list them afterwards.
					context.getContentResolver().update(
							CONTENT_URI,
							updateDisable,
							null,
							null);

					mAccount.setLogOutSuccess();
					// The sign-out broadcast is sent only after the update call returns. If update
					// throws, the result becomes a read failure and no broadcast goes out.
					sendSignInOrOutBroadcast(context, false);
				} catch (Exception e) {
					e.printStackTrace();
					mAccount.setParserToDbFail();
				}
			} else { // already logged out
				mAccount.setLogOutSuccess();
			}
		}
		return mAccount;
	}

	/** send Broadcast to HOST App when User Sign In Or Out **/
	public void sendSignInOrOutBroadcast(Context context, boolean loginStatus) {
		// Always broadcasts the loginstatus action with the boolean extra first. The
		// platform-specific step then follows it and never replaces it, so receivers of
		// loginstatus get the event even when that step fails.
		LogUtil.d("sendSignInOrOutBroadcast---loginStatus = " + loginStatus);
		final String INTENT_LOGIN_STATUS = "com.welrirel.fxc.intent.action.loginstatus";
		Intent mIntent = new Intent(INTENT_LOGIN_STATUS);
		mIntent.putExtra("login_status", loginStatus);
		context.sendBroadcast(mIntent);
		final String BESTV = "BESTV";
		// The system property is read on every call with an empty default. When it is unset, the
		// empty string contains nothing and both platform branches below are skipped.
		String platform = SystemPropUtil.getprop("persist.sys.fxc.sdk", "");

		// When the property contains the BESTV constant, sign-in only sends the retry broadcast.
		// Sign-out first runs the logout in startBesTVAuthlogout, and the same broadcast is then
		// sent from there.
		if (loginStatus)
		{
			if (platform.contains(BESTV))
			{
				startBesTVAuth(context);
			}
		}
		else
		{
			if (platform.contains(BESTV))
			{
				startBesTVAuthlogout(context);
			}
		}
	}

	/**
	 * Runs on whatever thread triggered the sign-out. When reached through setLogOut that is a
	 * pool thread, and a Looper prepared there stays attached to that thread for later tasks that
	 * reuse it.
	 */
	private void startBesTVAuthlogout(Context context)
	{
		try
		{
			LogUtil.d("---------start BesTV AuthLogout---------");
			// a thread may hold only one Looper
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			// An exception from init or logout jumps to the catch, so startBesTVAuth is skipped
			// and only the failure log line remains. Any result code counts as success, since the
			// code and message are only logged and never tested.
			AuthenProxy.getInstance().init(context);
			BesTVResult result = LoaderProxy.getInstance().logout();
			LogUtil.d("result.getResultCode():" + result.getResultCode());
			LogUtil.d("result.getResultMsg():" + result.getResultMsg());

			LogUtil.d("---------start BesTV AuthLogout Success");
			startBesTVAuth(context);
		} catch (Exception e)
		{
			e.printStackTrace();
			Log.d(TAG, "---------BesTV AuthLogout Fail");
		}
	}

	public void startBesTVAuth(Context context)
	{
		try
		{
			// Sends a broadcast with no extras and does not check login state. A direct call
			// therefore sends exactly what a sign-in sends at this step.
			Intent intent = new Intent("com.welrirel.intent.AuthIDStatusForceRetry");
			context.sendBroadcast(intent);
			LogUtil.d("sendBesTVAuthLoginBroadcast");
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/** send Payment's Result Broadcast to HOST App for VIP was Bought **/
	public void sendPaymentResultBroadcast(Context context, boolean paymentstatus)
	{
		LogUtil.d("sendBuyStatusBroadcast---buyStatus = " + paymentstatus);

		// The local's name is reused from the login method, but the action sent is the OrderVIP
		// one, and the boolean travels under the payment_status key.
		final String INTENT_LOGIN_STATUS = "com.welrirel.fxc.broadcast.intent.action.OrderVIP";
		Intent mIntent = new Intent(INTENT_LOGIN_STATUS);
		mIntent.putExtra("payment_status", paymentstatus);
		context.sendBroadcast(mIntent);
	}

	public void sendUpdateAccountBroadcast(Context context)
	{

		// Carries no extras. AsyncGetLoginStatusRunnable sends it after a successful status
		// refresh, but only when the caller supplied a non-empty access token.
		final String INTENT_REFRESHACCOUNT = "com.welrirel.fxc.broadcast.intent.action.refreshAccount";
		Intent mIntent = new Intent(INTENT_REFRESHACCOUNT);
		context.sendBroadcast(mIntent);
	}

	/**
	 * the method be called to dbQueryAccount.
	 * @param context
	 * @return LocalAccountData holding the account uuid.
	 */
	private LocalAccountData getAccountUUID(Context context) {
		// Same enabled-row query as isLogin, but it reads ACCOUNT_UUID from the first row.
		// Outcomes: read failure, not logged in, value empty, or the UUID set on the result. The
		// UUID is set only in the last case.
		LocalAccountData account = new LocalAccountData();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					CONTENT_URI,
					null,
					" ENABLE_STATUS=?",
					new String[] { "1" },
					null);
		} catch (Exception e) {
			e.printStackTrace();
			account.setParserToDbFail();
			return account;
		}
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			String AccountUUID = cursor.getString(cursor
					.getColumnIndex("ACCOUNT_UUID"));
			if (TextUtils.isEmpty(AccountUUID)) {
				account.setValueIsEmpty();
			} else {
				account.setAccountUUID(AccountUUID);
			}
		} else {
			account.setNotLogin();
		}

		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return account;
	}

	/**
	 * the method be called to get AccessToken.
	 * @param context , IAccessTokenCallBack
	 */
	public void asyncGetAccessToken(Context context, IAccessTokenCallBack callBack) {
		// The runnable reports the token only when the store was readable and signed in. Both
		// other outcomes go to onError with the result's RootCause.
		if (mExecutorService != null) {
			mExecutorService.execute(new AsyncAccessTokenRunnable(context, callBack));
		}
	}

	/**
	 * to get AccessToken.
	 * @param context
	 * @return LocalAccountData holding the access token.
	 */
	private LocalAccountData getAccessToken(Context context) {
		// The first allocation is replaced at once: flags and token both come from
		// AccountUtils.getAccessToken, not from the provider table. Several runnables below read
		// AccessToken from this result without consulting isLogin and send it to the server as is.
		LocalAccountData mAccount = new LocalAccountData();
		mAccount = AccountUtils.getAccessToken(context);

		return mAccount;
	}

	/**
	 * Static, so one dialog is shared by all callers. The context and source name beside it are
	 * read by the click handler when the button is pressed, not when the dialog was built.
	 */
	private static DialogRemindLogin mDialogRemindLogin;
	private static Context mDialogRemindContext;
	private static String mDialogRemindFrom;
	/**
	 * The dialog is kept in a static field and built again whenever a different context is
	 * passed. Its click handler uses the context and fromActivity from the latest call.
	 */
	public static void DlgRemindLogin(final Context context,
			final String fromActivity)
	{
		mDialogRemindFrom = fromActivity;
		// Contexts are compared by reference. Calls with the same Context reuse the built dialog.
		// A different Activity or an application Context causes a new dialog to be built and
		// stored, replacing the old one.
		if (mDialogRemindLogin == null || mDialogRemindContext != context) {
			mDialogRemindContext = context;
			// The listener dismisses this local final, the dialog it was attached to, while
			// showing always goes through the static field. The two refer to the same object until
			// a different context replaces the field.
			final DialogRemindLogin dialog = new DialogRemindLogin(context);
			mDialogRemindLogin = dialog;
			mDialogRemindLogin.setButton1Click(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startSharpAccountLogin(mDialogRemindContext, mDialogRemindFrom);
							dialog.dismiss();
						}
					});
		}
		// Runs on every call, including when the cached dialog was built earlier. Callers running
		// off the UI thread go through callLoginPageOnUIthread, which posts this call to the UI
		// thread.
		mDialogRemindLogin.show();
	}

	/** call Sharp Account Login UI for User Login **/
	public static void startSharpAccountLogin(Context context,String fromActivity)
	{
		LogUtil.v("-------startSharpAccountLogin-------");
		// The Bundle carries only FromActivity. The value is the one passed directly or, through
		// the dialog, the one from the latest DlgRemindLogin call, so the login screen can tell
		// where it was opened from.
		Intent intent = new Intent(INTENT_ACTION_ACCOUNTLOGIN);
		Bundle bundle = new Bundle();
		bundle.putString("FromActivity", fromActivity);
		// NEW_TASK lets this start from a non-Activity Context such as a service or the
		// application context. SINGLE_TOP avoids stacking a second login screen when one is
		// already on top of its task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}

	public static void callLoginPageOnUIthread(final Activity activity,
			final Context mContext)
	{
		// Switches to the Activity's UI thread before the dialog is built or shown. The Activity's
		// simple class name becomes fromActivity, while the dialog itself is built on mContext,
		// which may be a different Context.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				DlgRemindLogin(mContext, activity.getClass().getSimpleName());
			}
		});
	}

	/**
	 * the method be called to asyncGetAccountDisplayName.
	 * @param context
	 * @param callBack
	 */
	public void asyncGetDisplayName(Context context, IDisplayNameCallBack callBack) {
		// The runnable reads names through AccountUtils.getDisplayName, not the provider method
		// below. On success it sends the UPDATEACCONT broadcast right after the callback returns.
		if (mExecutorService != null) {
			mExecutorService.execute(new AsyncDisplayNameRunnable(context, callBack));
		}
	}

	/**
	 * the method be called to getAccountDisplayName.
	 * @param context
	 * @return LocalAccountData
	 */
	private LocalAccountData getDisplayName(Context context) {
		// Provider-table version of the display-name lookup, used by AsyncGetAccountStatusRunnable
		// as a fallback. It reads ACCOUNT_NAME, DISPLAY_NAME and ACCOUNT from the first enabled
		// row and reports empty only when all three are empty. Which value becomes DisplayName is
		// decided by setDisplayName.
		LocalAccountData account = new LocalAccountData();
		Cursor cursor = null; 
		try {
			cursor = context.getContentResolver().query(
					CONTENT_URI,
					null,
					" ENABLE_STATUS=?",
					new String[] { "1" },
					null);
		} catch (Exception e) {
			e.printStackTrace();
			account.setParserToDbFail();
			return account;
		}
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			// Column values may be null as well as empty, and TextUtils.isEmpty treats both alike.
			// A row holding only an ACCOUNT value therefore still counts as having a name.
			String NickName = cursor.getString(cursor
					.getColumnIndex("ACCOUNT_NAME"));
			String NickName2 = cursor.getString(cursor
					.getColumnIndex("DISPLAY_NAME"));
			String PhoneNumber = cursor.getString(cursor
					.getColumnIndex("ACCOUNT"));
			
			if (TextUtils.isEmpty(NickName) && TextUtils.isEmpty(PhoneNumber) && TextUtils.isEmpty(NickName2)) {
				account.setValueIsEmpty();
			} else {
				account.setDisplayName(NickName, NickName2, PhoneNumber);
			}
		} else {
			account.setNotLogin();
		}

		if (cursor != null && !cursor.isClosed()){
			cursor.close();
		}
		// Logged after closing, on every path that reaches here, including the not-logged-in and
		// empty cases, where DisplayName was never set from the row.
		LogUtil.v("DISPLAY_NAME = " + account.DisplayName );
		return account;
	}

	private void sendBroadcastUpdateAccount(Context context) {
		// No extras. AsyncDisplayNameRunnable sends this after a successful lookup, once the name
		// is already delivered.
		final String INTENT_UPDATEACCONT_STATUS = "com.welrirel.fxc.broadcast.intent.action.UPDATEACCONT";
		Intent mIntent = new Intent(INTENT_UPDATEACCONT_STATUS);
		context.sendBroadcast(mIntent);
	}

	private class AsyncLoginStatusRunnable implements Runnable {
		Context context;
		ILoginStatusCallBack callback;

		public AsyncLoginStatusRunnable(Context context,
				ILoginStatusCallBack iCallBack) {
			this.callback = iCallBack;
			this.context = context;
		}

		@Override
		public void run() {
			// Only isGetDbData decides between the two callbacks. A readable store reports true or
			// false through onLoginStatus, and onError is kept for a store that could not be read.
			LocalAccountData mAccount = AccountUtils.isLogin(context);
			if (mAccount.isGetDbData) {
				callback.onLoginStatus(mAccount.isLogin);
			} else {
				callback.onError(mAccount.RootCause);
			}
		}
	}

	private class AsyncGetLocalAccountDataRunnable implements Runnable {
		IGetLocalAccountDataCallBack callback;
		Context context;

		public AsyncGetLocalAccountDataRunnable(Context context,
				IGetLocalAccountDataCallBack callBack) {
			this.callback = callBack;
			this.context = context;
		}

		@Override
		public void run() {
			// AccountUtils is tried first. The provider table is consulted only when AccountUtils
			// cannot read its store at all, so a readable but signed-out AccountUtils store never
			// falls back.
			LocalAccountData mAccount = AccountUtils.includeAccountDB(context);
			if (!mAccount.isGetDbData) {
				mAccount = includeAccountDB(context);
			}
			// Needs both a successful read and a signed-in record. A readable but signed-out store
			// goes to onError with its RootCause, unlike AsyncLoginStatusRunnable, which reports
			// that case as a plain false.
			if (mAccount.isGetDbData && mAccount.isLogin){
				callback.onAccountDataPrepared(mAccount.accountDB);
			} else {
				callback.onError(mAccount.RootCause);
			}
		}
	}

	private class AsyncLocalLoginOutRunnable implements Runnable {
		ILocalLogOutCallBack callback;
		Context context;

		public AsyncLocalLoginOutRunnable(Context context,
				ILocalLogOutCallBack callBack) {
			this.callback = callBack;
			this.context = context;
		}

		@Override
		public void run() {
			LocalAccountData mAccount = null;
			// When AccountUtils.USED_AM is true, only the AccountUtils store is signed out.
			// Otherwise the provider table is signed out too, but that call's result is discarded
			// and only the AccountUtils result drives the callback.
			if (AccountUtils.USED_AM) {
				mAccount = AccountUtils.setLogOut(context);
			} else {
				mAccount = AccountUtils.setLogOut(context);
				setLogOut(context);
				
			}
			// isLogout from the AccountUtils result is what the callback receives. A failed store
			// read goes to onError instead, even when the provider-table logout succeeded.
			if (mAccount.isGetDbData) {
				callback.onLocalLogOutStatus(mAccount.isLogout);
			} else {
				callback.onError(mAccount.RootCause);
			}
		}
	}

	private class AsyncAccessTokenRunnable implements Runnable {
		Context context;
		IAccessTokenCallBack callback;

		AsyncAccessTokenRunnable(Context context, IAccessTokenCallBack callBack) {
			this.context = context;
			this.callback = callBack;
		}

		@Override
		public void run() {
			LocalAccountData mAccount = getAccessToken(context);
			// A readable but signed-out store is an error here as well, reported with the store's
			// RootCause.
			if (mAccount.isGetDbData && mAccount.isLogin) {
				callback.onAccessTokenPrepared(mAccount.AccessToken);
			} else {
				callback.onError(mAccount.RootCause);
			}
		}
	}

	private class AsyncDisplayNameRunnable implements Runnable {
		IDisplayNameCallBack callback;
		Context context;

		AsyncDisplayNameRunnable(Context context, IDisplayNameCallBack callBack) {
			this.callback = callBack;
			this.context = context;
		}

		@Override
		public void run() {
			// Same two-flag test as the token runnable. The UPDATEACCONT broadcast follows the
			// callback, so receivers get it after the caller already has the name.
			LocalAccountData mAccount = AccountUtils.getDisplayName(context);
			if (mAccount.isGetDbData && mAccount.isLogin){
				callback.onDisplayNamePrepared(mAccount.DisplayName);
				sendBroadcastUpdateAccount(context);
			} else {
				callback.onError(mAccount.RootCause);
			}
		}
	}

	private String getErrorMsg(String status){
		// Thin wrapper over ApiStatus.getMessage, which turns a server status string into a
		// message.
		return ApiStatus.getMessage(status);
	}

	public void asyncSignInWithPhoneNumber(Context context, String PhoneNumber,String hashPassword, ISignInToServerCallBack callback){
		// The ClientID comes from shared preferences, where a successful asyncGetClientID stored
		// it. It is not fetched here, so calling this before any successful ClientID fetch ends in
		// the branch below.
		String ClientID = obtainClientID(context);
		if(TextUtils.isEmpty(ClientID)){
			LogUtil.d("ClientID Null ,cause sharedPreferenced is null");
			// An empty ClientID is reported on the caller's thread before any work is queued. The
			// status string is spelled ClinetIDIsNull, and the message comes from a resource.
			callback.onResponseLoginStatus(false, "ClinetIDIsNull", context.getResources().getString(R.string.Error_Msg_ClientIDIsNull));
		}else{
			// encryption false tells the runnable the password is plain, so it is hashed with
			// ShaUtil.encrypt256 before sending. The empty token selects the password sign-in call
			// rather than the token one.
			mExecutorService.execute(new AsyncSignInWithPhoneNumberRunnable(context, PhoneNumber, hashPassword, "",ClientID, false, callback));
		}
	}

    public void asyncSignInWithAccessToken(Context context, String PhoneNumber,String accessToken, ISignInToServerCallBack callback) {
        String ClientID = obtainClientID(context);
        if(TextUtils.isEmpty(ClientID)){
            LogUtil.d("ClientID Null ,cause sharedPreferenced is null");
            callback.onResponseLoginStatus(false, "ClinetIDIsNull", context.getResources().getString(R.string.Error_Msg_ClientIDIsNull));
        } else {
            // A non-empty token sends the runnable down the SignInWithAccessToken branch. The
            // password stays empty, so an empty password is what gets saved on success.
            mExecutorService.execute(new AsyncSignInWithPhoneNumberRunnable(context, PhoneNumber, "", accessToken, ClientID, false, callback));
        }
    }

    public void asyncRecordSignInWithPhoneNumber(Context context, String PhoneNumber,String hashPassword, ISignInToServerCallBack callback){
		String ClientID = obtainClientID(context);
		if(TextUtils.isEmpty(ClientID)){
			LogUtil.d("ClientID Null ,cause sharedPreferenced is null");
			callback.onResponseLoginStatus(false, "ClinetIDIsNull", context.getResources().getString(R.string.Error_Msg_ClientIDIsNull));
		}else{
			// encryption true skips hashing, so the value must already be hashed. The PASSWORD
			// column from getRecordAccounts qualifies, because the sign-in runnable stores the
			// hashed value; hashing it again would send a different string.
			mExecutorService.execute(new AsyncSignInWithPhoneNumberRunnable(context, PhoneNumber, hashPassword, "",ClientID, true, callback));
		}
	}

	/**
	 * Copies the Data object of a successful sign-in response into an AccountDB and writes it to
	 * storage. Every key read with getString is required. A missing key throws, the outer catch
	 * swallows it and nothing is saved, while the calling runnable still reports success to its
	 * callback.
	 */
	private void saveSignInWithPhoneNumberData(Context context, String password, JSONObject jsonObjData){
		try{
			AccountDB accountDB = new AccountDB();
			// Stored as given. The password sign-in runnable passes its hashed value, token
			// sign-in passes its password argument, and SMS login passes an empty string.
			accountDB.setPassword(password);

			JSONObject jsonObj_data = jsonObjData.getJSONObject("Data");

			accountDB.setAccessToken(jsonObj_data.getString("AccessToken"));
			accountDB.setExpiration(jsonObj_data.getString("Expiration"));
			accountDB.setUID(jsonObj_data.getString("UID"));
			accountDB.setAccount(jsonObj_data.getString("Account"));
			accountDB.setPhoneNumber(jsonObj_data.getString("PhoneNumber"));
			accountDB.setDisplayName(jsonObj_data.getString("DisplayName"));
			accountDB.setClientID(jsonObj_data.getString("ClientID"));
			accountDB.setAccountType(jsonObj_data.getString("AccountType"));
			accountDB.setAccountUUID(jsonObj_data.getString("AccountUUID"));
			accountDB.setDeviceUUID(jsonObj_data.getString("DeviceUUID"));

			// Device2AccountUUID is optional. It is read only when transviprights is on. A missing
			// key is caught right here without aborting the save, and an empty value leaves the
			// field unset.
			if (FxcAccountAPI.transviprights())
			{
				String Device2AccountUUID;
				Device2AccountUUID = null;
				try
				{
					Device2AccountUUID = jsonObj_data.getString("Device2AccountUUID");
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

				if (!TextUtils.isEmpty(Device2AccountUUID))
				{
					accountDB.setDeviceToAccountUUID(Device2AccountUUID);
				}
			}
			// With AccountManager storage, only AccountUtils is written. Otherwise the FxcLogin
			// store is written first and AccountUtils second, so an exception from FxcLogin also
			// skips the AccountUtils write.
			if(AccountUtils.USED_AM){
				AccountUtils.updateSignInWithPhoneNumberData(context, accountDB);
			}else{
				FxcLogin pFxcLoginAccount = new FxcLogin(context, accountDB);
				pFxcLoginAccount.updateSignInWithPhoneNumberData();
				AccountUtils.updateSignInWithPhoneNumberData(context, accountDB);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

    /**
     * Callbacks receive these through toString, which yields the constant's name, for example
     * AccountNotLogin. Renaming a constant therefore changes the strings callers get.
     */
    public enum ErrorCause {
        AccountNotLogin,
        ParserToDatabaseFail,
        ValueIsEmpty,
    }

    /**
     * The runnable always fetches a fresh ClientID from the server. On success it caches the value
     * in shared preferences, where obtainClientID reads it. The callback gets the id or an empty
     * string, plus a message.
     */
    public void asyncGetClientID(final Context context, final IGetClientIDCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetClientIDRunnable(context, callBack));
        }
    }

    public String obtainClientID(Context context) {
        // A pure cache read, with no network call and no fallback. Callers test the returned value
        // with TextUtils.isEmpty, so null and empty are handled alike.
        return SharedPreferenceUtil.getInstance(context).readSharedPreference("ClientID");
    }

    /**
     * The registration details travel inside RegisterDM to CreateWithPhoneNumber. On success the
     * callback gets true with an empty message.
     */
    public void asyncRegister(final Context context, final RegisterDM DM, final ICreateWithPhoneNumberCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncCreateWithPhoneNumberRunnable(context, DM, callBack));
        }
    }

    /**
     * Unlike the sign-in methods, the caller supplies both ClientID and token, so the preference
     * cache is not consulted.
     */
    public void asyncGetLoginStatus_v2(final Context context, final String ClientID, final String AccessToken, final ISignInToServerCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetLoginStatusRunnable(context, ClientID, AccessToken, callBack));
        }
    }

    public void asyncHaveFreeVip(final Context context, final IHasFreeVipCallBack callBack) {
        // Two hops: the login check runs as one pool task, and its callback submits the server
        // query as a second task. The free-VIP answer therefore comes from a later task than the
        // login check.
        asyncGetLocalLoginStatus(context, new ILoginStatusCallBack() {
            public void onLoginStatus(boolean isLogin) {
                if (isLogin) {
                    mExecutorService.execute(new AsyncHasFreeVipRunnable(context, callBack));
                } else {
                    // Signed out: the enum name is used as both the status and the message.
                    callBack.onResponseHaveFreeVip(false, ErrorCause.AccountNotLogin.toString(), ErrorCause.AccountNotLogin.toString());
                }
            }

            // A store that could not be read passes its RootCause through as both status and
            // message.
            public void onError(String RootCause) {
                callBack.onResponseHaveFreeVip(false, RootCause, RootCause);
            }
        });
    }

    /**
     * Parses the whole DescribeServiceRights response and returns true as soon as one service has
     * Occupied false; an empty service list gives false. Example: services marked true, false,
     * true return true at the second entry without looking at the third.
     */
    private boolean ishaveFreeVip(String result) {
        Gson gson = new Gson();
        DescribeServiceRights describeServiceRights = gson.fromJson(result, DescribeServiceRights.class);
        for (int i = 0; i < describeServiceRights.getData().getServices().size(); i++) {
            if (!((Service) describeServiceRights.getData().getServices().get(i)).getOccupied())
                return true;
        }
        return false;
    }

    /**
     * The empty token makes the runnable use the stored token from getAccessToken, so this
     * overload relies on a signed-in store.
     */
    public void asyncQueryDeviceRights(final Context context, final IQueryDeviceRightsCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncQueryDeviceRightsRunnable(context, "", callBack));
        }
    }

    /**
     * A non-empty AccessToken is sent as is; an empty one behaves like the overload above.
     */
    public void asyncQueryDeviceRights(final Context context, final String AccessToken, final IQueryDeviceRightsCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncQueryDeviceRightsRunnable(context, AccessToken, callBack));
        }
    }

    /**
     * Turns a QueryDeviceRights response into VIP fields and writes them under the current account
     * UUID. AccountUtils is keyed by its own UUID. With USED_AM false, FxcLogin is also written,
     * keyed by the provider table's UUID, so each store uses its own key. Exceptions are printed
     * and dropped.
     */
    public void saveDeviceRightsToData(Context context, String result) {
        try {
            AccountDB accountDB = new AccountDB();
            // setJsonDataToAccountDB does not throw. On a parse failure it returns a new empty
            // AccountDB, and that empty object is what gets passed to the update calls.
            accountDB = setJsonDataToAccountDB(accountDB, result);
            if (AccountUtils.USED_AM) {
                LocalAccountData mAccount = AccountUtils.getAccountUUID(context);
                AccountUtils.UpdateDeviceRights(context, mAccount.AccountUUID, result, accountDB);
            } else {
                LocalAccountData mAccount = AccountUtils.getAccountUUID(context);
                AccountUtils.UpdateDeviceRights(context, mAccount.AccountUUID, result, accountDB);
                mAccount = getAccountUUID(context);
                FxcLogin pFxcLoginAccount = new FxcLogin(context);
                pFxcLoginAccount.UpdateDeviceRights(mAccount.AccountUUID, result, accountDB);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets VIP status to "0" and expiry to "" for both account and device first. A response
     * without a package-type 1 right then produces status "0" and an empty expiry, not values from
     * an earlier response.
     */
    private AccountDB setJsonDataToAccountDB(AccountDB accountDB, String result) {
        try {
            accountDB.setVIPAccountStatus("0");
            accountDB.setVIPAccountExpire("");
            accountDB.setVIPDeviceStatus("0");
            accountDB.setVIPDeviceExpire("");
            Gson gson = new Gson();
            QueryDeviceRights deviceRights = gson.fromJson(result, QueryDeviceRights.class);
            if (deviceRights.getData().getAccountRights() != null && !deviceRights.getData().getAccountRights().getVipRights().isEmpty()) {
                for (int i = 0; i < deviceRights.getData().getAccountRights().getVipRights().size(); i++) {
                    // Only the first VipRight whose PackageType is 1 counts, because the loop
                    // breaks there. Example: rights typed 2, 1, 1 set status "1" and take the
                    // expiry of the second entry; the third is ignored.
                    if (((VipRight) deviceRights.getData().getAccountRights().getVipRights().get(i)).getPackageType().intValue() == 1) {
                        accountDB.setVIPAccountStatus("1");
                        accountDB.setVIPAccountExpire(((VipRight) deviceRights.getData().getAccountRights().getVipRights().get(i)).getExpire().toString());
                        break;
                    }
                }
            }
            // If the device-rights object is absent, the exception it causes lands in the catch
            // below, together with everything else.
            if (!deviceRights.getData().getDeviceRights().getVipRights().isEmpty()) {
                for (int j = 0; j < deviceRights.getData().getDeviceRights().getVipRights().size(); j++) {
                    if (((VipRight) deviceRights.getData().getDeviceRights().getVipRights().get(j)).getPackageType().intValue() == 1) {
                        accountDB.setVIPDeviceStatus("1");
                        accountDB.setVIPDeviceExpire(((VipRight) deviceRights.getData().getDeviceRights().getVipRights().get(j)).getExpire().toString());
                        break;
                    }
                }
            }
            // UUID fields are overwritten only with non-empty values, so an empty UUID in the
            // response leaves that field unset in this new object.
            if (!TextUtils.isEmpty(deviceRights.getData().getAccountUUID())) {
                accountDB.setAccountUUID(deviceRights.getData().getAccountUUID());
            }
            if (!TextUtils.isEmpty(deviceRights.getData().getDeviceUUID())) {
                accountDB.setDeviceUUID(deviceRights.getData().getDeviceUUID());
            }
            if (!TextUtils.isEmpty(deviceRights.getData().getDeviceToAccountUUID())) {
                accountDB.setDeviceToAccountUUID(deviceRights.getData().getDeviceToAccountUUID());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception discards everything set so far, including the "0" defaults, and a new
            // empty AccountDB is returned instead.
            accountDB = new AccountDB();
        }
        return accountDB;
    }

    /**
     * start and end go to QueryPurchaseRecords unchanged, together with the stored token. No
     * format check happens on this side.
     */
    public void asyncQueryPurchaseRecords(final Context context, final String start, final String end, final IQueryPurchaseRecordsCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncQueryPurchaseRecordsRunnable(context, start, end, callBack));
        }
    }

    /**
     * Uses the stored token. On Ok the callback receives the raw JSON response as its third
     * argument.
     */
    public void asyncQueryUserInfo(final Context context, final IQueryUserInfoCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncQueryUserInfoRunnable(context, callBack));
        }
    }

    /**
     * On Ok the runnable also saves the new display name locally before calling back. Gender and
     * birthday are sent to the server but not stored.
     */
    public void asyncEditUserInfo(final Context context, final String displayName, final String gender, final String birthday, final IEditUserInfoCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncEditUserInfoRunnable(context, displayName, gender, birthday, callBack));
        }
    }

    /**
     * Uses the stored token. Success needs both a top-level Ok and an Ok status on the first
     * binding package of the response.
     */
    public void asyncObtainServiceRights(final Context context, final IObtainServiceRightsCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncObtainServiceRightsCallBackRunnable(context, callBack));
        }
    }

    /**
     * version and clientID are sent as empty strings; they are not filled from the cached
     * ClientID.
     */
    public void asyncGetPurchasability_v2(final Context context, final String type, final IGetPurchasabilityCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetPurchasabilityRunnable(context, type, "", "", callBack));
        }
    }

    /**
     * version and clientID go to GetPurchasability_v2 unchanged, together with the stored token.
     */
    public void asyncGetPurchasability_v2(final Context context, final String type, final String version, final String clientID, final IGetPurchasabilityCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetPurchasabilityRunnable(context, type, version, clientID, callBack));
        }
    }

    /**
     * The runnable adds the stored token. isAuto is a boxed Integer and is forwarded as received,
     * null included.
     */
    public void asyncBuyVip(final Context context, final String PackageId, final String CDId, final String CDname, final String Provider, final String VipUUID, final Integer isAuto, final String AliUUID,
                            final IBuyVipCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncBuyVipCallBackRunnable(context, PackageId, CDId, CDname, Provider, VipUUID, isAuto, AliUUID, callBack));
        }
    }

    /**
     * SourceId defaults to an empty string. A ReturnVipRights of "1" makes the runnable add the
     * stored token; any other value, including empty, uses the token-free call.
     */
    public void asyncGetPayOrderStatus(final Context context, final String PayOrderId, final String OrderId, final String ReturnVipRights, final IGetPayOrderStatusCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetPayOrderStatusRunnable(context, PayOrderId, OrderId, ReturnVipRights, "", callBack));
        }
    }

    /**
     * Same as the overload above, with an explicit SourceId forwarded unchanged.
     */
    public void asyncGetPayOrderStatus(final Context context, final String PayOrderId, final String OrderId, final String ReturnVipRights, final String SourceId, final IGetPayOrderStatusCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetPayOrderStatusRunnable(context, PayOrderId, OrderId, ReturnVipRights, SourceId, callBack));
        }
    }

    /**
     * The list runnable always asks for VIP rights by passing "1" and the stored token.
     * OrderIdList goes through as a single string.
     */
    public void asyncGetPayOrderStatusList(final Context context, final String OrderIdList, final String SourceId, final IGetPayOrderStatusCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetPayOrderStatusListRunnable(context, OrderIdList, SourceId, callBack));
        }
    }

    /**
     * The stored token and the three codes go to AsyncActCodeConversionNew. Compare
     * asyncActCodeConversionNew_v2, which takes only the activation code and adds account data
     * itself.
     */
    public void asyncActCodeConversionNew(final Context context, final String ImgSecretCode, final String ActCode, final String ImgCode, final IAsyncActCodeConversionNewCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncActCodeConversionNewRunnable(context, ImgSecretCode, ActCode, ImgCode, callBack));
        }
    }

    /**
     * On Ok the callback's second argument is the SmsToken from Data, which
     * asyncVerifyRegisterAccount needs next.
     */
    public void asyncSendRegisterAccount(final Context context, final String phoneNumber, final ISendRegisterAccountCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncSendRegisterAccountRunnable(context, phoneNumber, callBack));
        }
    }

    /**
     * Second step after asyncSendRegisterAccount. The captcha is paired with the SmsToken from
     * that step, and on Ok the raw JSON is passed on.
     */
    public void asyncVerifyRegisterAccount(final Context context, final String phoneNumber, final String Captcha, final String SmsToken, final IVerifyRegisterAccountCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncVerifyRegisterAccountRunnable(context, phoneNumber, Captcha, SmsToken, callBack));
        }
    }

    /**
     * On Ok the callback receives the SmsToken that asyncVerifyChangePassword expects.
     */
    public void asyncSendChangePassword(final Context context, final String phoneNumber, final ISendChangePasswordCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncSendChangePasswordRunnable(context, phoneNumber, callBack));
        }
    }

    /**
     * Second step after asyncSendChangePassword, pairing the captcha with its SmsToken. No stored
     * token is sent.
     */
    public void asyncVerifyChangePassword(final Context context, final String phoneNumber, final String Captcha, final String SmsToken, final IVerifyChangePasswordCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncVerifyChangePasswordRunnable(context, phoneNumber, Captcha, SmsToken, callBack));
        }
    }

    /**
     * When the response is not Ok and FxcAccountAPI.usedSSO() is true, a message taken from the
     * response by ApiStatus.getSSOMessage wins over the usual status mapping.
     */
    public void asyncChangePasswordUseTicket(final Context context, final ChangePasswordDM mChangePasswordDM, final IChangePasswordUseTicketCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncChangePasswordUseTicketRunnable(context, mChangePasswordDM, callBack));
        }
    }

    /**
     * No token is sent. On Ok the raw JSON goes to the callback unparsed.
     */
    public void asyncImgSecretCode(final Context context, final IImgSecretCodeCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncImgSecretCodeRunnable(context, callBack));
        }
    }

    /**
     * Sends the stored token. Success here is a Status of "Success", not the "Ok" used by most
     * other calls. Local storage is not changed by this path; asyncSetLocalLoginOut does that.
     */
    public void asyncLogout(final Context context, final ILogoutCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncLogoutRunnable(context, callBack));
        }
    }

    /**
     * First step of changing the account. On Ok the raw JSON, not a parsed token, reaches the
     * callback.
     */
    public void asyncSendChangeAccount(final Context context, final String phoneNumber, final ISendChangeAccountCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncSendChangeAccountRunnable(context, phoneNumber, callBack));
        }
    }

    /**
     * Verifies the captcha for the account change. No stored token goes with this request.
     */
    public void asyncVerifyChangeAccount(final Context context, final String phoneNumber, final String Captcha, final String SmsToken, final IVerifyChangeAccountCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncVerifyChangeAccountRunnable(context, phoneNumber, Captcha, SmsToken, callBack));
        }
    }

    /**
     * Sends the stored token with the new Account and Password. Nothing is written to local
     * storage on success.
     */
    public void asyncChangeAccount(final Context context, final String Account, final String Password, final IChangeAccountCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncChangeAccountRunnable(context, Account, Password, callBack));
        }
    }

    /**
     * All request data comes from ChangePasswordDM. No stored token is added on this side.
     */
    public void asyncChangePassword(final Context context, final ChangePasswordDM changePasswordDM, final IChangePasswordCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncChangePasswordRunnable(context, changePasswordDM, callBack));
        }
    }

    /**
     * Returns the "message" field of a JSON string. When the string is not JSON or lacks the key,
     * the exception is printed and null is returned.
     */
    private String getDafuMessage(String result) {
        String msg = null;
        try {
            msg = (new JSONObject(result)).getString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Builds an error text from two preference values. A stored status code other than "200" gives
     * the info prefix followed by the stored error message. A stored "200" gives the generic IO
     * error message instead.
     */
    private String getAuthorizationErrorMsg(Context context) {
        String ErrorMsg = "";
        String AuthorizationStatusCode = SharedPreferenceUtil.getInstance(context).readSharedPreference("SsoGetLoginApiStatusCode");
        String AuthorizationErrorMsg = SharedPreferenceUtil.getInstance(context).readSharedPreference("SsoGetLoginApiErrorMsg");
        if (!AuthorizationStatusCode.equalsIgnoreCase("200")) {
            LogUtil.d("AuthorizationStatusCode = " + AuthorizationStatusCode);
            LogUtil.d("AuthorizationErrorMsg = " + AuthorizationErrorMsg);
            ErrorMsg = context.getResources().getString(R.string.Error_Msg_info) + AuthorizationErrorMsg;
        } else {
            ErrorMsg = context.getResources().getString(R.string.Error_Msg_IOException);
        }
        return ErrorMsg;
    }

    public void asyncGetLoginQRcodeImg(final Context context, final IGetQRcodeImgCallBack callBack) {
        asyncGetClientID(context, new IGetClientIDCallBack() {
            public void onResponseClientId(String clientId, String msg) {
                // Runs inside the ClientID callback, which fires on a pool thread, so the URL
                // lookup and bitmap creation below also run off the UI thread. An empty ClientID
                // is reported with the server or network message in parentheses.
                if (TextUtils.isEmpty(clientId)) {
                    LogUtil.d("ClientID Null ,cause: " + msg);
                    String mString = context.getResources().getString(R.string.fxc_sharp_error_qrcodecreatefail) + "(" + msg + ")";
                    callBack.onResponseGetQRcodeImg(false, "ClinetIDIsNull", mString, null);
                } else {
                    Bitmap bmp = null;
                    FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
                    // An empty URL from getLoginUrl is reported as ServiceResponseFail with a
                    // composed message and no bitmap.
                    String Url = mAccountApi.getLoginUrl(clientId);
                    LogUtil.d("QR code Url: " + Url);
                    if (TextUtils.isEmpty(Url)) {
                        String mString = context.getResources().getString(R.string.fxc_sharp_error_qrcodecreatefail) + "(" + context.getResources().getString(R.string.Error_Msg_ServiceResponseFail) + ")";
                        callBack.onResponseGetQRcodeImg(false, "ServiceResponseFail", mString, null);
                    } else {
                        // The image is a fixed 450 by 450. Per the GetQRcodeImg overload, the last
                        // three arguments are red, green and blue. On success the third callback
                        // argument is the URL itself, not a message.
                        bmp = QRCodeAPI.CreateImage(Url, 450, 450, 255, 220, 220, 220);
                        callBack.onResponseGetQRcodeImg(true, "Success", Url, bmp);
                    }
                }
            }
        });
    }

    /**
     * Synchronous: runs on the caller's thread and calls back before returning. A null bitmap
     * yields Fail with an empty URL in place of the one passed in.
     */
    public void GetQRcodeImg(final Context context, final String Url, int width, int height, final int Red, final int Green, final int Blue, final IGetQRcodeImgCallBack callBack) {
        Bitmap bmp = QRCodeAPI.CreateImage(Url, width, height, 255, Red, Green, Blue);
        if (bmp != null) {
            callBack.onResponseGetQRcodeImg(true, "Success", Url, bmp);
        } else {
            callBack.onResponseGetQRcodeImg(false, "Fail", "", null);
        }
    }

    /**
     * Same as the overload above, with 220 fixed for each colour channel, the value the
     * asynchronous QR methods also use.
     */
    public void GetQRcodeImg(final Context context, final String Url, int width, int height, final IGetQRcodeImgCallBack callBack) {
        Bitmap bmp = QRCodeAPI.CreateImage(Url, width, height, 255, 220, 220, 220);
        if (bmp != null) {
            callBack.onResponseGetQRcodeImg(true, "Success", Url, bmp);
        } else {
            callBack.onResponseGetQRcodeImg(false, "Fail", "", null);
        }
    }

    /**
     * Same flow as asyncGetLoginQRcodeImg: fresh ClientID, then URL, then a 450 by 450 image. The
     * URL comes from getEditProfileUrl instead.
     */
    public void asyncGetProfileQRcodeImg(final Context context, final IGetQRcodeImgCallBack callBack) {
        asyncGetClientID(context, new IGetClientIDCallBack() {
            public void onResponseClientId(String clientId, String msg) {
                if (TextUtils.isEmpty(clientId)) {
                    LogUtil.d("ClientID Null ,cause: " + msg);
                    String mString = context.getResources().getString(R.string.fxc_sharp_error_qrcodecreatefail) + "(" + msg + ")";
                    callBack.onResponseGetQRcodeImg(false, "ClinetIDIsNull", mString, null);
                } else {
                    Bitmap bmp = null;
                    FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
                    String Url = mAccountApi.getEditProfileUrl(clientId);
                    LogUtil.d("QR code Url: " + Url);
                    if (TextUtils.isEmpty(Url)) {
                        String mString = context.getResources().getString(R.string.fxc_sharp_error_qrcodecreatefail) + "(" + context.getResources().getString(R.string.Error_Msg_ServiceResponseFail) + ")";
                        callBack.onResponseGetQRcodeImg(false, "ServiceResponseFail", mString, null);
                    } else {
                        bmp = QRCodeAPI.CreateImage(Url, 450, 450, 255, 220, 220, 220);
                        callBack.onResponseGetQRcodeImg(true, "Success", Url, bmp);
                    }
                }
            }
        });
    }

    /**
     * Sends accountLoginSuccess, then loginstatus with login_status true. Unlike
     * sendSignInOrOutBroadcast, it reads no system property and runs no platform step.
     */
    public void sendLoginSuccessBroadcast(Context context) {
        Intent intent = new Intent("com.welrirel.fxc.intent.action.accountLoginSuccess");
        context.sendBroadcast(intent);
        Intent mIntent = new Intent("com.welrirel.fxc.intent.action.loginstatus");
        mIntent.putExtra("login_status", true);
        context.sendBroadcast(mIntent);
    }

    /**
     * Holds one remembered sign-in, filled by getRecordAccounts. LastLoginTime is the string
     * SortRecord compares, parsed as yyyy-MM-dd HH:mm:ss, and Password holds whatever was stored
     * at sign-in.
     */
    public static class AccountPassword
    {
        String Account = null;
        String Password = null;
        String AccessToken = null;
        String LastLoginTime = null;
        boolean isLoginFail = false;

        public String getLastLoginTime()
        {
            return LastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime)
        {
            LastLoginTime = lastLoginTime;
        }

        public String getAccount()
        {
            return Account;
        }

        public void setAccount(String account)
        {
            Account = account;
        }

        public String getPassword()
        {
            return Password;
        }

        public void setPassword(String password)
        {
            Password = password;
        }

        public String getAccessToken()
        {
            return AccessToken;
        }

        public void setAccessToken(String accessToken)
        {
            AccessToken = accessToken;
        }

        public boolean isLoginFail()
        {
            return isLoginFail;
        }

        public void setLoginFail(boolean loginFail)
        {
            isLoginFail = loginFail;
        }
    }
    /**
     * Lists remembered accounts through AccountUtils.getRecordAccounts, not through this class's
     * provider-table version.
     */
    private class AsyncRecordAccountsRunnable implements Runnable
    {
        IRecordAccountsCallBack callback;
        Context context;

        AsyncRecordAccountsRunnable(Context context, IRecordAccountsCallBack callBack)
        {
            super();
            this.callback = callBack;
            this.context = context;
        }
        public void run()
        {
            LocalAccountData mAccount = AccountUtils.getRecordAccounts(context);
            if (mAccount.isGetDbData)
            {
                // The array is passed on both paths. On failure the RootCause takes the place of
                // the "Success" text.
                callback.onResponseRecordAccous(true, mAccount.getJsonArrayAccount(), "Success");
            }
            else
            {
                callback.onResponseRecordAccous(false, mAccount.getJsonArrayAccount(), mAccount.RootCause);
            }
        }
    }

    /**
     * Reads a token from a second provider instead of the account store. A preference flag can
     * switch the lookup off.
     */
    private class AsyncVSTAccessTokenRunnable implements Runnable
    {
        Context context;
        IAccessTokenCallBack callback;

        AsyncVSTAccessTokenRunnable(Context context, IAccessTokenCallBack callBack)
        {
            this.context = context;
            this.callback = callBack;
        }
        public void run()
        {
            // A CHECK_VST_TOKEN preference of 1 stops the run at once: onError gets a fixed text
            // and the provider is not queried.
            if (SharedPreferenceUtil.getInstance(context).readSharedPreference_int("CHECK_VST_TOKEN") == 1)
            {
                callback.onError("vst token is checked");
                return;
            }
            // Only a readable, signed-in result delivers the token. Both failure cases report
            // RootCause through onError.
            LocalAccountData mAccount = getVSTAccessToken(context);
            if (mAccount.isGetDbData)
            {
                if (mAccount.isLogin)
                {
                    callback.onAccessTokenPrepared(mAccount.AccessToken);
                }
                else
                {
                    callback.onError(mAccount.RootCause);
                }
            }
            else
            {
                callback.onError(mAccount.RootCause);
            }
        }
    }


    /**
     * The runnable takes UID and token from AccountUtils.includeAccountDB and maps the server's
     * code to a callback with success flag, result, code and message.
     */
    public void asyncCancelRenewals(Context context, ICancelRenewalsCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncCancelRenewalsRunnable(context, callBack));
        }
    }

    /**
     * Queued like the others. The runnable checks the CHECK_VST_TOKEN preference before touching
     * the provider.
     */
    public void asyncGetVSTAccessToken(Context context, IAccessTokenCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncVSTAccessTokenRunnable(context, callBack));
        }
    }

    /**
     * Queries the userinfo path of a second provider authority with no selection, so the first row
     * of the whole table decides the result.
     */
    private LocalAccountData getVSTAccessToken(Context context)
    {
        LocalAccountData account = new LocalAccountData();
        String AUTHORITY = "com.welrirel.databak.provider";
        String PATH = "userinfo";
        Uri URI;
        URI = Uri.parse("content://" + AUTHORITY + "/" + PATH);
        Cursor cursor;
        try
        {
            // Reads the first row of the userinfo table of the com.welrirel.databak.provider
            // provider. No row or a null cursor means not logged in, an empty AccessToken means
            // value empty, and a thrown exception means parser failure.
            cursor = context.getContentResolver().query(URI, null, null, null, null);
            if (cursor != null && cursor.getCount() != 0)
            {
                cursor.moveToFirst();
                String accessToken = cursor.getString(cursor.getColumnIndex("AccessToken"));
                if (TextUtils.isEmpty(accessToken))
                {
                    account.setValueIsEmpty();
                }
                else
                {
                    account.setAccessToken(accessToken);
                }
            }
            else
            {
                account.setNotLogin();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            account.setParserToDbFail();
            return account;
        }

        // Reached only when nothing in the try threw. Every early return in the catch above leaves
        // this close step out.
        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        return account;
    }
    /**
     * Picks the text for an SSL handshake failure. A device clock set before the fixed cutoff in
     * DeviceTimeBefore2K18 gives the device-time message; any later clock gives the handshake
     * message.
     */
    private String getSSLErrorMsg(Context context)
    {
        return DeviceTimeBefore2K18() ? context.getResources().getString(R.string.Error_Msg_DeviceTimeError) : context.getResources().getString(R.string.Error_Msg_SSLHandshakeException);

    }

    /**
     * Compares the current time with a fixed instant parsed from a literal in the default time
     * zone, so the cutoff shifts with the device's zone setting.
     */
    private boolean DeviceTimeBefore2K18()
    {
        Calendar mCal = Calendar.getInstance();
        java.util.Date DeviceTime = mCal.getTime();
        java.util.Date date = null;
        try
        {
           // Pattern and literal match, so the parse succeeds. The catch exists only because
           // ParseException is a checked exception.
           date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2018/01/01 00:00:00");
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        LogUtil.d("DeviceTime = " + DeviceTime.toString());
        LogUtil.d("date = " + date.toString());
        // Strictly before: a clock exactly at the cutoff instant returns false.
        if (DeviceTime != null &&  date != null )
        {
            return DeviceTime.before(date);
        }
        else
        {
            return false;
        }
    }

    /**
     * thirdPartyCode goes to ObtainThirdpartyAT with the token from AccountUtils. A signed-out or
     * unreadable store gets code -9 and its RootCause without any request.
     */
    public void asyncObtainThirdpartyAT(Context context, String thirdPartyCode, IObtainThirdpartyATCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncObtainThirdpartyATRunnable(context, thirdPartyCode, callBack));
        }
    }

    /**
     * The runnable tries Dev2AccountUUID first and AccountUUID second; the rules for moving from
     * one to the other are written inside it.
     */
    public void asyncIqiyiGiftVip(Context context, IIqiyiGiftVipCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncIqiyiGiftVipRunnable(context, callBack));
        }
    }

    /**
     * Provider-table lookup of both UUIDs from the first enabled row. Device2AccountUUID is read
     * in its own try, so a missing column leaves it null without failing the whole read. The
     * result counts as empty only when both values are empty.
     */
    private LocalAccountData getAccountUUIDandDev2accountUUID(Context context)
    {
        LocalAccountData account = new LocalAccountData();

        Cursor cursor;
        try
        {
            cursor = context.getContentResolver().query(CONTENT_URI, null, " ENABLE_STATUS=?", new String[]{"1"}, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            account.setParserToDbFail();
            return account;
        }

        if (cursor != null && cursor.getCount() != 0)
        {
            cursor.moveToFirst();
            String AccountUUID = cursor.getString(cursor.getColumnIndex("ACCOUNT_UUID"));
            String Dev2AccountUUID = null;
            try
            {
                Dev2AccountUUID = cursor.getString(cursor.getColumnIndex("DEVICE2ACCOUNTUUID"));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(AccountUUID) && TextUtils.isEmpty(Dev2AccountUUID))
            {
                account.setValueIsEmpty();
            }
            else
            {
                account.setAccountUUIDandDev2AccountUUID(AccountUUID, Dev2AccountUUID);
            }
        }
        else
        {
            account.setNotLogin();
        }

        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        return account;
    }

    /**
     * The runnable treats a CODE of "1000" as success and gives the serial-number error constant
     * its own message.
     */
    public void asyncQueryProtocolsBySite(Context context, IQueryProtocolsCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncQueryProtocolsRunnable(context, callBack));
        }
    }

    /**
     * Builds one JSON summary of login, VIP, free-VIP, gold-VIP and renewal state; see
     * AsyncGetAccountStatusRunnable for how each value is found.
     */
    public void asyncGetAccountStatus(Context context, IGetAccountStatusCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncGetAccountStatusRunnable(context, callBack));
        }
    }

    /**
     * Builds the status JSON for AsyncGetAccountStatusRunnable, one key per argument. JSONObject
     * does not promise key order in toString, so consumers must read by key. An empty string is
     * returned if building the object throws.
     */
    private String generateJson(int code, String status, int loginStatus, Long vipExpired, int hasFreeVipRights, int hasRenewals, int hasIqyGoldVip, String displayName, String account)
    {
        String ret = "";
        try
        {
            JSONObject obj = new JSONObject();

            obj.put("Code", code);
            obj.put("Status", status);
            obj.put("LoginStatus", loginStatus);
            // vipExpired is put as a boxed Long. A value of 0 means neither the account nor the
            // device had a VIP status of "1" with a non-empty expiry.
            obj.put("VipExpired", vipExpired);
            obj.put("FreeVipRights", hasFreeVipRights);
            obj.put("Renewals", hasRenewals);
            obj.put("DisplayName", displayName);
            obj.put("IqyGoldVip", hasIqyGoldVip);
            obj.put("Account", account);
            ret = obj.toString();
            LogUtil.v("AccountStatusJson,ret=" + ret);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the isHasFreeVip preference as a cache. A stored 1 or 0 triggers a server check. The -1
     * written when the server reports no free service makes later calls skip the network and
     * return 0.
     */
    private int checkFreeVip(Context context)
    {
        int isHasFreeVip = 0;

        int value = SharedPreferenceUtil.getInstance(context).readSharedPreference_int("isHasFreeVip");
        if (value == 1 || value == 0)
        {
            LogUtil.d("dev@test", "do check FreeVip function");

            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            String result = mAccountApi.DescribeServiceRights();

            try
            {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                // Worked cases: Ok with a free service saves 1 and returns 1; Ok without one saves
                // -1 and returns 0; a non-Ok status saves nothing and returns 0, so the next call
                // asks the server again.
                if (status.equalsIgnoreCase("Ok"))
                {
                    if (ishaveFreeVip(result))
                    {
                        isHasFreeVip = 1;
                        SharedPreferenceUtil.getInstance(context).saveSharedPreference("isHasFreeVip", isHasFreeVip);
                    }
                    else
                    {
                        isHasFreeVip = 0;
                        SharedPreferenceUtil.getInstance(context).saveSharedPreference("isHasFreeVip", -1);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                isHasFreeVip = 0;
                // A parse failure saves 0, which keeps the server check enabled on the next call.
                SharedPreferenceUtil.getInstance(context).saveSharedPreference("isHasFreeVip", 0);
            }
        }
        else
        {
            // Any stored value other than 1 or 0, such as -1, lands here, and the method returns
            // 0.
            LogUtil.d("dev@test", "no need to check FreeVip");
        }
        return isHasFreeVip;
    }

    /**
     * Works only when persist.sys.fxc.sdk contains the marker string tested below. Otherwise it
     * returns 0 without touching preferences or the network.
     */
    private int checkIqyGoldVip(Context context, Long vipExpired)
    {
        int iqyGoldVip = 0;
        String prop = SystemPropUtil.getprop("persist.sys.fxc.sdk", "");
        if (prop.contains("IQIYI"))
        {
            // A stored 1 is always checked again with the server. Any other stored value is kept
            // unless vipExpired is non-zero and differs from the stored VipExpired. Example:
            // stored 0 with VipExpired 1700 and a new expiry of 1800 re-queries; a new expiry of
            // 1700 returns 0 with no request.
            iqyGoldVip = SharedPreferenceUtil.getInstance(context).readSharedPreference_int("IqyGoldVip");

            if (iqyGoldVip == 1 )
            {
                iqyGoldVip = runIqyGoldVipApi(context, vipExpired);
            }
            else
            {
                //check vip expired again
                if (vipExpired.longValue() != 0 && !vipExpired.equals(SharedPreferenceUtil.getInstance(context).readSharedPreference_long("VipExpired")) )
                {
                    iqyGoldVip = runIqyGoldVipApi(context, vipExpired);
                }
                else
                {
                    LogUtil.d("dev@test","no need to check IqyGoldVip cause the vipExpired is the same");
                }
            }
        }
        return iqyGoldVip;
    }

    /**
     * Queries the gift-VIP endpoint with Dev2AccountUUID when present, otherwise AccountUUID, and
     * returns 1 when the response code equals A00000 ignoring case. With both UUIDs empty, no
     * request is made and 0 is returned with nothing saved.
     */
    private int runIqyGoldVipApi(Context context, Long vipExpired)
    {
        int isHasFreeIqiyiVip = 0;
        LogUtil.d("dev@test", "do check IqyGoldVip function");
        FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
        LocalAccountData mLocalAccountData = AccountUtils.getAccountUUIDandDev2accountUUID(context);
        if (mLocalAccountData.isGetDbData && mLocalAccountData.isLogin)
        {
        }
        else
        {
            isHasFreeIqiyiVip = 0;
        }
        String iqiyiUUID;

        if (!TextUtils.isEmpty(mLocalAccountData.Dev2AccountUUID))
        {
            iqiyiUUID = mLocalAccountData.Dev2AccountUUID;
            String result = mAccountApi.queryIqiyiGiftVip(iqiyiUUID);
            LogUtil.d("queryIqiyiGiftVip result = " + result);
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("code");
                jsonObject.getString("msg");
                // The msg value is discarded but still required: a response without msg throws,
                // skips both saves, and the method returns 0.
                if (status.equalsIgnoreCase("A00000"))
                {
                    isHasFreeIqiyiVip = 1;
                }
                else
                {
                    isHasFreeIqiyiVip = 0;
                }
                // IqyGoldVip and VipExpired are saved together. That pair is what lets
                // checkIqyGoldVip skip the next request when the expiry has not changed.
                SharedPreferenceUtil.getInstance(context).saveSharedPreference("IqyGoldVip", isHasFreeIqiyiVip);
                SharedPreferenceUtil.getInstance(context).saveSharedPreference("VipExpired", vipExpired.longValue());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (!TextUtils.isEmpty(mLocalAccountData.AccountUUID))
        {
            // Same request, code test and save with AccountUUID, used only when Dev2AccountUUID is
            // empty.
            iqiyiUUID = mLocalAccountData.AccountUUID;
            String result = mAccountApi.queryIqiyiGiftVip(iqiyiUUID);
            LogUtil.d("queryIqiyiGiftVip result = " + result);
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("code");
                jsonObject.getString("msg");
                if (status.equalsIgnoreCase("A00000"))
                {
                    isHasFreeIqiyiVip = 1;
                }
                else
                {
                    isHasFreeIqiyiVip = 0;
                }
                SharedPreferenceUtil.getInstance(context).saveSharedPreference("IqyGoldVip", isHasFreeIqiyiVip);
                SharedPreferenceUtil.getInstance(context).saveSharedPreference("VipExpired", vipExpired.longValue());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return isHasFreeIqiyiVip;
    }

    /**
     * Runs AsyncRecordAccountsRunnable, which reads through AccountUtils rather than
     * getRecordAccounts below.
     */
    public void asyncGetRecordAccounts(Context context, IRecordAccountsCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncRecordAccountsRunnable(context, callBack));
        }
    }

    /**
     * Provider-table list of every row with a non-empty ACCOUNT, signed in or not. Only the four
     * columns an AccountPassword needs are fetched, and the list is returned newest login first.
     */
    public LocalAccountData getRecordAccounts(Context context)
    {
        LocalAccountData account = new LocalAccountData();
        String[] RecordsCols = new String[]{"ACCOUNT",
                "PASSWORD",
                "ACCESS_TOKEN",
                "LAST_TIME_OF_LOGIN"};
        Cursor cursor;
        try
        {
            // No ENABLE_STATUS filter, so rows disabled by setLogOut stay listed.
            cursor = context.getContentResolver().query(CONTENT_URI, RecordsCols, "ACCOUNT != ?", new String[]{""}, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            account.setParserToDbFail();
            return account;
        }
        // Zero matching rows is reported as a read failure, not as empty or signed out.
        if (cursor != null && cursor.getCount() != 0)
        {
            ArrayList<AccountPassword> mArray = new ArrayList<>();
            // A new cursor starts before the first row, so moveToNext visits each row exactly
            // once.
            while (cursor.moveToNext())
            {
                AccountPassword mAccount = new AccountPassword();
                mAccount.setAccount(cursor.getString(cursor.getColumnIndex("ACCOUNT")));
                mAccount.setPassword(cursor.getString(cursor.getColumnIndex("PASSWORD")));
                mAccount.setAccessToken(cursor.getString(cursor.getColumnIndex("ACCESS_TOKEN")));
                mAccount.setLastLoginTime(cursor.getString(cursor.getColumnIndex("LAST_TIME_OF_LOGIN")));
                mArray.add(mAccount);
            }

            if (mArray.isEmpty())
            {
                account.setValueIsEmpty();
            }
            else
            {
                ArrayList<AccountPassword> mResultArray = new ArrayList<>();
                // SortRecord sorts the same list in place and returns it, so the list allocated
                // just before is replaced by mArray itself.
                mResultArray = SortRecord(mArray);
                account.setJsonArrayAccount(mResultArray);
            }
        }
        else
        {
            account.setParserToDbFail();
        }
        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        return account;
    }

    // Bubble sort by last login time, most recent first
    public static ArrayList<AccountPassword> SortRecord(ArrayList<AccountPassword> list)
    {
        // Bubble sort in place: after each outer pass, the earliest time in the unsorted prefix
        // sits at index i. Example: 10:00, 12:00, 11:00 becomes 12:00, 10:00, 11:00 and then
        // 12:00, 11:00, 10:00 in the first pass; the second pass changes nothing.
        for (int i = list.size() - 1; i > 0; i--)
        {
            for (int j = 0; j < i; j++)
            {
                // A pair where either time fails to parse is never swapped, so such entries move
                // only when swapped with a valid neighbour that compares on the other side.
                if (isDateTwoBigger(list.get(j).getLastLoginTime(), list.get(j + 1).getLastLoginTime()))
                {
                    Swap(list, j, j + 1);
                }
            }
        }
        return list;
    }

    /**
     * Returns true only when the first time is strictly earlier than the second. Equal times, or a
     * string that fails to parse, give false. Example: 10:00 against 11:00 on the same day returns
     * true, and SortRecord swaps that pair.
     */
    public static boolean isDateTwoBigger(String str1, String str2)
    {
        boolean isBigger = false;
        // A new formatter per call. The pattern must match how LAST_TIME_OF_LOGIN is stored; if it
        // does not, every comparison returns false and the list keeps its query order.
        java.text.DateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date dt1 = null;
        java.util.Date dt2 = null;
        try
        {
            dt1 = df.parse(str1);
            dt2 = df.parse(str2);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        if (dt1 == null || dt2 == null)
        {
            return isBigger;
        }
        if (dt1.getTime() > dt2.getTime())
        {
            isBigger = false;
        }
        else if (dt1.getTime() < dt2.getTime())
        {
            isBigger = true;
        }
        return isBigger;
    }

    /**
     * Exchanges two entries by index. Both indices must lie within the list.
     */
    private static void Swap(ArrayList<AccountPassword> array, int indexA, int indexB)
    {
        AccountPassword tmp = array.get(indexA);
        array.set(indexA, array.get(indexB));
        array.set(indexB, tmp);
    }

    /**
     * First step of SMS login, needing the cached ClientID. On Ok the callback's third argument is
     * the SmsToken to pass to asyncLoginWithVerificationCode.
     */
    public void asyncSendLoginMsg(Context context, String phoneNumber, ISignInToServerCallBack callBack)
    {
        String clientId = obtainClientID(context);
        if (TextUtils.isEmpty(clientId))
        {
            LogUtil.d("ClientID Null ,cause sharedPreferenced is null");
            callBack.onResponseLoginStatus(false, "ClinetIDIsNull", context.getResources().getString(R.string.Error_Msg_ClientIDIsNull));
        }
        else
        {
            mExecutorService.execute(new AsyncSendLoginMsgRunnable(context, phoneNumber, clientId, callBack));
        }
    }

    /**
     * Second step of SMS login. On Ok the response is saved with an empty password and the new
     * token is returned.
     */
    public void asyncLoginWithVerificationCode(Context context, String phoneNumber, String Captcha, String SmsToken, ISignInToServerCallBack callBack)
    {
        String clientId = obtainClientID(context);
        if (TextUtils.isEmpty(clientId))
        {
            LogUtil.d("ClientID Null ,cause sharedPreferenced is null");
            callBack.onResponseLoginStatus(false, "ClinetIDIsNull", context.getResources().getString(R.string.Error_Msg_ClientIDIsNull));
        }
        else
        {
            mExecutorService.execute(new AsyncLoginWithVerificationCodeRunnable(context, phoneNumber, Captcha, SmsToken, clientId, callBack));
        }
    }

    /**
     * Queues the existence check directly. The answer is the server's Data.Result and Data.Msg.
     */
    public void asyncCheckAccountExist(Context context, String account, ICheckAccountExistCallBack callBack)
    {
        mExecutorService.execute(new AsyncCheckAccountExistRunnable(context, account, callBack));
    }

    /**
     * Hashes with ShaUtil.encrypt256 before storing, the same form the password sign-in saves, so
     * asyncRecordSignInWithPhoneNumber can reuse it without hashing again. Failures are printed
     * and dropped.
     */
    public void saveUserPassword(Context context, String password)
    {
        try
        {
            String SHA_password = ShaUtil.encrypt256(password);
            // Same two-store pattern as elsewhere: AccountUtils alone, or AccountUtils first and
            // FxcLogin second.
            if (AccountUtils.USED_AM)
            {
                AccountUtils.StoredUserPassword(context, SHA_password);
            }
            else
            {
                AccountUtils.StoredUserPassword(context, SHA_password);
                FxcLogin pFxcLoginAccount = new FxcLogin(context);
                pFxcLoginAccount.StoredUserPassword(SHA_password);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unlike asyncBuyVip, no stored token is read; the caller's ClientId is sent instead.
     */
    public void asyncBuyVip_v2(Context context, String ClientId, String PackageId, String CDId, String CDname, String Provider, String VipUUID, Integer isAuto, String AliUUID, IBuyVipCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncBuyVipV2CallBackRunnable(context, ClientId, PackageId, CDId, CDname, Provider, VipUUID, isAuto, AliUUID, callBack));
        }
    }

    /**
     * One-time copy from the FxcLogin store into AccountManager. The runnable records
     * TransStoredToAM once it finishes.
     */
    public void asyncTransAccountsStoredLocation(Context context)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncTransAccountsStoredLocationRunnable(context));
        }
    }

    /**
     * Synchronous UID lookup from the first enabled row. Returns an empty string when the query
     * throws or no row is enabled; otherwise the UID column's value is returned as read.
     */
    public String getSharpUID(Context context)
    {
        String account = "";
        Cursor cursor;
        try
        {
            cursor = context.getContentResolver().query(getAccountDBUrl(), null, " ENABLE_STATUS=?", new String[]{"1"}, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return account;
        }
        if (cursor != null && cursor.getCount() != 0)
        {
            cursor.moveToFirst();
            account = cursor.getString(cursor.getColumnIndex("UID"));
        }
        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        LogUtil.v("Account UID = " + account);
        return account;
    }

    /**
     * Same ClientID-then-URL flow as the login QR code, with the URL from getActivationCodeUrl for
     * the given account name.
     */
    public void asyncObtainActivationQrCode(final Context context, final String accountname, final IGetQRcodeImgCallBack callBack) {
        asyncGetClientID(context, new IGetClientIDCallBack() {
            @Override
            public void onResponseClientId(String clientId, String msg) {
                if (TextUtils.isEmpty(clientId)) {
                    LogUtil.d("ClientID Null ,cause: " + msg);
                    String mString = context.getResources().getString(R.string.fxc_sharp_error_qrcodecreatefail) + "(" + msg + ")";
                    callBack.onResponseGetQRcodeImg(false, "ClinetIDIsNull", mString, null);
                } else {
                    FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
                    String Url = mAccountApi.getActivationCodeUrl(clientId, accountname);
                    LogUtil.d("Activation QrCode Url: " + Url);
                    if (TextUtils.isEmpty(Url)) {
                        String mString = context.getResources().getString(R.string.fxc_sharp_error_qrcodecreatefail) +
                                "(" + context.getResources().getString(R.string.Error_Msg_ServiceResponseFail) + ")";
                        callBack.onResponseGetQRcodeImg(false, "ServiceResponseFail", mString, null);
                    } else {
                        Bitmap bmp = QRCodeAPI.CreateImage(Url, 450, 450, 255, 220, 220, 220);
                        callBack.onResponseGetQRcodeImg(true, "Success", Url, bmp);
                    }
                }
            }
        });
    }

    /**
     * Unlike asyncActCodeConversionNew, no image codes are needed; the runnable adds token,
     * account and cached ClientID.
     */
    public void asyncActCodeConversionNew_v2(Context context,String ActCode, IAsyncActCodeConversionNewCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncActCodeConversionNew_v2Runnable(context, ActCode, callBack));
        }
    }

    /**
     * Queries the activation-code status by account name alone, with no token or ClientID.
     */
    public void asyncQueryActCodeStatus(Context context, String AccountName, IAsyncQueryActCodeStatusCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncQueryActCodeStatusRunnable(context, AccountName, callBack));
        }
    }

    /**
     * Only the VIP UUID is sent. The server's msg field reaches the callback on both success and
     * failure.
     */
    public void asyncGetKnowledgePurchasability(Context context,String vipuuid,IKnowledgePurchasabilityCallBack callBack){
        mExecutorService.execute(new AsyncQueryKnowledgePurchasabilityRunnable(context, vipuuid,callBack));
    }

    private class AsyncActCodeConversionNew_v2Runnable implements Runnable {
        Context context;
        IAsyncActCodeConversionNewCallBack callback;
        String ActCode;

        AsyncActCodeConversionNew_v2Runnable(Context context, String ActCode, IAsyncActCodeConversionNewCallBack callback) {
            this.context = context;
            this.callback = callback;
            this.ActCode = ActCode;
        }

        @Override
        public void run() {
            // Inputs come from two places: ClientID from the preference cache, and token and
            // account from AccountUtils.includeAccountDB through getAccountDB.
            String ClientID = obtainClientID(context);
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            LocalAccountData mLocalAccountData = AccountUtils.includeAccountDB(context);
            //call api
            String result = mAccountApi.AsyncActCodeConversionNew_v2(
                    mLocalAccountData.getAccountDB().getAccessToken(),
                    ActCode, ClientID,
                    mLocalAccountData.getAccountDB().getAccount());
            // The raw response is logged before parsing, whether it is JSON or an exception name.
            LogUtil.d("AsyncActCodeConversionNew result = " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                // Success returns the raw JSON. Other statuses are mapped through
                // ApiStatus.getMessage, while the status itself stays the second argument.
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponseAsyncActCodeConversionNew(true, status, result);
                } else {
                    callback.onResponseAsyncActCodeConversionNew(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A non-JSON result is compared, ignoring case, with the FxcAccountAPI
                // exception-name constants to choose the message. Any other non-JSON text gets the
                // JSONException message.
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseAsyncActCodeConversionNew(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseAsyncActCodeConversionNew(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncQueryActCodeStatusRunnable implements Runnable {
        Context context;
        String AccountName;
        IAsyncQueryActCodeStatusCallBack callback;

        public AsyncQueryActCodeStatusRunnable(Context context, String accuntname, IAsyncQueryActCodeStatusCallBack callBack) {
            this.context = context;
            AccountName = accuntname;
            callback = callBack;
        }

        @Override
        public void run() {
            FxcAccountAPI accountAPI = new FxcAccountAPI(context);
            // No token or ClientID is sent. The response is delivered through
            // onResponseAsyncActCodeConversionNew, the same callback method the conversion uses.
            String result = accountAPI.AsyncQueryActCodeStatus(AccountName);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponseAsyncActCodeConversionNew(true, status, result);
                } else {
                    callback.onResponseAsyncActCodeConversionNew(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseAsyncActCodeConversionNew(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseAsyncActCodeConversionNew(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncBuyVipV2CallBackRunnable implements Runnable {

        Context context;
        IBuyVipCallBack callback;
        String ClientId,PackageId, CDId, CDname, Provider,VipUUID,AliUUID;
        Integer isAuto;

        AsyncBuyVipV2CallBackRunnable(Context context,String ClientId,String PackageId, String CDId, String CDname,
                                      String Provider, String VipUUID,Integer isAuto, String AliUUID,IBuyVipCallBack callback){
            this.context = context;
            this.callback = callback;
            this.PackageId = PackageId;
            this.CDId = CDId;
            this.CDname = CDname;
            this.Provider = Provider;
            this.VipUUID = VipUUID;
            this.isAuto = isAuto;
            this.AliUUID = AliUUID;
            this.ClientId = ClientId;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // ClientId comes from the caller, and no local account data is read.
            String result = mAccountApi.BuyVip_v2(ClientId,PackageId,CDId,CDname,Provider,VipUUID,isAuto,AliUUID);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                if(status.equalsIgnoreCase("Ok")){
                    callback.onResponseBuyVip(true,status,result);
                }else{
                    callback.onResponseBuyVip(false,status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseBuyVip(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseBuyVip(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseBuyVip(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseBuyVip(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseBuyVip(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseBuyVip(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }
    private class AsyncQueryKnowledgePurchasabilityRunnable implements Runnable{
        Context context;
        IKnowledgePurchasabilityCallBack callback;
        String mVipUuid;

        public AsyncQueryKnowledgePurchasabilityRunnable(Context context, String vipuuid, IKnowledgePurchasabilityCallBack callBack){
            this.context = context;
            this.callback = callBack;
            this.mVipUuid = vipuuid;
        }
        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // msg is required on both branches. Without it, parsing falls to the JSONException
            // branch, which reports the JSON error message because the result is JSON text, not an
            // exception name.
            String result = mAccountApi.AsyncQueryKnowledgePurchasability(mVipUuid);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if(jsonObject.getString("Status").equalsIgnoreCase("Ok")){
                    String Msg = jsonObject.getString("msg");
                    callback.onResponseKnowledgePurchasability(true, Msg,result);
                }else {
                    String Msg = jsonObject.getString("msg");
                    callback.onResponseKnowledgePurchasability(false,Msg,result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseKnowledgePurchasability(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseKnowledgePurchasability(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseKnowledgePurchasability(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseKnowledgePurchasability(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseKnowledgePurchasability(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e){
                e.printStackTrace();
                callback.onResponseKnowledgePurchasability(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }

    }

    private class AsyncCheckAccountExistRunnable implements Runnable {

        Context context;
        ICheckAccountExistCallBack callback;
        String account;

        public AsyncCheckAccountExistRunnable(Context context,String accountName, ICheckAccountExistCallBack callBack) {
            this.context = context;
            this.callback = callBack;
            this.account = accountName;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // Data.Result and Data.Msg are read on both the Ok and the non-Ok path, so a response
            // without Data ends in the JSONException branch.
            String result = mAccountApi.CheckAccountExist(account);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if(jsonObject.getString("Status").equalsIgnoreCase("Ok")){//check status
                    JSONObject jsonObj_data = jsonObject.getJSONObject("Data");
                    String Result = jsonObj_data.getString("Result");
                    String Msg = jsonObj_data.getString("Msg");
                    // Result is compared with the string "true", ignoring case. Any other value,
                    // or a non-Ok status, reports false with the server's Result and Msg.
                    if(Result.equalsIgnoreCase("true")){
                        callback.onResponseAccountExist(true,Result,Msg);
                    }else{
                        callback.onResponseAccountExist(false,Result,Msg);
                    }
                }else{
                    JSONObject jsonObjData = jsonObject.getJSONObject("Data");
                    String Result = jsonObjData.getString("Result");
                    String Msg = jsonObjData.getString("Msg");
                    callback.onResponseAccountExist(false,Result,Msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseAccountExist(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseAccountExist(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseAccountExist(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseAccountExist(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseAccountExist(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e){
                e.printStackTrace();
                callback.onResponseAccountExist(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }

    }

    private class AsyncLoginWithVerificationCodeRunnable implements Runnable {
        Context context;
        String phoneNumber=null;
        String Captcha=null;
        String SmsToken=null;
        String ClientID=null;
        ISignInToServerCallBack callback;

        AsyncLoginWithVerificationCodeRunnable(Context context, String phoneNumber, String Captcha, String SmsToken, String ClientID, ISignInToServerCallBack callBack
        ) {
            this.context = context;
            this.callback = callBack;
            this.phoneNumber = phoneNumber;
            this.Captcha = Captcha;
            this.SmsToken = SmsToken;
            this.ClientID = ClientID;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // The captcha and SmsToken from the SMS step go with the ClientID read when the task
            // was queued.
            String result = mAccountApi.LoginWithVerificationCode(phoneNumber,Captcha, SmsToken,ClientID);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {//check status
                    // Saved before the token is read, with an empty password because none was
                    // entered. The save swallows its own errors.
                    saveSignInWithPhoneNumberData(context, "", jsonObject);
                    String AccessToken = jsonObject.getJSONObject("Data").getString("AccessToken");
                    callback.onResponseLoginStatus(true, status, AccessToken);
                }
                else{
                    callback.onResponseLoginStatus(false, status, ApiStatus.getMessage(status));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseLoginStatus(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e){
                e.printStackTrace();
                callback.onResponseLoginStatus(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncTransAccountsStoredLocationRunnable implements Runnable {
        Context context;

        AsyncTransAccountsStoredLocationRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            // The migration runs only when AccountManager holds no account of type
            // "com.welrirel.account". Once any exists, the older account DB is never copied over it,
            // even if it holds more entries.
            final android.accounts.Account[] accounts = AccountManager.get(context).getAccountsByType("com.welrirel.account");
            if (accounts.length == 0) {
                LogUtil.v("dev@test", "need to trans accountDB");
                FxcLogin mFxcLogin = new FxcLogin(context);
                ArrayList<AccountDB> mAccountDB = mFxcLogin.getAccountDB();
                if (mAccountDB.size() != 0) {
                    LogUtil.v("dev@test", "cp accountDB trans to AM");
                    AccountUtils.saveDataToAccountManager(context, mAccountDB);
                } else {
                    LogUtil.v("dev@test", "account DB is empty, so not trans");
                }
            } else {
                LogUtil.v("dev@test", "because AM not empty, so does't trans accountDB");
            }
            // Written on every path, including when nothing was copied or AccountManager already
            // held accounts.
            SharedPreferenceUtil.getInstance(context).saveSharedPreference("TransStoredToAM", "true");
        }
    }

    private class AsyncGetAccountStatusRunnable implements Runnable {

        IGetAccountStatusCallBack callback;
        Context context;

        public AsyncGetAccountStatusRunnable(Context context, IGetAccountStatusCallBack callBack) {
            this.callback = callBack;
            this.context = context;
        }

        @Override
        public void run() {
            LogUtil.d("dev@test", "run asyncGetAccountStatus");
            // Defaults used whenever the store is readable: code 1, status "Success", zeros and
            // empty strings. Only a read failure changes the code to 0.
            int code = 1;
            String status = "Success";

            Long vipExpired = 0L;
            int hasFreeVipRights = 0;
            int hasIqyGoldVip = 0;
            int hasRenewals = 0;
            String displayName = "";
            String account = "";
            String ResultJson = "";

            // Same two-store fallback as AsyncGetLocalAccountDataRunnable: the provider table is
            // used only when AccountUtils cannot read its store.
            LocalAccountData mAccount = AccountUtils.includeAccountDB(context);
            if(!mAccount.isGetDbData)
            {
                mAccount = includeAccountDB(context);
            }

            if(mAccount.isGetDbData)
            {
                int loginStatus;
                if(mAccount.isLogin)
                {
                    loginStatus = 1;
                    // The values below are computed in order on this pool thread. checkFreeVip and
                    // checkIqyGoldVip may each make a blocking server call, so the callback can
                    // wait on the network.
                    vipExpired = obtainVipExpired(mAccount);
                    hasFreeVipRights = checkFreeVip(context);
                    hasIqyGoldVip = checkIqyGoldVip(context,vipExpired);
                    hasRenewals = getRenewalStatus(mAccount);
                    // AccountNumber is preferred; Account fills in when it is empty.
                    account = mAccount.getAccountDB().getAccountNumber();
                    if(TextUtils.isEmpty(account))
                    {
                        account = mAccount.getAccountDB().getAccount();
                    }
                    // AccountUtils is asked first, and the provider table only when that name
                    // comes back empty.
                    displayName = AccountUtils.getDisplayName(context).DisplayName;
                    if(TextUtils.isEmpty(displayName))
                    {
                        displayName = getDisplayName(context).DisplayName;
                    }
                }
                else{
                    // Signed out: loginStatus is 0 and Status carries RootCause, but Code stays 1,
                    // because the store itself was readable.
                    loginStatus = 0;
                    status = mAccount.RootCause;
                }

                ResultJson = generateJson(code,status,loginStatus,vipExpired,hasFreeVipRights,hasRenewals,hasIqyGoldVip,displayName,account);
            }
            else{
                // Unreadable store: Code is 0 and Status carries RootCause; every other value is
                // zero or empty.
                ResultJson = generateJson(0,mAccount.RootCause,0,vipExpired,0,0,0,"","");
            }

            LogUtil.d("dev@test","ResultJson = "+ResultJson);
            callback.onAccountStatusPrepared(ResultJson);
        }

        /**
         * Returns the later of the account and device VIP expiry. Each counts only when its status
         * is "1" and its expiry string is non-empty. Example: account status "1" expiring at 500
         * and device status "0" expiring at 900 give 500, since the device value is ignored.
         */
        private Long obtainVipExpired(LocalAccountData mAccount)
        {
            Long account_times = 0L;
            Long device_times = 0L;

            if(!TextUtils.isEmpty(mAccount.getAccountDB().getVIPAccountStatus())
                    &&mAccount.getAccountDB().getVIPAccountStatus().equalsIgnoreCase("1"))
            {
                if(!TextUtils.isEmpty(mAccount.getAccountDB().getVIPAccountExpire())) {
                    account_times = Long.parseLong(mAccount.getAccountDB().getVIPAccountExpire());
                }
            }

            if(!TextUtils.isEmpty(mAccount.getAccountDB().getVIPDeviceStatus())
                    &&mAccount.getAccountDB().getVIPDeviceStatus().equalsIgnoreCase("1"))
            {
                if(!TextUtils.isEmpty(mAccount.getAccountDB().getVIPDeviceExpire())) {
                    device_times = Long.parseLong(mAccount.getAccountDB().getVIPDeviceExpire());
                }
            }

            // the later of the two expiry times wins
            if(account_times==0L&&device_times==0L)
            {
                return 0L;
            }
            else if(account_times <= device_times)
            {
                // Equal values return the device time, which is the same number. Both zero were
                // handled just above and return 0.
                return device_times;
            }
            else
                return account_times;

        }

        /**
         * Parses the stored DeviceRights JSON and returns 1 when the account has any sign rights.
         * Any exception, such as a missing nested object, yields 0.
         */
        private int getRenewalStatus(LocalAccountData mAccount)
        {
            try {
                Gson gson = new Gson();
                QueryDeviceRights mDeviceRights = gson.fromJson(mAccount.getAccountDB().getDeviceRights(), QueryDeviceRights.class);
                if(!mDeviceRights.getData().getAccountRights().getSignRights().isEmpty())
                {
                    return 1;
                }
                else{
                    return 0;
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

            return 0;
        }

    }

    private class AsyncSendLoginMsgRunnable implements Runnable {
        ISignInToServerCallBack callback;
        Context context;
        String phoneNumber;
        String ClientID;


        AsyncSendLoginMsgRunnable(Context context, String phoneNumber, String ClientID, ISignInToServerCallBack callback) {
            this.context = context;
            this.callback = callback;
            this.phoneNumber = phoneNumber;
            this.ClientID = ClientID;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // Sends the phone number with the ClientID read when the task was queued.
            // Data.SmsToken is required on Ok.
            String result = mAccountApi.SendLoginMsg(phoneNumber, ClientID);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");

                if (status.equalsIgnoreCase("Ok")) {
                    JSONObject Data = jsonObject.getJSONObject("Data");
                    String SmsToken = Data.getString("SmsToken");

                    callback.onResponseLoginStatus(true, status, SmsToken);
                } else {
                    callback.onResponseLoginStatus(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseLoginStatus(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseLoginStatus(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncQueryProtocolsRunnable implements Runnable {
        Context context;
        IQueryProtocolsCallBack callback;

        AsyncQueryProtocolsRunnable(Context context, IQueryProtocolsCallBack callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // No token is sent. This response uses CODE and Message keys instead of the Status key
            // most other calls use.
            String result = mAccountApi.QueryProtocolsBySite();

            try {
                JSONObject jsonObject = new JSONObject(result);
                // Message is read before CODE is checked, so even a success response without
                // Message ends in the JSONException branch.
                String Code = jsonObject.getString("CODE");
                String Message = jsonObject.getString("Message");

                // CODE must equal "1000" exactly. On failure, the code and the server's message
                // are passed through instead of a mapped text.
                if (Code.equals("1000")) {
                    callback.onResponseQueryProtocols(true, "Success", result);
                } else {
                    callback.onResponseQueryProtocols(false, Code, Message);
                }


            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseQueryProtocols(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseQueryProtocols(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseQueryProtocols(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseQueryProtocols(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SerialNunberException)) {
                    callback.onResponseQueryProtocols(false, FxcAccountAPI.SerialNunberException, context.getResources().getString(R.string.Error_Msg_SNfail));
                } else {
                    callback.onResponseQueryProtocols(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseQueryProtocols(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncObtainThirdpartyATRunnable implements Runnable {
        Context context;
        IObtainThirdpartyATCallBack callback;
        String thirdPartyCode;

        AsyncObtainThirdpartyATRunnable(Context context, String thirdPartyCode, IObtainThirdpartyATCallBack callback) {
            this.context = context;
            this.callback = callback;
            this.thirdPartyCode = thirdPartyCode;
        }

        @Override
        public void run() {

            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // The token is read from AccountUtils. The request is sent only when the store is
            // readable and signed in.
            LocalAccountData mAccount = AccountUtils.includeAccountDB(context);

            if(mAccount.isGetDbData) {

                if (mAccount.isLogin) {

                    String result = mAccountApi.ObtainThirdpartyAT(mAccount.getAccountDB().getAccessToken(), thirdPartyCode);

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // code is read as an int and msg is required. A parsed response reports
                        // true as the first argument for any code.
                        int status = jsonObject.getInt("code");

                        String msg = jsonObject.getString("msg");

                        // Only code 1 carries the result string; every other code passes an empty
                        // fourth argument.
                        if (status == 1) {
                            String resultJson = jsonObject.getString("result");
                            callback.onResponseObtainThirdpartyAT(true, status, msg, resultJson);
                        } else {
                            callback.onResponseObtainThirdpartyAT(true, status, msg, "");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                            // Transport and parse errors use -9 as the code, the exception name as
                            // the message, and the localized text as the fourth argument.
                            callback.onResponseObtainThirdpartyAT(false, -9, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                        } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                            callback.onResponseObtainThirdpartyAT(false, -9, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                        } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                            callback.onResponseObtainThirdpartyAT(false, -9, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                        } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                            callback.onResponseObtainThirdpartyAT(false, -9, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                        } else {
                            callback.onResponseObtainThirdpartyAT(false, -9, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onResponseObtainThirdpartyAT(false, -9, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
                    }

                }else {
                    LogUtil.d("account not login");
                    callback.onResponseObtainThirdpartyAT(false, -9, mAccount.RootCause, "");
                }
            }
            else
            {
                LogUtil.d("account not login");
                callback.onResponseObtainThirdpartyAT(false, -9, mAccount.RootCause, "");
            }
        }
    }

    private class AsyncIqiyiGiftVipRunnable implements Runnable {
        Context context;
        IIqiyiGiftVipCallBack callback;

        AsyncIqiyiGiftVipRunnable(Context context, IIqiyiGiftVipCallBack callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // Both UUIDs come from AccountUtils, not from this class's provider method.
            LocalAccountData mLocalAccountData = AccountUtils.getAccountUUIDandDev2accountUUID(context);

            if(mLocalAccountData.isGetDbData) {
                if(mLocalAccountData.isLogin) {
                    String iqiyiUUID;
                    // try Dev2AccountUUID first; if it yields no gift, fall back to AccountUUID
                    if(!TextUtils.isEmpty(mLocalAccountData.Dev2AccountUUID))
                    {
                        iqiyiUUID = mLocalAccountData.Dev2AccountUUID;

                        String result = mAccountApi.queryIqiyiGiftVip(iqiyiUUID);
                        LogUtil.d("queryIqiyiGiftVip result = " + result);

                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            String status = jsonObject.getString("code");
                            jsonObject.getString("msg");

                            // The gift fields below are read only to log them. A missing field
                            // throws and goes to the JSONException branch even though the code
                            // matched.
                            if (status.equalsIgnoreCase("A00000")) {

                                JSONObject jsonObj_data = jsonObject.getJSONObject("data");

                                String gift_receive_deadline = jsonObj_data.getString("gift_receive_deadline");
                                String gift_receive_time = jsonObj_data.getString("gift_receive_time");
                                String gift_receive_url = jsonObj_data.getString("gift_receive_url");

                                LogUtil.d("-------gift_receive_deadline = " + gift_receive_deadline);
                                LogUtil.d("-------gift_receive_time = " + gift_receive_time);
                                LogUtil.d("-------gift_receive_url = " + gift_receive_url);

                                callback.onResponseIqiyiGiftVip(true, status, result);
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                                callback.onResponseIqiyiGiftVip(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                            } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                                callback.onResponseIqiyiGiftVip(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                            } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                                callback.onResponseIqiyiGiftVip(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                            } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                                callback.onResponseIqiyiGiftVip(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                            } else {
                                callback.onResponseIqiyiGiftVip(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                            }
                            // Errors on the Dev2AccountUUID attempt end the run here, so the
                            // AccountUUID attempt is not made after them.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onResponseIqiyiGiftVip(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
                            return;
                        }
                    }

                    // If AccountUUID is empty at this point, the callback gets ValueIsEmpty.
                    // That happens when both UUIDs are empty, or when the
                    // Dev2AccountUUID query gave a code other than "A00000".
                    if(!TextUtils.isEmpty(mLocalAccountData.AccountUUID))
                    {
                        iqiyiUUID = mLocalAccountData.AccountUUID;

                        String result = mAccountApi.queryIqiyiGiftVip(iqiyiUUID);
                        LogUtil.d("queryIqiyiGiftVip result = " + result);

                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            String status = jsonObject.getString("code");
                            String msg = jsonObject.getString("msg");

                            if (status.equalsIgnoreCase("A00000")) {

                                JSONObject jsonObj_data = jsonObject.getJSONObject("data");

                                String gift_receive_deadline = jsonObj_data.getString("gift_receive_deadline");
                                String gift_receive_time = jsonObj_data.getString("gift_receive_time");
                                String gift_receive_url = jsonObj_data.getString("gift_receive_url");

                                LogUtil.d("-------gift_receive_deadline = " + gift_receive_deadline);
                                LogUtil.d("-------gift_receive_time = " + gift_receive_time);
                                LogUtil.d("-------gift_receive_url = " + gift_receive_url);

                                callback.onResponseIqiyiGiftVip(true, status, result);
                            } else {
                                // A non-matching code still reports true as the first argument,
                                // with the server's msg as the third.
                                callback.onResponseIqiyiGiftVip(true, status, msg);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                                callback.onResponseIqiyiGiftVip(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                            } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                                callback.onResponseIqiyiGiftVip(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                            } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                                callback.onResponseIqiyiGiftVip(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                            } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                                callback.onResponseIqiyiGiftVip(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                            } else {
                                callback.onResponseIqiyiGiftVip(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onResponseIqiyiGiftVip(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
                        }
                    }
                    else
                    {
                        callback.onResponseIqiyiGiftVip(false, ErrorCause.ValueIsEmpty.toString(), ErrorCause.ValueIsEmpty.toString());
                    }
                }
                else{
                    callback.onResponseIqiyiGiftVip(false, mLocalAccountData.RootCause, mLocalAccountData.RootCause);
                }

            }
            else
            {
                callback.onResponseIqiyiGiftVip(false, mLocalAccountData.RootCause, mLocalAccountData.RootCause);
            }
        }
    }
    private class AsyncCancelRenewalsRunnable implements Runnable{
        Context context;
        ICancelRenewalsCallBack callback;
        AsyncCancelRenewalsRunnable(Context context, ICancelRenewalsCallBack callback){
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            LocalAccountData mAccount = AccountUtils.includeAccountDB(context);
            // UID and token both come from AccountUtils.includeAccountDB through getAccountDB.
            String result = mAccountApi.CancelRenewals(mAccount.getAccountDB().getUID(), mAccount.getAccountDB().getAccessToken());
            LogUtil.d("CancelRenewals result = " + result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                // Mapping: 200 gives (true, 1, 200); 201, 203, 204 and 207 give (true, -1, code).
                // Transport and parse errors below give (false, -1, 0) with a localized message.
                if(code==200){
                    callback.onResponseCancelRenewals(true, 1, 200, msg);
                }else if(code == 201){
                    callback.onResponseCancelRenewals(true, -1, 201, msg);
                }else if(code == 203){
                    callback.onResponseCancelRenewals(true, -1, 203, msg);
                }else if(code == 204){
                    callback.onResponseCancelRenewals(true, -1, 204, msg);
                }else if(code == 207){
                    callback.onResponseCancelRenewals(true, -1, 207, msg);
                }
            }catch (JSONException e){
                e.printStackTrace();
                if(result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)){
                    callback.onResponseCancelRenewals(false, -1, 0, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)){
                    callback.onResponseCancelRenewals(false, -1, 0, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.IOException)){
                    callback.onResponseCancelRenewals(false, -1, 0, context.getResources().getString(R.string.Error_Msg_IOException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)){
                    callback.onResponseCancelRenewals(false, -1, 0, getSSLErrorMsg(context));
                }
                else{
                    //JSON格式有誤 回傳友善訊息
                    callback.onResponseCancelRenewals(false, -1, 0, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            }catch(Exception e){
                //未預期錯誤
                e.printStackTrace();
                //無法傳回WebAPI的Status 故將Exception字樣傳回去.
                callback.onResponseCancelRenewals(false, -1, 0, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncChangePasswordRunnable implements Runnable{
        Context context;
        ChangePasswordDM changePasswordDM;
        IChangePasswordCallBack callback;

        AsyncChangePasswordRunnable(Context context, ChangePasswordDM changePasswordDM, IChangePasswordCallBack callback){
            this.context = context;
            this.callback = callback;
            this.changePasswordDM = changePasswordDM;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // ChangePasswordDM carries all request data. Success passes the raw JSON, failure a
            // mapped message, and no status string is returned.
            String result = mAccountApi.ChangePassword(changePasswordDM);
            try{
                JSONObject json = new JSONObject(result);
                String status = json.getString("Status");
                if(status.equalsIgnoreCase("Ok")){
                    callback.onResponseChangePassword(true, result);
                }
                else{
                    callback.onResponseChangePassword(false, ApiStatus.getMessage(status));
                }
            }catch(JSONException e){
                e.printStackTrace();
                if(result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)){
                    callback.onResponseChangePassword(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)){
                    callback.onResponseChangePassword(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.IOException)){
                    callback.onResponseChangePassword(false, context.getResources().getString(R.string.Error_Msg_IOException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)){
                    callback.onResponseChangePassword(false, getSSLErrorMsg(context));
                }
                else{
                    //JSON格式有誤 回傳友善訊息
                    callback.onResponseChangePassword(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            }catch(Exception e){
                //未預期錯誤
                e.printStackTrace();
                //無法傳回WebAPI的Status 故將Exception字樣傳回去.
                callback.onResponseChangePassword(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }
    /***
     * Asynchronus Thread to change account.
     */
    private class AsyncChangeAccountRunnable implements Runnable{
        Context context;
        String Account;
        String Password;
        IChangeAccountCallBack callback;

        AsyncChangeAccountRunnable(Context context, String Account, String Password, IChangeAccountCallBack callback){
            this.context = context;
            this.callback = callback;
            this.Account = Account;
            this.Password = Password;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            LocalAccountData mAccount = getAccessToken(context);
            // Sends the stored token with the new account and password. On Ok the second argument
            // is the status and the third the raw JSON.
            String result = mAccountApi.ChangeAccount(mAccount.AccessToken, Account, Password);
            try{
                JSONObject json = new JSONObject(result);
                String status = json.getString("Status");
                if(status.equalsIgnoreCase("Ok")){
                    //帳號變更成功 回傳Status文字內容跟JSON內容
                    callback.onResponseChangeAccount(true, status, result);
                }
                else{
                    callback.onResponseChangeAccount(false, status, ApiStatus.getMessage(status));
                }
            }catch(JSONException e){
                //JSON格式打包有誤.
                e.printStackTrace();
                if(result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)){
                    callback.onResponseChangeAccount(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)){
                    callback.onResponseChangeAccount(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.IOException)){
                    callback.onResponseChangeAccount(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)){
                    callback.onResponseChangeAccount(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                }
                else{
                    //JSON格式有誤 回傳友善訊息
                    callback.onResponseChangeAccount(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            }catch(Exception e){
                //未預期錯誤
                e.printStackTrace();
                //無法傳回WebAPI的Status 故將Exception字樣傳回去.
                callback.onResponseChangeAccount(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    /***
     * Verify CellPhone Number.
     */
    private class AsyncVerifyChangeAccountRunnable implements Runnable{
        Context context;
        String phoneNumber;//使用者在輸入匡內輸入的手機號碼
        String Captcha;//驗證碼
        String SmsToken;//簡訊認證用
        IVerifyChangeAccountCallBack callback;

        AsyncVerifyChangeAccountRunnable(Context context, String phoneNumber, String Captcha, String SmsToken, IVerifyChangeAccountCallBack callback){
            this.context = context;
            this.callback = callback;
            this.phoneNumber = phoneNumber;
            this.Captcha = Captcha;
            this.SmsToken = SmsToken;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // No token is sent. The two-argument callback gets raw JSON on Ok and a mapped message
            // otherwise.
            String result = mAccountApi.VerifyChangeAccount(phoneNumber, Captcha, SmsToken);
            try{
                JSONObject json = new JSONObject(result);
                String status = json.getString("Status");
                if(status.equalsIgnoreCase("Ok")){
                    //更換號碼成功
                    callback.onResponseVerifyChangeAccount(true, result);
                }
                else{
                    callback.onResponseVerifyChangeAccount(false, ApiStatus.getMessage(status));
                }
            }catch(JSONException e) {
                e.printStackTrace();
                if(result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)){
                    callback.onResponseVerifyChangeAccount(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)){
                    callback.onResponseVerifyChangeAccount(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.IOException)){
                    callback.onResponseVerifyChangeAccount(false, context.getResources().getString(R.string.Error_Msg_IOException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)){
                    callback.onResponseVerifyChangeAccount(false, getSSLErrorMsg(context));
                }
                else{
                    callback.onResponseVerifyChangeAccount(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            }catch(Exception e) {
                //未預期錯誤
                e.printStackTrace();
                //無法傳回WebAPI的Status 故將Exception字樣傳回去.
                callback.onResponseVerifyChangeAccount(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    /***
     * SendChangeAccount
     */
    private class AsyncSendChangeAccountRunnable implements Runnable{
        Context context;
        String phoneNumber;
        ISendChangeAccountCallBack callback;

        AsyncSendChangeAccountRunnable(Context context, String phoneNumber, ISendChangeAccountCallBack callback){
            this.context = context;
            this.callback = callback;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // Sends only the phone number. On Ok the raw JSON, not a parsed SmsToken, reaches the
            // callback.
            String result = mAccountApi.SendChangeAccount(phoneNumber);
            try{
                JSONObject json = new JSONObject(result);
                String status = json.getString("Status");
                if(status.equalsIgnoreCase("Ok")){
                    callback.onResponseSendChangeAccount(true, result);
                }
                else{
                    callback.onResponseSendChangeAccount(false, ApiStatus.getMessage(status));
                }
            }catch(JSONException e){
                e.printStackTrace();
                if(result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)){
                    callback.onResponseSendChangeAccount(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)){
                    callback.onResponseSendChangeAccount(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.IOException)){
                    callback.onResponseSendChangeAccount(false, context.getResources().getString(R.string.Error_Msg_IOException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)){
                    callback.onResponseSendChangeAccount(false, getSSLErrorMsg(context));
                }
                else{
                    callback.onResponseSendChangeAccount(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            }catch(Exception e){
                //未預期錯誤
                e.printStackTrace();
                //無法傳回WebAPI的Status 故將Exception字樣傳回去.
                callback.onResponseSendChangeAccount(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    /***
     * Asynchronus Thread to logout current account.
     */
    private class AsyncLogoutRunnable implements Runnable{
        Context context;
        ILogoutCallBack callback;

        AsyncLogoutRunnable(Context context, ILogoutCallBack callback){
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            LocalAccountData mLocalAccountData = getAccessToken(context);
            String result = mAccountApi.Logout(mLocalAccountData.AccessToken);
            try{
                JSONObject json = new JSONObject(result);
                String status = json.getString("Status");
                // Here "Success" marks a successful logout, so an "Ok" status goes to the failure
                // branch and is mapped by ApiStatus.getMessage.
                if(status.equalsIgnoreCase("Success")){
                    //帳號登出成功 回傳Status文字內容跟JSON內容
                    callback.onResponseLogout(true, status, result);
                }
                else{
                    callback.onResponseLogout(false, status, ApiStatus.getMessage(status));
                }
            }catch(JSONException e){
                //JSON格式打包有誤.
                e.printStackTrace();
                if(result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)){
                    callback.onResponseLogout(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)){
                    callback.onResponseLogout(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.IOException)){
                    callback.onResponseLogout(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)){
                    callback.onResponseLogout(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                }
                else{
                    //JSON格式有誤 回傳友善訊息
                    callback.onResponseLogout(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            }catch(Exception e){
                //未預期錯誤
                e.printStackTrace();
                //無法傳回WebAPI的Status 故將Exception字樣傳回去.
                callback.onResponseLogout(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    /***
     * Asynchronus Thread to get Image SecretCode.
     */
    private class AsyncImgSecretCodeRunnable implements Runnable{
        Context context;
        IImgSecretCodeCallBack callback;

        AsyncImgSecretCodeRunnable(Context context, IImgSecretCodeCallBack callback){
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // No token is sent. On Ok the raw JSON goes to the callback unparsed.
            String result = mAccountApi.ImgSecretCode();
            try{
                JSONObject json = new JSONObject(result);
                String status = json.getString("Status");
                if(status.equalsIgnoreCase("Ok")){
                    //Image 載入成功
                    callback.onResponseImgSecretCode(true, result);
                }
                else{
                    callback.onResponseImgSecretCode(false, ApiStatus.getMessage(status));
                }
            }catch(JSONException e){
                e.printStackTrace();
                if(result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)){
                    callback.onResponseImgSecretCode(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)){
                    callback.onResponseImgSecretCode(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.IOException)){
                    callback.onResponseImgSecretCode(false, context.getResources().getString(R.string.Error_Msg_IOException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)){
                    callback.onResponseImgSecretCode(false, getSSLErrorMsg(context));
                }
                else{
                    //JSON格式有誤 回傳友善訊息
                    callback.onResponseImgSecretCode(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            }catch(Exception e){
                //未預期錯誤
                e.printStackTrace();
                //無法傳回WebAPI的Status 故將Exception字樣傳回去.
                callback.onResponseImgSecretCode(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncChangePasswordUseTicketRunnable implements Runnable{
        Context context;
        ChangePasswordDM mChangePasswordDM;
        IChangePasswordUseTicketCallBack callback;
        AsyncChangePasswordUseTicketRunnable(Context context,ChangePasswordDM mChangePasswordDM, IChangePasswordUseTicketCallBack callback){
            this.context = context;
            this.callback = callback;
            this.mChangePasswordDM = mChangePasswordDM;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            String result = mAccountApi.ChangePasswordUseTicket(mChangePasswordDM);
            try{
                JSONObject json = new JSONObject(result);
                String status = json.getString("Status");
                if(status.equalsIgnoreCase("Ok")){
                    //修改密碼成功
                    callback.onResponseChangePasswordUseTicket(true, result);
                }else{
                    // With SSO enabled, a non-empty message from ApiStatus.getSSOMessage on the
                    // full response wins. Otherwise, or without SSO, the status is mapped as
                    // usual.
                    if(FxcAccountAPI.usedSSO()){
                        String SsoMessage = ApiStatus.getSSOMessage(result);
                        if(!TextUtils.isEmpty(SsoMessage)) callback.onResponseChangePasswordUseTicket(false, SsoMessage);
                        else callback.onResponseChangePasswordUseTicket(false, ApiStatus.getMessage(status));
                    }
                    else callback.onResponseChangePasswordUseTicket(false, ApiStatus.getMessage(status));
                }
            }catch(JSONException e) {
                e.printStackTrace();
                if(result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)){
                    callback.onResponseChangePasswordUseTicket(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)){
                    callback.onResponseChangePasswordUseTicket(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.IOException)){
                    callback.onResponseChangePasswordUseTicket(false, context.getResources().getString(R.string.Error_Msg_IOException));
                }
                else if(result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)){
                    callback.onResponseChangePasswordUseTicket(false, getSSLErrorMsg(context));
                }
                else{
                    callback.onResponseChangePasswordUseTicket(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            }catch(Exception e) {
                //未預期錯誤
                e.printStackTrace();
                //無法傳回WebAPI的Status 故將Exception字樣傳回去.
                callback.onResponseChangePasswordUseTicket(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncSendChangePasswordRunnable implements Runnable {
        Context context;
        String phoneNumber;
        ISendChangePasswordCallBack callback;

        AsyncSendChangePasswordRunnable(Context context,String phoneNumber, ISendChangePasswordCallBack callback) {
            this.context = context;
            this.callback = callback;
            this.phoneNumber=phoneNumber;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            String result = mAccountApi.SendChangePassword(phoneNumber);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    JSONObject Data = jsonObject.getJSONObject("Data");
                    // Data.SmsToken must exist on Ok; without it the run ends in the JSONException
                    // branch with the JSON error message.
                    callback.onResponseSendChangePassword(true, Data.getString("SmsToken"));
                } else {
                    callback.onResponseSendChangePassword(false, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseSendChangePassword(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseSendChangePassword(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseSendChangePassword(false, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseSendChangePassword(false, getSSLErrorMsg( context));
                } else {
                    callback.onResponseSendChangePassword(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseSendChangePassword(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }
    private class AsyncVerifyChangePasswordRunnable implements Runnable {

        Context context;
        String phoneNumber;
        String Captcha;
        String SmsToken;
        IVerifyChangePasswordCallBack callback;

        AsyncVerifyChangePasswordRunnable(Context context, String phoneNumber,String Captcha,String SmsToken, IVerifyChangePasswordCallBack callback) {
            this.context = context;
            this.callback = callback;
            this.phoneNumber=phoneNumber;
            this.Captcha=Captcha;
            this.SmsToken=SmsToken;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // Sends the captcha and SmsToken from the send step. Only the Status key of the
            // response is read.
            String result = mAccountApi.VerifyChangePassword(phoneNumber, Captcha,SmsToken);

            try {
                String status = new JSONObject(result).getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponseVerifyChangePassword(true, result);
                } else {
                    callback.onResponseVerifyChangePassword(false, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseVerifyChangePassword(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseVerifyChangePassword(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseVerifyChangePassword(false, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseVerifyChangePassword(false, getSSLErrorMsg(context));
                } else {
                    callback.onResponseVerifyChangePassword(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseVerifyChangePassword(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }

    }

    private class AsyncSendRegisterAccountRunnable implements Runnable {
        Context context;
        String phoneNumber;
        ISendRegisterAccountCallBack callback;
        AsyncSendRegisterAccountRunnable(Context context,String phoneNumber, ISendRegisterAccountCallBack callback) {
            this.context = context;
            this.callback = callback;
            this.phoneNumber=phoneNumber;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // Same shape as the change-password send: on Ok the SmsToken is the second argument.
            String result = mAccountApi.SendRegisterAccount(phoneNumber);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    JSONObject Data = jsonObject.getJSONObject("Data");
                    callback.onResponseSendRegisterAccount(true, Data.getString("SmsToken"));
                } else {
                    callback.onResponseSendRegisterAccount(false, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseSendRegisterAccount(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseSendRegisterAccount(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseSendRegisterAccount(false, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseSendRegisterAccount(false, getSSLErrorMsg(context));
                } else {
                    callback.onResponseSendRegisterAccount(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseSendRegisterAccount(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncVerifyRegisterAccountRunnable implements Runnable {

        Context context;
        String phoneNumber;
        String Captcha;
        String SmsToken;
        IVerifyRegisterAccountCallBack callback;

        AsyncVerifyRegisterAccountRunnable(Context context, String phoneNumber,String Captcha,String SmsToken, IVerifyRegisterAccountCallBack callback) {
            this.context = context;
            this.callback = callback;
            this.phoneNumber=phoneNumber;
            this.Captcha=Captcha;
            this.SmsToken=SmsToken;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // Verification step for registration. On Ok the raw JSON is passed on.
            String result = mAccountApi.VerifyRegisterAccount(phoneNumber, Captcha,SmsToken);

            try {
                String status = new JSONObject(result).getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponseVerifyRegisterAccount(true, result);
                } else {
                    callback.onResponseVerifyRegisterAccount(false, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseVerifyRegisterAccount(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseVerifyRegisterAccount(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseVerifyRegisterAccount(false, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseVerifyRegisterAccount(false, getSSLErrorMsg(context));
                } else {
                    callback.onResponseVerifyRegisterAccount(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseVerifyRegisterAccount(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }
    private class AsyncActCodeConversionNewRunnable implements Runnable {
        Context context;
        IAsyncActCodeConversionNewCallBack callback;
        String ImgSecretCode;
        String ActCode;
        String ImgCode;

        AsyncActCodeConversionNewRunnable(Context context,String ImgSecretCode,String ActCode,String ImgCode, IAsyncActCodeConversionNewCallBack callback) {
            this.context = context;
            this.callback = callback;
            this.ImgSecretCode=ImgSecretCode;
            this.ActCode=ActCode;
            this.ImgCode=ImgCode;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // The token comes from AccountUtils through getAccessToken; the image secret and both
            // codes come from the caller.
            LocalAccountData mLocalAccountData = getAccessToken(context);
            String result = mAccountApi.AsyncActCodeConversionNew(mLocalAccountData.AccessToken,ImgSecretCode,ActCode,ImgCode);

            try {
                String status = new JSONObject(result).getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponseAsyncActCodeConversionNew(true, status, result);
                } else {
                    callback.onResponseAsyncActCodeConversionNew(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseAsyncActCodeConversionNew(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseAsyncActCodeConversionNew(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseAsyncActCodeConversionNew(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncBuyVipCallBackRunnable implements Runnable {
        Context context;
        IBuyVipCallBack callback;
        String PackageId;
        String CDId;
        String CDname;
        String Provider;
        String VipUUID;
        Integer isAuto;
        String AliUUID;


        AsyncBuyVipCallBackRunnable(Context context,String PackageId,String CDId,String CDname,String Provider,String VipUUID,Integer isAuto,String AliUUID, IBuyVipCallBack callback) {
            this.context = context;
            this.callback = callback;
            this.PackageId=PackageId;
            this.CDId=CDId;
            this.CDname=CDname;
            this.Provider=Provider;
            this.VipUUID=VipUUID;
            this.isAuto=isAuto;
            this.AliUUID=AliUUID;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            LocalAccountData mLocalAccountData = getAccessToken(context);
            // Token from getAccessToken, plus every purchase field exactly as the caller gave it.
            String result = mAccountApi.BuyVip(mLocalAccountData.AccessToken,PackageId,CDId,CDname,Provider,VipUUID,isAuto,AliUUID);

            try {
                String status = new JSONObject(result).getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponseBuyVip(true, status, result);
                } else {
                    callback.onResponseBuyVip(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseBuyVip(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseBuyVip(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseBuyVip(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseBuyVip(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseBuyVip(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseBuyVip(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }

    }

    private class AsyncGetPayOrderStatusListRunnable implements Runnable {
        Context context;
        IGetPayOrderStatusCallBack callback;
        String OrderIdList;
        String SourceId;

        AsyncGetPayOrderStatusListRunnable(Context context,String OrderIdList,String SourceId,IGetPayOrderStatusCallBack callback) {
            this.context = context;
            this.callback = callback;
            this.OrderIdList=OrderIdList;
            this.SourceId=SourceId;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            LocalAccountData mLocalAccountData = getAccessToken(context);
            // The fourth argument is always "1" here, and the stored token goes with it.
            String result = mAccountApi.GetPayOrderStatusList(OrderIdList,SourceId,mLocalAccountData.AccessToken,"1");

            try {
                String status = new JSONObject(result).getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponsePayOrderStatus(true, result);
                } else {
                    callback.onResponsePayOrderStatus(false, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponsePayOrderStatus(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponsePayOrderStatus(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponsePayOrderStatus(false, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponsePayOrderStatus(false, getSSLErrorMsg(context));
                } else {
                    callback.onResponsePayOrderStatus(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponsePayOrderStatus(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }

    }

    private class AsyncGetPayOrderStatusRunnable implements Runnable {
        Context context;
        IGetPayOrderStatusCallBack callback;
        String PayOrderID;
        String OrderId;
        String ReturnVipRights;
        String SourceId;
        AsyncGetPayOrderStatusRunnable(Context context, String PayOrderID, String OrderId, String ReturnVipRights, String SourceId,IGetPayOrderStatusCallBack callback) {
            this.context = context;
            this.callback = callback;
            this.PayOrderID=PayOrderID;
            this.OrderId=OrderId;
            this.ReturnVipRights=ReturnVipRights;
            this.SourceId=SourceId;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            String result="";

            // Only a ReturnVipRights of "1", ignoring case, reads the stored token and uses the
            // five-argument call. Any other value makes the three-argument call without a token.
            if(!TextUtils.isEmpty(ReturnVipRights) && ReturnVipRights.equalsIgnoreCase("1")){
                LocalAccountData mLocalAccountData = getAccessToken(context);
                result = mAccountApi.GetPayOrderStatus(PayOrderID,OrderId,SourceId,mLocalAccountData.AccessToken,ReturnVipRights);

            }else{
                result = mAccountApi.GetPayOrderStatus(PayOrderID,OrderId,SourceId);

            }

            try {
                String status = new JSONObject(result).getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponsePayOrderStatus(true, result);
                } else {
                    callback.onResponsePayOrderStatus(false, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponsePayOrderStatus(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponsePayOrderStatus(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponsePayOrderStatus(false, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponsePayOrderStatus(false, getSSLErrorMsg(context));
                } else {
                    callback.onResponsePayOrderStatus(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponsePayOrderStatus(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }

    }

    private class AsyncGetPurchasabilityRunnable implements Runnable {
        Context context;
        IGetPurchasabilityCallBack callback;
        String type;
        String version;
        String clientID;

        AsyncGetPurchasabilityRunnable(Context context, String type, String version, String clientID, IGetPurchasabilityCallBack callback) {
            this.context=context;
            this.callback=callback;
            this.type=type;
            this.version=version;
            this.clientID=clientID;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi =new FxcAccountAPI(this.context);
            LocalAccountData mLocalAccountData= getAccessToken(context);
            // type, version and clientID go through unchanged, with the stored token.
            String result= mAccountApi.GetPurchasability_v2(this.type,mLocalAccountData.AccessToken,version,clientID);
            try {
                JSONObject jObject = new JSONObject(result);
                String status =jObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponseGetPurchasability(true,result);
                } else {
                    callback.onResponseGetPurchasability(false,ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A non-JSON result holds the name of the network error that occurred
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseGetPurchasability(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseGetPurchasability(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseGetPurchasability(false, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseGetPurchasability(false, getSSLErrorMsg(context));
                } else {
                    callback.onResponseGetPurchasability(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseGetPurchasability(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }
    private class AsyncObtainServiceRightsCallBackRunnable implements Runnable {
        Context context;
        IObtainServiceRightsCallBack callback;

        AsyncObtainServiceRightsCallBackRunnable(Context context, IObtainServiceRightsCallBack callback) {
            this.context=context;
            this.callback=callback;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi =new FxcAccountAPI(this.context);
            LocalAccountData mLocalAccountData= getAccessToken(context);
            String result= mAccountApi.ObtainServiceRights(mLocalAccountData.AccessToken);
            try {
                JSONObject jObject = new JSONObject(result);
                String status =jObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    Gson gson = new Gson();
                    ObtainServiceRights mObtainServiceRights = gson.fromJson(result, ObtainServiceRights.class);
                    // Only the first binding package is examined, and its Status must be Ok for
                    // success. An empty or missing list is a failure mapped from the top-level
                    // status, which is Ok at that point.
                    if(mObtainServiceRights.getData().getBindingPackages()!=null && mObtainServiceRights.getData().getBindingPackages().size()!=0) {
                        String getFreeVipStatus = mObtainServiceRights.getData().getBindingPackages().get(0).getStatus();
                        if (getFreeVipStatus.equalsIgnoreCase("Ok")) {
                            callback.onResponseObtainServiceRights(true, status, result);
                        } else {
                            callback.onResponseObtainServiceRights(false, status, ApiStatus.getMessage(getFreeVipStatus));
                        }
                    } else {
                        callback.onResponseObtainServiceRights(false, status, ApiStatus.getMessage(status));
                    }
                } else {
                    callback.onResponseObtainServiceRights(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseObtainServiceRights(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseObtainServiceRights(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseObtainServiceRights(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseObtainServiceRights(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseObtainServiceRights(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseObtainServiceRights(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncEditUserInfoRunnable implements Runnable {
        Context context;
        IEditUserInfoCallBack callback;
        String displayname;
        String gender;
        String birthday;

        AsyncEditUserInfoRunnable(Context context, String displayname, String gender, String birthday, IEditUserInfoCallBack callback) {
            this.context=context;
            this.callback=callback;
            this.displayname = displayname;
            this.gender = gender;
            this.birthday = birthday;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi =new FxcAccountAPI(this.context);
            LocalAccountData mLocalAccountData= getAccessToken(context);
            String result= mAccountApi.EditUserInfo(mLocalAccountData.AccessToken, displayname, gender, birthday);
            try {
                JSONObject jObject = new JSONObject(result);
                String status = jObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    // The display name is saved locally before the callback runs, so a caller that
                    // reads local data inside the callback sees the new name.
                    saveUserInfoToData();
                    callback.onResponseEditUserInfo(true, status, result);
                } else {
                    callback.onResponseEditUserInfo(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseEditUserInfo(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseEditUserInfo(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseEditUserInfo(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseEditUserInfo(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseEditUserInfo(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseEditUserInfo(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
        /**
         * Stores the display name under the current account UUID: in AccountUtils alone, or also
         * in FxcLogin keyed by the provider table's UUID when USED_AM is false. Errors are printed
         * and dropped.
         */
        private void saveUserInfoToData() {
            try {
                LocalAccountData mAccount;
                if (AccountUtils.USED_AM) {
                    mAccount = AccountUtils.getAccountUUID(context);
                    AccountUtils.UpdateUserInfo(context, mAccount.AccountUUID, displayname);
                } else {
                    mAccount = AccountUtils.getAccountUUID(context);
                    AccountUtils.UpdateUserInfo(context, mAccount.AccountUUID, displayname);
                    mAccount = getAccountUUID(context);
                    FxcLogin pFxcLoginAccount = new FxcLogin(context);
                    pFxcLoginAccount.UpdateUserInfo(mAccount.AccountUUID, displayname);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class AsyncQueryUserInfoRunnable implements Runnable {
        Context context;
        IQueryUserInfoCallBack callback;

        AsyncQueryUserInfoRunnable(Context context, IQueryUserInfoCallBack callback) {
            this.context=context;
            this.callback=callback;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi =new FxcAccountAPI(this.context);
            LocalAccountData mLocalAccountData= getAccessToken(context);
            // Stored token; on Ok the raw JSON goes to the callback.
            String result= mAccountApi.QueryUserInfo(mLocalAccountData.AccessToken);
            try {
                JSONObject jObject = new JSONObject(result);
                String status = jObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponseQueryUserInfo(true, status, result);
                } else {
                    callback.onResponseQueryUserInfo(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseQueryUserInfo(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseQueryUserInfo(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseQueryUserInfo(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseQueryUserInfo(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseQueryUserInfo(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseQueryUserInfo(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncQueryPurchaseRecordsRunnable implements Runnable {
        Context context;
        IQueryPurchaseRecordsCallBack callback;
        String start;
        String end;

        AsyncQueryPurchaseRecordsRunnable(Context context, String start, String end, IQueryPurchaseRecordsCallBack callback) {
            this.context=context;
            this.callback=callback;
            this.start=start;
            this.end=end;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi =new FxcAccountAPI(this.context);
            LocalAccountData mLocalAccountData= getAccessToken(context);
            // Stored token plus the caller's start and end values.
            String result= mAccountApi.QueryPurchaseRecords(mLocalAccountData.AccessToken, start, end);
            try {
                JSONObject jObject = new JSONObject(result);
                String status = jObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponseQueryPurchaseRecords(true, status, result);
                } else {
                    callback.onResponseQueryPurchaseRecords(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseQueryPurchaseRecords(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseQueryPurchaseRecords(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseQueryPurchaseRecords(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseQueryPurchaseRecords(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseQueryPurchaseRecords(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseQueryPurchaseRecords(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncQueryDeviceRightsRunnable implements Runnable {
        Context context;
        IQueryDeviceRightsCallBack callback;
        String AccessToken;

        AsyncQueryDeviceRightsRunnable(Context context, String AccessToken, IQueryDeviceRightsCallBack callback) {
            this.context=context;
            this.callback=callback;
            this.AccessToken=AccessToken;
        }

        @Override
        public void run() {
            // Fall back to the stored token when none was passed in
            if(TextUtils.isEmpty(AccessToken)) {
                LocalAccountData mLocalAccountData = getAccessToken(context);
                // The fallback overwrites the field, so the stored token is what gets sent.
                this.AccessToken=mLocalAccountData.AccessToken;
            }
            FxcAccountAPI mAccountApi =new FxcAccountAPI(this.context);

            String result= mAccountApi.QueryDeviceRights(this.AccessToken);
            try {
                JSONObject jObject = new JSONObject(result);
                String status = jObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    // Rights are saved before the callback, so local VIP fields are already
                    // updated when the caller is told. A save failure is swallowed and the
                    // callback still reports success.
                    saveDeviceRightsToData(context, result);
                    callback.onResponseQueryDeviceRights(true, status, result);
                } else {
                    callback.onResponseQueryDeviceRights(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseQueryDeviceRights(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseQueryDeviceRights(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseQueryDeviceRights(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseQueryDeviceRights(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseQueryDeviceRights(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseQueryDeviceRights(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }
    private class AsyncHasFreeVipRunnable implements Runnable {
        Context context;
        IHasFreeVipCallBack callback;

        AsyncHasFreeVipRunnable(Context context, IHasFreeVipCallBack callback) {
            this.context=context;
            this.callback=callback;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi =new FxcAccountAPI(this.context);
            // No token is sent. This is the same DescribeServiceRights call checkFreeVip makes,
            // but without its preference cache.
            String result= mAccountApi.DescribeServiceRights();
            try {
                JSONObject jObject = new JSONObject(result);
                String status = jObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    // On Ok the first argument is true either way; the answer is the "true" or
                    // "false" in the second argument.
                    if(ishaveFreeVip(result)) {
                        callback.onResponseHaveFreeVip(true, "true", "Server have Free Vip");
                    } else {
                        callback.onResponseHaveFreeVip(true, "false", "Server does't have Free Vip");
                    }
                } else {
                    callback.onResponseHaveFreeVip(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseHaveFreeVip(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseHaveFreeVip(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseHaveFreeVip(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseHaveFreeVip(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseHaveFreeVip(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseHaveFreeVip(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncGetClientIDRunnable implements Runnable {
        Context context;
        IGetClientIDCallBack callback;
        AsyncGetClientIDRunnable(Context context, IGetClientIDCallBack callBack) {
            this.context = context;
            this.callback = callBack;
        }

        @Override
        public void run() {

            String Msg;
            // Starts empty, so every failure path calls back with an empty ClientID and only a
            // message.
            String ClientID = "";
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            String result = mAccountApi.getClientID();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String Code = jsonObject.getString("CODE");
                String Status = jsonObject.getString("Status");
                String Message = jsonObject.getString("Message");
                // Success needs CODE exactly "1" and Status "Success", ignoring case. The server's
                // message is passed on in both cases.
                if(Code.equals("1") && Status.equalsIgnoreCase("Success")) {
                    JSONObject ReturnObject = jsonObject.getJSONObject("ReturnObject");
                    ClientID = ReturnObject.getString("ClientID");
                    Msg = Message;
                    // Cached only on success. obtainClientID and the sign-in entry points read
                    // this value.
                    SharedPreferenceUtil.getInstance(context).saveSharedPreference("ClientID", ClientID);
                } else {
                    ClientID = "";
                    Msg = Message;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    Msg = context.getResources().getString(R.string.Error_Msg_SocketTimeoutException);
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    Msg = context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException);
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    Msg = context.getResources().getString(R.string.Error_Msg_IOException);
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    Msg = getSSLErrorMsg(context);
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SerialNunberException)) {
                    Msg = context.getResources().getString(R.string.Error_Msg_SNfail);
                } else {
                    Msg = context.getResources().getString(R.string.Error_Msg_JSONException);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Msg = context.getResources().getString(R.string.Error_Msg_Exception);
            }

            // Exactly one callback per run, carrying either the new ClientID or an empty string
            // with the reason.
            this.callback.onResponseClientId(ClientID, Msg);
        }
    }

    private class AsyncCreateWithPhoneNumberRunnable implements Runnable {
        ICreateWithPhoneNumberCallBack callback;
        Context context;
        RegisterDM DM;
        AsyncCreateWithPhoneNumberRunnable(Context context, RegisterDM DM, ICreateWithPhoneNumberCallBack callBack) {
            this.callback = callBack;
            this.context = context;
            this.DM = DM;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            String result = mAccountApi.CreateWithPhoneNumber(DM);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                // On Ok the message is empty. Failures prefer the SSO message when SSO is enabled
                // and one exists.
                if(status.equalsIgnoreCase("Ok")) {
                    callback.onRegisterUserResponse(true, "");
                }else if (FxcAccountAPI.usedSSO()) {
                    String SsoMessage = ApiStatus.getSSOMessage(result);
                    if (!TextUtils.isEmpty(SsoMessage)) {
                           callback.onRegisterUserResponse(false, SsoMessage);
                    } else {
                           callback.onRegisterUserResponse(false, ApiStatus.getMessage(status));
                    }
                }else {
                    callback.onRegisterUserResponse(false, ApiStatus.getMessage(status));
                }
            }catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onRegisterUserResponse(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onRegisterUserResponse(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onRegisterUserResponse(false, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onRegisterUserResponse(false, getSSLErrorMsg(context));
                } else {
                    callback.onRegisterUserResponse(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onRegisterUserResponse(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    private class AsyncSignInWithPhoneNumberRunnable implements Runnable{
        Context context;
        ISignInToServerCallBack callback;
        String account;
        String password;
        String accesstoken;
        String ClientID;
        /**
         * true means the password is already hashed; false means it is hashed in run before
         * sending.
         */
        Boolean encryption;
        AsyncSignInWithPhoneNumberRunnable(Context context, String account, String password, String accesstoken, String ClientID, Boolean encryption, ISignInToServerCallBack callBack){
            this.context = context;
            this.callback = callBack;
            this.account = account;
            this.password = password;
            this.ClientID = ClientID;
            this.encryption = encryption;
            this.accesstoken = accesstoken;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            String result;
            if(TextUtils.isEmpty(accesstoken)){
                // hash the plain password before sending it
                if(!encryption){
                    password  = ShaUtil.encrypt256(password);
                }
                // The hashed password replaces the field, so saveSignInWithPhoneNumberData stores
                // the hashed form. The trailing true is passed through to SignInWithPhoneNumber.
                result = mAccountApi.SignInWithPhoneNumber(account, password, ClientID, true);

            }else{
                // Token sign-in. The password field stays as passed, empty when called from
                // asyncSignInWithAccessToken.
                result = mAccountApi.SignInWithAccessToken(account, accesstoken,ClientID);
            }

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                // The full response is saved before the token is read, so the local store is
                // updated before the callback runs.
                if(status.equalsIgnoreCase("Ok")) {
                    //set db data
                    saveSignInWithPhoneNumberData(context, password, jsonObject);

                    JSONObject ReturnObject = jsonObject.getJSONObject("Data");
                    String AccessToken = ReturnObject.getString("AccessToken");
                    callback.onResponseLoginStatus(true, status, AccessToken);
                }else if (status.equalsIgnoreCase("InternalError")){
                    callback.onResponseLoginStatus(false, status, context.getResources().getString(R.string.Error_Msg_InternalError));
                } else {
                    JSONObject ReturnObject = jsonObject.getJSONObject("Data");
                    String sMsg = ReturnObject.getString("Msg");
                    callback.onResponseLoginStatus(false, status, sMsg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseLoginStatus(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseLoginStatus(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }

        }


    }


    private class AsyncGetLoginStatusRunnable implements Runnable{
        Context context;
        ISignInToServerCallBack callback;
        String AccessToken;
        String ClientID;
        AsyncGetLoginStatusRunnable(Context context, String ClientID, String AccessToken, ISignInToServerCallBack callBack){
            this.context = context;
            this.callback = callBack;
            this.AccessToken = AccessToken;
            this.ClientID = ClientID;
        }

        @Override
        public void run() {
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // ClientID and token come from the caller, not from the preference cache.
            String result = mAccountApi.GetLoginStatus_v2(ClientID, AccessToken);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                String LoginStatus;
                // Success needs both Status "Success" and a LoginStatus of "Login". Any other
                // LoginStatus reports false, with the status mapped by ApiStatus.getMessage.
                if(status.equalsIgnoreCase("Success")){

                    JSONObject ReturnObject = jsonObject.getJSONObject("ReturnObject");
                    LoginStatus = ReturnObject.getString("LoginStatus");
                    if(ReturnObject.getString("LoginStatus").equalsIgnoreCase("Login")) {
                        // Saves through AccountUtils and, with USED_AM false, also through the
                        // inner saveGetLoginStatusV2Data into FxcLogin.
                        if(AccountUtils.USED_AM){
                            AccountUtils.saveGetLoginStatusV2Data(context,result);
                        }else{
                            AccountUtils.saveGetLoginStatusV2Data(context,result);
                            saveGetLoginStatusV2Data(result);
                        }
                        // The refresh broadcast is sent only when a token was supplied; with an
                        // empty token storage is updated without a broadcast.
                        if(!TextUtils.isEmpty(AccessToken)){
                            sendUpdateAccountBroadcast(context);
                        }
                        callback.onResponseLoginStatus(true, LoginStatus, result);
                    }else{
                        callback.onResponseLoginStatus(false,LoginStatus, ApiStatus.getMessage(status));
                    }

                }else {
                    String sMsg = jsonObject.getString("Message");
                    // CODE "-2" is split by message: "TokenExpired" gives status TokenExpired, any
                    // other message gives LoginFailure. Other codes pass the top-level status and
                    // message through.
                    if(jsonObject.getString("CODE").equalsIgnoreCase("-2")){
                        if(sMsg.equalsIgnoreCase("TokenExpired")){
                            callback.onResponseLoginStatus(false, "TokenExpired", sMsg);
                        }else{
                            callback.onResponseLoginStatus(false, "LoginFailure", sMsg);
                        }
                    }else{
                        callback.onResponseLoginStatus(false, status, sMsg);
                    }
                }

            }catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.SocketTimeoutException, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.ConnectTimeoutException, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.IOException, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    callback.onResponseLoginStatus(false, FxcAccountAPI.SSLHandshakeException, getSSLErrorMsg(context));
                } else {
                    callback.onResponseLoginStatus(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }

            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseLoginStatus(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }

        /**
         * Writes the parsed login status into the FxcLogin store. Any exception is printed and
         * nothing is written.
         */
        private void saveGetLoginStatusV2Data(String result){
            AccountDB accountDB;
            try {
                accountDB = new AccountDB();
                accountDB = setJsonDataToAccountDB(accountDB, result);

                //save account to database
                FxcLogin pFxcLoginAccount = new FxcLogin(context, accountDB);
                pFxcLoginAccount.updateLoginStatusData();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Same name as the outer setJsonDataToAccountDB, but it parses the GetLoginStatusV2 shape.
         * Inside this inner class the unqualified call resolves to this method.
         */
        private AccountDB setJsonDataToAccountDB(AccountDB accountDB, String returnObject) {

            Gson gson = new Gson();
            GetLoginStatusV2 mGetLoginStatus = gson.fromJson(returnObject, GetLoginStatusV2.class);
            accountDB.setDeviceUUID(mGetLoginStatus.getReturnObject().getDeviceUUID());
            accountDB.setAccountUUID(mGetLoginStatus.getReturnObject().getAccountUUID());
            accountDB.setEmail(mGetLoginStatus.getReturnObject().getEmail());
            accountDB.setAccessToken(mGetLoginStatus.getReturnObject().getAccessToken());
            accountDB.setAccessTokenExpireDateTime(mGetLoginStatus.getReturnObject().getAccessTokenExpireDateTime());
            accountDB.setLoginDateTime(mGetLoginStatus.getReturnObject().getLoginDateTime());
            accountDB.setLoginStatus(mGetLoginStatus.getReturnObject().getLoginStatus());
            accountDB.setAccountName(mGetLoginStatus.getReturnObject().getAccountName());
            accountDB.setAccountNumber(mGetLoginStatus.getReturnObject().getAccountNumber());
            // Account, AccountNumber and PhoneNumber all take the account number from the
            // response.
            accountDB.setAccount(mGetLoginStatus.getReturnObject().getAccountNumber());
            accountDB.setPhoneNumber(mGetLoginStatus.getReturnObject().getAccountNumber());
            // Both statuses start at "0" and change only when a package-type 1 right is found
            // below.
            accountDB.setVIPAccountStatus("0");
            accountDB.setVIPDeviceStatus("0");

            if(mGetLoginStatus.getReturnObject().getUserRightsList()==null){
                LogUtil.d("getUserRightsList null");
            }else{
                if(mGetLoginStatus.getReturnObject().getUserRightsList().getDeviceRights()!=null){
                    for(int i=0; i< mGetLoginStatus.getReturnObject().getUserRightsList().getDeviceRights().size(); i++){
                        DeviceRight mDeviceRight = mGetLoginStatus.getReturnObject().getUserRightsList().getDeviceRights().get(i);
                        // The first device right with package type 1 wins. A null VIPStatus keeps
                        // "0", while start and expiry are still taken from it.
                        if(mDeviceRight.getPackageType()==1){
                            if(mDeviceRight.getVIPStatus()!=null){
                                accountDB.setVIPDeviceStatus(mDeviceRight.getVIPStatus().toString());
                            }else{
                                accountDB.setVIPDeviceStatus("0");
                            }
                            accountDB.setVIPDeviceStart(mDeviceRight.getVIPStartTime().toString());
                            accountDB.setVIPDeviceExpire(mDeviceRight.getVIPExpireTime().toString());
                            break;
                        }
                    }
                }

                if(mGetLoginStatus.getReturnObject().getUserRightsList().getAccountRights()!=null){
                    for(int i=0; i< mGetLoginStatus.getReturnObject().getUserRightsList().getAccountRights().size(); i++){
                        AccountRight mAccountRight = mGetLoginStatus.getReturnObject().getUserRightsList().getAccountRights().get(i);
                        // The first account right with package type 1 wins. Its status, start and
                        // expiry are stored through toString.
                        if(mAccountRight.getPackageType()==1){
                            accountDB.setVIPAccountStatus(mAccountRight.getVIPStatus().toString());
                            accountDB.setVIPAccountStart(mAccountRight.getVIPStartTime().toString());
                            accountDB.setVIPAccountExpire(mAccountRight.getVIPExpireTime().toString());
                            break;
                        }
                    }
                }
            }

            // UID comes from the top level of the response, not from ReturnObject, and is set only
            // when non-empty.
            if(!TextUtils.isEmpty(mGetLoginStatus.getUID())) {
                accountDB.setUID(mGetLoginStatus.getUID());
            }


            try {
                // Optional, as in the sign-in save: any failure reading Device2AccountUUID is
                // caught here, and the rest of the object is kept.
                if(FxcAccountAPI.transviprights()) {
                    if (!TextUtils.isEmpty(mGetLoginStatus.getReturnObject().getDeviceToAccountUUID())) {
                        accountDB.setDeviceToAccountUUID(mGetLoginStatus.getReturnObject().getDeviceToAccountUUID());
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }



            return accountDB;
        }
    }
}
