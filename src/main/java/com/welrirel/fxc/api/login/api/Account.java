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

public class Account {
	private static final String TAG = "FxcAccount";
	private static Account instance;
	/**
	 * Every query and update in this class goes through this one provider table URI. It is built
	 * once, when the class loads. Reads only ever see rows with ENABLE_STATUS = 1.
	 */
	private static Uri CONTENT_URI = getAccountDBUrl();
	/** 進行Sharp帳號登入的Action **/
	private static final String INTENT_ACTION_ACCOUNTLOGIN = "com.zentaria.intent.action.FXC_ACCOUNTMANUALLOGIN";
	private ExecutorService mExecutorService;

	private static Uri getAccountDBUrl() {
		String tb_SharpMembers = "SHARP_MEMBER";
		String ACCOUNT_PROVIDER_NAME = "com.welrirel.FxcIQIYIProvider";
		return Uri.parse("content://" + ACCOUNT_PROVIDER_NAME + "/"
				+ tb_SharpMembers);
	}

	/**
	 * Creates the shared instance on first use. Later calls return that same object and its thread
	 * pool.
	 */
	public static Account getInstance() {
		if (instance == null) {
			instance = new Account();
		}
		return instance;
	}

	/**
	 * The cached pool starts a thread whenever none is idle. Every async* method runs its work
	 * there, so callbacks arrive on a pool thread, not the UI thread.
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
		if (mExecutorService != null) {
			mExecutorService.execute(new AsyncLoginStatusRunnable(context, callBack));
		}
	}

	/**
	 * @param context
	 * @return LocalAccountData
	 */
	public LocalAccountData isLogin(Context context) {
		// Possible results: the query throws → DB read failure; a null cursor or zero enabled rows
		// → not logged in; one or more enabled rows → logged in.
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
			account.setLoginSuccess();
		} else {
			account.setNotLogin();
		}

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

