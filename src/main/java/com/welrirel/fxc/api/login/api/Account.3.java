package com.welrirel.fxc.api.login.api;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.SharedPreferenceUtil;
import com.zentaria.lib.util.SystemPropUtil;
import com.welrirel.fxc.api.login.FxcLogin;
import com.welrirel.fxc.api.login.R;
import com.welrirel.fxc.api.login.api.callback.IAccessTokenCallBack;
import com.welrirel.fxc.api.login.api.callback.IBuyVipCallBack;
import com.welrirel.fxc.api.login.api.callback.ICancelRenewalsCallBack;
import com.welrirel.fxc.api.login.api.callback.ICheckAccountExistCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetAccountStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.IIqiyiGiftVipCallBack;
import com.welrirel.fxc.api.login.api.callback.IObtainThirdpartyATCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryProtocolsCallBack;
import com.welrirel.fxc.api.login.api.callback.IRecordAccountsCallBack;
import com.welrirel.fxc.api.login.api.callback.ISignInToServerCallBack;
import com.welrirel.fxc.api.login.userdata.AccountUtils;
import com.welrirel.fxc.api.login.util.ShaUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import org.json.JSONObject;

public class Account
{
    /**
     * Resolved once when the class loads and reused by the static-free queries below.
     */
    private static Uri CONTENT_URI = getAccountDBUrl();
    private ExecutorService mExecutorService;

