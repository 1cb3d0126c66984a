package com.welrirel.fxc.api.login.api;
import android.content.Context;
import android.text.TextUtils;
import com.zentaria.lib.log.LogUtil;
import com.google.gson.Gson;
import com.welrirel.fxc.api.login.R;
import com.welrirel.fxc.api.login.api.callback.IGetAccountStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.IIqiyiGiftVipCallBack;
import com.welrirel.fxc.api.login.api.callback.IObtainThirdpartyATCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryProtocolsCallBack;
import com.welrirel.fxc.api.login.api.callback.IRecordAccountsCallBack;
import com.welrirel.fxc.api.login.api.callback.ISignInToServerCallBack;
import com.welrirel.fxc.api.login.gson.querydevicerights.QueryDeviceRights;
import com.welrirel.fxc.api.login.userdata.AccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each runnable below reports its result through its callback, on whichever thread calls run().
 */
public class Account {

    /**
     * Plain holder for one stored login entry. The fields are package-visible and can be set
     * without the setters. Strings start null and isLoginFail starts false.
     */
    public static class AccountPassword {
        String Account = null;
        String Password = null;
        String AccessToken = null;
        String LastLoginTime = null;
        boolean isLoginFail = false;

        public String getLastLoginTime() {
            return LastLoginTime;
        }

        public void setLastLoginTime(String lastLoginTime) {
            LastLoginTime = lastLoginTime;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String account) {
            Account = account;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String password) {
            Password = password;
        }

        public String getAccessToken() {
            return AccessToken;
        }

        public void setAccessToken(String accessToken) {
            AccessToken = accessToken;
        }

        public boolean isLoginFail() {
            return isLoginFail;
        }

        public void setLoginFail(boolean loginFail) {
            isLoginFail = loginFail;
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
            int code = 1;
            String status = "Success";

            Long vipExpired = 0L;
            int hasFreeVipRights = 0;
            int hasIqyGoldVip = 0;
            int hasRenewals = 0;
            String displayName = "";
            String account = "";
            String ResultJson = "";

            // If the first read reports no DB data, a second read through this class's
            // includeAccountDB is tried. The result of that second read decides the rest of run.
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
                    // vipExpired must be computed before checkIqyGoldVip, which takes it as an
                    // argument.
                    vipExpired = obtainVipExpired(mAccount);
                    hasFreeVipRights = checkFreeVip(context);
                    hasIqyGoldVip = checkIqyGoldVip(context,vipExpired);
                    hasRenewals = getRenewalStatus(mAccount);
                    // The account number is preferred. The plain account is used only when the
                    // number is empty or null.
                    account = mAccount.getAccountDB().getAccountNumber();
                    if(TextUtils.isEmpty(account))
                    {
                        account = mAccount.getAccountDB().getAccount();
                    }
                    // A display name from this class's getDisplayName is used only when
                    // AccountUtils gives an empty or null one.
                    displayName = AccountUtils.getDisplayName(context).DisplayName;
                    if(TextUtils.isEmpty(displayName))
                    {
                        displayName = getDisplayName(context).DisplayName;
                    }
                }
                else{
                    // A logged-out account still reports code 1, but loginStatus is 0 and status
                    // carries RootCause instead of "Success".
                    loginStatus = 0;
                    status = mAccount.RootCause;
                }

                ResultJson = generateJson(code,status,loginStatus,vipExpired,hasFreeVipRights,hasRenewals,hasIqyGoldVip,displayName,account);
            }
            else{
                // Code 0 means no account data could be read at all. Every flag is 0 and both
                // names are empty.
                ResultJson = generateJson(0,mAccount.RootCause,0,vipExpired,0,0,0,"","");
            }