		// Only the first enabled row is copied. If several rows are enabled, the rest are ignored.
		if (cursor != null && cursor.getCount() != 0) {
			cursor.moveToFirst();
			AccountDB accountDB = new AccountDB();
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
		// When the status query fails, its failure is returned unchanged and no update is
		// attempted.
		LocalAccountData mAccount = isLogin(context);
		if (mAccount.isGetDbData) {
			if (mAccount.isLogin) {
				try {
					// Mark the account as disabled in the table
					ContentValues updateDisable = new ContentValues();
					updateDisable.put("ENABLE_STATUS", 0);
					// A null selection clears ENABLE_STATUS on every row of the table, not just
					// the enabled one.
					context.getContentResolver().update(
							CONTENT_URI,
							updateDisable,
							null,
							null);

					// Success and the sign-out broadcast happen only after the update returns
					// without throwing.
					mAccount.setLogOutSuccess();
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
		LogUtil.d("sendSignInOrOutBroadcast---loginStatus = " + loginStatus);
		final String INTENT_LOGIN_STATUS = "com.welrirel.fxc.intent.action.loginstatus";
		Intent mIntent = new Intent(INTENT_LOGIN_STATUS);
		mIntent.putExtra("login_status", loginStatus);
		context.sendBroadcast(mIntent);
		final String BESTV = "BESTV";
		String platform = SystemPropUtil.getprop("persist.sys.fxc.sdk", "");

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
	 * Logs the result code and message and does not check them. The follow-up force-retry
	 * broadcast is sent whatever the logout result was. It is skipped only when something in the
	 * block throws.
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
			// Sign-in and sign-out on a BesTV platform both end here.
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

		final String INTENT_LOGIN_STATUS = "com.welrirel.fxc.broadcast.intent.action.OrderVIP";
		Intent mIntent = new Intent(INTENT_LOGIN_STATUS);
		mIntent.putExtra("payment_status", paymentstatus);
		context.sendBroadcast(mIntent);
	}

	public void sendUpdateAccountBroadcast(Context context)
	{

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
			// An enabled row with an empty UUID is reported as value-empty. This is kept separate
			// from "not logged in".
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
		LocalAccountData mAccount = new LocalAccountData();
		// The result comes entirely from AccountUtils. This class's provider table is not
		// consulted.
		mAccount = AccountUtils.getAccessToken(context);

		return mAccount;
	}

	private static DialogRemindLogin mDialogRemindLogin;
	/**
	 * The dialog is built once and kept in a static field. Its click handler keeps the context and
	 * fromActivity from that first call, so values passed on later calls are not used by the
	 * button.
	 */
	public static void DlgRemindLogin(final Context context,
			final String fromActivity)
	{
		if (mDialogRemindLogin == null) {
			mDialogRemindLogin = new DialogRemindLogin(context);
			mDialogRemindLogin.setButton1Click(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startSharpAccountLogin(context, fromActivity);
							mDialogRemindLogin.dismiss();
						}
					});
		}
		mDialogRemindLogin.show();
	}

	/** call Sharp Account Login UI for User Login **/
	public static void startSharpAccountLogin(Context context,String fromActivity)
	{
		LogUtil.v("-------startSharpAccountLogin-------");
		Intent intent = new Intent(INTENT_ACTION_ACCOUNTLOGIN);
		Bundle bundle = new Bundle();
		bundle.putString("FromActivity", fromActivity);
		// NEW_TASK lets the login screen start from a non-Activity context. SINGLE_TOP reuses an
		// instance that is already on top instead of stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}

	/**
	 * Posts to the UI thread so the dialog can be shown when this is called from a background
	 * thread.
	 */
	public static void callLoginPageOnUIthread(final Activity activity,
			final Context mContext)
	{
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
			String NickName = cursor.getString(cursor
					.getColumnIndex("ACCOUNT_NAME"));
			String NickName2 = cursor.getString(cursor
					.getColumnIndex("DISPLAY_NAME"));
			String PhoneNumber = cursor.getString(cursor
					.getColumnIndex("ACCOUNT"));
			
			// The result is empty only when all three names are empty. Otherwise all three go to
			// setDisplayName, even if some are empty.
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
		LogUtil.v("DISPLAY_NAME = " + account.DisplayName );
		return account;
	}

	private void sendBroadcastUpdateAccount(Context context) {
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
			LocalAccountData mAccount = AccountUtils.includeAccountDB(context);
			// Falls back to this class's provider query only when AccountUtils could not read its
			// store. A successful read that finds no login is passed on as is.
			if (!mAccount.isGetDbData) {
				mAccount = includeAccountDB(context);
			}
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
			// Both branches log out through AccountUtils. Without USED_AM, the provider rows are
			// also disabled, and that step sends the sign-out broadcast. The callback reports only
			// the AccountUtils result.
			if (AccountUtils.USED_AM) {
				mAccount = AccountUtils.setLogOut(context);
			} else {
				mAccount = AccountUtils.setLogOut(context);
				setLogOut(context);
				
			}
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
			LocalAccountData mAccount = AccountUtils.getDisplayName(context);
			if (mAccount.isGetDbData && mAccount.isLogin){
				callback.onDisplayNamePrepared(mAccount.DisplayName);
				// The update broadcast goes out only after a display name has been delivered.
				sendBroadcastUpdateAccount(context);
			} else {
				callback.onError(mAccount.RootCause);
			}
		}
	}

	private String getErrorMsg(String status){
		return ApiStatus.getMessage(status);
	}

	public void asyncSignInWithPhoneNumber(Context context, String PhoneNumber,String hashPassword, ISignInToServerCallBack callback){
		String ClientID = obtainClientID(context);
		// With no client ID, the callback fires right away on the caller's thread with code
		// "ClinetIDIsNull". Otherwise the request runs on the pool.
		if(TextUtils.isEmpty(ClientID)){
			LogUtil.d("ClientID Null ,cause sharedPreferenced is null");
			callback.onResponseLoginStatus(false, "ClinetIDIsNull", context.getResources().getString(R.string.Error_Msg_ClientIDIsNull));
		}else{
			// Password sign-in: token argument is empty, record flag is false.
			mExecutorService.execute(new AsyncSignInWithPhoneNumberRunnable(context, PhoneNumber, hashPassword, "",ClientID, false, callback));
		}
	}

    public void asyncSignInWithAccessToken(Context context, String PhoneNumber,String accessToken, ISignInToServerCallBack callback) {
        String ClientID = obtainClientID(context);
        if(TextUtils.isEmpty(ClientID)){
            LogUtil.d("ClientID Null ,cause sharedPreferenced is null");
            callback.onResponseLoginStatus(false, "ClinetIDIsNull", context.getResources().getString(R.string.Error_Msg_ClientIDIsNull));
        } else {
            // Token sign-in reuses the phone-number runnable. Password argument is empty, record
            // flag is false.
            mExecutorService.execute(new AsyncSignInWithPhoneNumberRunnable(context, PhoneNumber, "", accessToken, ClientID, false, callback));
        }
    }

    public void asyncRecordSignInWithPhoneNumber(Context context, String PhoneNumber,String hashPassword, ISignInToServerCallBack callback){
		String ClientID = obtainClientID(context);
		if(TextUtils.isEmpty(ClientID)){
			LogUtil.d("ClientID Null ,cause sharedPreferenced is null");
			callback.onResponseLoginStatus(false, "ClinetIDIsNull", context.getResources().getString(R.string.Error_Msg_ClientIDIsNull));
		}else{
			// Same as password sign-in, but with the record flag set to true.
			mExecutorService.execute(new AsyncSignInWithPhoneNumberRunnable(context, PhoneNumber, hashPassword, "",ClientID, true, callback));
		}
	}

	/**
	 * Every key read with getString except Device2AccountUUID must be present. If one is missing,
	 * the outer catch drops the whole save and reports nothing to the caller.
	 */
	private void saveSignInWithPhoneNumberData(Context context, String password, JSONObject jsonObjData){
		try{
			AccountDB accountDB = new AccountDB();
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

			// Device2AccountUUID is optional and read only when transviprights() is true. A
			// missing key or empty value leaves the field unset and does not stop the save.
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
			// With USED_AM, only AccountUtils stores the data. Otherwise FxcLogin writes it first
			// and AccountUtils then writes it too.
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

}