    /**
     * Plain holder for one remembered login row. SortRecord orders a list of these by
     * LastLoginTime.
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
            // "Success" is reported only when the database read succeeded. Otherwise the RootCause
            // is passed along with whatever array was collected.
            LocalAccountData mAccount = AccountUtils.getRecordAccounts(context);
            if (mAccount.isGetDbData)
            {
                callback.onResponseRecordAccous(true, mAccount.getJsonArrayAccount(), "Success");
            }
            else
            {
                callback.onResponseRecordAccous(false, mAccount.getJsonArrayAccount(), mAccount.RootCause);
            }
        }
    }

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
            if (SharedPreferenceUtil.getInstance(context).readSharedPreference_int("CHECK_VST_TOKEN") == 1)
            {
                callback.onError("vst token is checked");
            }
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
     * Like the other guarded async methods, this does nothing and never calls back when no
     * executor is set.
     */
    public void asyncCancelRenewals(Context context, ICancelRenewalsCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncCancelRenewalsRunnable(context, callBack));
        }
    }

    public void asyncGetVSTAccessToken(Context context, IAccessTokenCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncVSTAccessTokenRunnable(context, callBack));
        }
    }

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

        if (cursor != null && !cursor.isClosed())
        {
            cursor.close();
        }
        return account;
    }
    private String getSSLErrorMsg(Context context)
    {
        // The device-time message replaces the SSL handshake message when the clock reads earlier
        // than 2018/01/01 00:00:00 in the default time zone.
        return DeviceTimeBefore2K18() ? context.getResources().getString(R.string.Error_Msg_DeviceTimeError) : context.getResources().getString(R.string.Error_Msg_SSLHandshakeException);

    }

    private boolean DeviceTimeBefore2K18()
    {
        Calendar mCal = Calendar.getInstance();
        java.util.Date DeviceTime = mCal.getTime();
        java.util.Date date = null;
        try
        {
           date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse("2018/01/01 00:00:00");
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        LogUtil.d("DeviceTime = " + DeviceTime.toString());
        LogUtil.d("date = " + date.toString());
        if (DeviceTime != null &&  date != null )
        {
            return DeviceTime.before(date);
        }
        else
        {
            return false;
        }
    }

    public void asyncObtainThirdpartyAT(Context context, String thirdPartyCode, IObtainThirdpartyATCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncObtainThirdpartyATRunnable(context, thirdPartyCode, callBack));
        }
    }

    public void asyncIqiyiGiftVip(Context context, IIqiyiGiftVipCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncIqiyiGiftVipRunnable(context, callBack));
        }
    }

    private LocalAccountData getAccountUUIDandDev2accountUUID(Context context)
    {
        LocalAccountData account = new LocalAccountData();

        Cursor cursor;
        try
        {
            // Only rows with ENABLE_STATUS = 1 count, and only the first such row is read.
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
            // Treated as empty only when both IDs are blank, so one of them may still be null or
            // empty afterwards.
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

    public void asyncQueryProtocolsBySite(Context context, IQueryProtocolsCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncQueryProtocolsRunnable(context, callBack));
        }
    }

    public void asyncGetAccountStatus(Context context, IGetAccountStatusCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncGetAccountStatusRunnable(context, callBack));
        }
    }

    /**
     * Builds the status JSON handed to account-status callers. If building fails, the empty string
     * is returned instead of partial JSON.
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
     * The "isHasFreeVip" preference gates the server call. 1 or 0 means query again, and -1 means
     * a previous query found no free VIP, so the call is skipped and 0 returned. A non-"Ok" status
     * returns 0 and leaves the preference as it was.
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
                // A failed parse stores 0 rather than -1, so the next call queries again.
                SharedPreferenceUtil.getInstance(context).saveSharedPreference("isHasFreeVip", 0);
            }
        }
        else
        {
            LogUtil.d("dev@test", "no need to check FreeVip");
        }
        return isHasFreeVip;
    }

    /**
     * Runs only when the persist.sys.fxc.sdk property contains "IQIYI", otherwise 0. A cached 1 is
     * always rechecked. Any other cached value is returned unchanged unless vipExpired is non-zero
     * and differs from the stored VipExpired.
     */
    private int checkIqyGoldVip(Context context, Long vipExpired)
    {
        int iqyGoldVip = 0;
        String prop = SystemPropUtil.getprop("persist.sys.fxc.sdk", "");
        if (prop.contains("IQIYI"))
        {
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

        // Dev2AccountUUID is preferred and AccountUUID is the fallback. With both empty no query
        // is made and 0 is returned.
        if (!TextUtils.isEmpty(mLocalAccountData.Dev2AccountUUID))
        {
            iqiyiUUID = mLocalAccountData.Dev2AccountUUID;
            String result = mAccountApi.queryIqiyiGiftVip(iqiyiUUID);
            LogUtil.d("queryIqiyiGiftVip result = " + result);
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("code");
                // The value is unused, but getString throws when "msg" is absent. Such a reply
                // then counts as a parse failure and nothing is cached.
                jsonObject.getString("msg");
                if (status.equalsIgnoreCase("A00000"))
                {
                    isHasFreeIqiyiVip = 1;
                }
                else
                {
                    isHasFreeIqiyiVip = 0;
                }
                // IqyGoldVip and VipExpired are saved together and only after a full parse.
                // checkIqyGoldVip compares against this VipExpired to skip repeat queries.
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

    public void asyncGetRecordAccounts(Context context, IRecordAccountsCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncRecordAccountsRunnable(context, callBack));
        }
    }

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
            // Comparing with "" drops rows with a blank ACCOUNT. In SQL a NULL ACCOUNT also fails
            // this test, so those rows are dropped too.
            cursor = context.getContentResolver().query(CONTENT_URI, RecordsCols, "ACCOUNT != ?", new String[]{""}, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            account.setParserToDbFail();
            return account;
        }
        if (cursor != null && cursor.getCount() != 0)
        {
            ArrayList<AccountPassword> mArray = new ArrayList<>();
            // The cursor starts before the first row, so moveToNext visits every row, including
            // the first.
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
                mResultArray = SortRecord(mArray);
                account.setJsonArrayAccount(mResultArray);
            }
        }
        else
        {
            // No matching rows is reported as a database failure, not as an empty value.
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
        for (int i = list.size() - 1; i > 0; i--)
        {
            for (int j = 0; j < i; j++)
            {
                if (isDateTwoBigger(list.get(j).getLastLoginTime(), list.get(j + 1).getLastLoginTime()))
                {
                    Swap(list, j, j + 1);
                }
            }
        }
        return list;
    }

    /**
     * True only when both strings parse as "yyyy-MM-dd HH:mm:ss" and str2 is strictly later. For
     * example, "2020-01-01 10:00:00" against "2020-01-02 09:00:00" gives true. Equal times or an
     * unparsable side give false.
     */
    public static boolean isDateTwoBigger(String str1, String str2)
    {
        boolean isBigger = false;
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
     * Exchanges two entries in place, and the list size is unchanged.
     */
    private static void Swap(ArrayList<AccountPassword> array, int indexA, int indexB)
    {
        AccountPassword tmp = array.get(indexA);
        array.set(indexA, array.get(indexB));
        array.set(indexB, tmp);
    }

    public void asyncSendLoginMsg(Context context, String phoneNumber, ISignInToServerCallBack callBack)
    {
        // The client ID is checked on the caller's thread. When it is missing, the callback fires
        // synchronously and nothing is queued.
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

    public void asyncCheckAccountExist(Context context, String account, ICheckAccountExistCallBack callBack)
    {
        mExecutorService.execute(new AsyncCheckAccountExistRunnable(context, account, callBack));
    }

    /**
     * Only the SHA-256 form from ShaUtil is stored. When USED_AM is false it is written through
     * FxcLogin as well as AccountUtils. Any failure is swallowed, so callers get no signal.
     */
    public void saveUserPassword(Context context, String password)
    {
        try
        {
            String SHA_password = ShaUtil.encrypt256(password);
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

    public void asyncBuyVip_v2(Context context, String ClientId, String PackageId, String CDId, String CDname, String Provider, String VipUUID, Integer isAuto, String AliUUID, IBuyVipCallBack callBack)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncBuyVipV2CallBackRunnable(context, ClientId, PackageId, CDId, CDname, Provider, VipUUID, isAuto, AliUUID, callBack));
        }
    }

    public void asyncTransAccountsStoredLocation(Context context)
    {
        if (mExecutorService != null)
        {
            mExecutorService.execute(new AsyncTransAccountsStoredLocationRunnable(context));
        }
    }

    /**
     * Returns "" when the query throws or no enabled row exists. It resolves getAccountDBUrl() on
     * each call instead of using the CONTENT_URI cached at class load.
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
}