            LogUtil.d("dev@test","ResultJson = "+ResultJson);
            callback.onAccountStatusPrepared(ResultJson);
        }

        /**
         * Returns the later of the account and device VIP expiry values, or 0 when neither gives
         * one. A source counts only when its status equals "1" (case-insensitive) and its expiry
         * string is non-empty. The expiry string is parsed as a long.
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
                // Both sources are 0 either when their status is not "1" or when their stored
                // expiry is empty or parses to 0.
                return 0L;
            }
            else if(account_times <= device_times)
            {
                // Ties also land here, which gives the same value. With account 1700 and device
                // 1800 the result is 1800. With both at 1800 it is also 1800.
                return device_times;
            }
            else
                return account_times;

        }

        /**
         * Returns 1 when the stored device rights JSON lists any sign rights, and 0 otherwise. A
         * parse failure, a null result from Gson on null or empty input, or any missing level in
         * the chain throws inside the try and yields 0.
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

    private class AsyncRecordAccountsRunnable implements Runnable {
        IRecordAccountsCallBack callback;
        Context context;

        AsyncRecordAccountsRunnable(Context context, IRecordAccountsCallBack callback) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void run() {
            // The JSON array is passed on both paths, so callers get it even when the DB read
            // fails.
            LocalAccountData mAccount = AccountUtils.getRecordAccounts(context);
            if(mAccount.isGetDbData)
            {
                callback.onResponseRecordAccous(true, mAccount.getJsonArrayAccount(), "Success");
            }
            else
            {
                callback.onResponseRecordAccous(false, mAccount.getJsonArrayAccount(), mAccount.RootCause);
            }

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
            // The result is either a JSON body or one of the FxcAccountAPI exception strings. A
            // non-JSON string fails in the JSONObject constructor and is then matched against
            // those strings.
            String result = mAccountApi.SendLoginMsg(phoneNumber, ClientID);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");

                // "Ok" is matched case-insensitively. On success the third argument is the
                // SmsToken. On failure it is the text from ApiStatus.getMessage.
                if (status.equalsIgnoreCase("Ok")) {
                    JSONObject Data = jsonObject.getJSONObject("Data");
                    String SmsToken = Data.getString("SmsToken");

                    callback.onResponseLoginStatus(true, status, SmsToken);
                } else {
                    callback.onResponseLoginStatus(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON body missing "Status", "Data" or "SmsToken" also lands here. It matches
                // none of the exception strings and is reported as "JSONException".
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
            String result = mAccountApi.QueryProtocolsBySite();

            try {
                JSONObject jsonObject = new JSONObject(result);
                String Code = jsonObject.getString("CODE");
                // Message is required even when CODE is "1000". Without it, getString throws and a
                // successful reply is reported as a JSONException.
                String Message = jsonObject.getString("Message");

                // The comparison is exact and case-sensitive. On success the third argument is the
                // whole raw reply, not Message.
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
            // Only AccountUtils.includeAccountDB is consulted here. Unlike the account-status
            // runnable, there is no second read.
            LocalAccountData mAccount = AccountUtils.includeAccountDB(context);

            if(mAccount.isGetDbData) {

                if (mAccount.isLogin) {

                    String result = mAccountApi.ObtainThirdpartyAT(mAccount.getAccountDB().getAccessToken(), thirdPartyCode);

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("code");

                        String msg = jsonObject.getString("msg");

                        // The first argument is true whenever the server reply parsed, even when
                        // code is not 1. A non-1 code comes with an empty result string.
                        if (status == 1) {
                            String resultJson = jsonObject.getString("result");
                            callback.onResponseObtainThirdpartyAT(true, status, msg, resultJson);
                        } else {
                            callback.onResponseObtainThirdpartyAT(true, status, msg, "");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                            // -9 marks local failures here, as opposed to a code returned by the
                            // server.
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
                    // RootCause is passed as the message, and the result string is empty.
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
            // This read supplies the login state plus the AccountUUID and Dev2AccountUUID used
            // below.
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
                            // The value is unused, but a missing "msg" still throws. The reply
                            // then goes down the JSONException path with no fallback to
                            // AccountUUID.
                            jsonObject.getString("msg");

                            // Only "A00000" ends the method at this point. Any other code falls
                            // through to the AccountUUID query below.
                            if (status.equalsIgnoreCase("A00000")) {

                                JSONObject jsonObj_data = jsonObject.getJSONObject("data");

                                // With "A00000", all three gift fields must be present. If any is
                                // missing, the reply is reported as a JSONException even though
                                // the code signals success.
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
                            // Parse and transport failures on the Dev2AccountUUID query return
                            // here and do not retry with AccountUUID.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onResponseIqiyiGiftVip(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
                            return;
                        }
                    }

                    // If AccountUUID is empty at this point, run returns without calling the
                    // callback. That happens when both UUIDs are empty, or when the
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
                                // A code other than "A00000" is still reported with true, and the
                                // server msg is the third argument.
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
                }
                else{
                    // For the logged-out and no-data cases, RootCause is used as both the status
                    // and the message.
                    callback.onResponseIqiyiGiftVip(false, mLocalAccountData.RootCause, mLocalAccountData.RootCause);
                }

            }
            else
            {
                callback.onResponseIqiyiGiftVip(false, mLocalAccountData.RootCause, mLocalAccountData.RootCause);
            }
        }
    }


}
