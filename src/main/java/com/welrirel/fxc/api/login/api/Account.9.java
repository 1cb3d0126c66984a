package com.welrirel.fxc.api.login.api;
import android.content.Context;
import android.text.TextUtils;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.welrirel.fxc.api.login.FxcLogin;
import com.welrirel.fxc.api.login.R;
import com.welrirel.fxc.api.login.api.callback.IAccessTokenCallBack;
import com.welrirel.fxc.api.login.api.callback.ICreateWithPhoneNumberCallBack;
import com.welrirel.fxc.api.login.api.callback.IDisplayNameCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetClientIDCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetLocalAccountDataCallBack;
import com.welrirel.fxc.api.login.api.callback.ILocalLogOutCallBack;
import com.welrirel.fxc.api.login.api.callback.ILoginStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.ISignInToServerCallBack;
import com.welrirel.fxc.api.login.gson.getloginstatus_v2.AccountRight;
import com.welrirel.fxc.api.login.gson.getloginstatus_v2.DeviceRight;
import com.welrirel.fxc.api.login.gson.getloginstatus_v2.GetLoginStatusV2;
import com.welrirel.fxc.api.login.userdata.AccountUtils;
import com.welrirel.fxc.api.login.util.ShaUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each inner Runnable does its work synchronously inside run() and reports the result only through
 * the callback it was given. Nothing is returned to the caller.
 */
public class Account{

    public enum ErrorCause {
        AccountNotLogin,
        ParserToDatabaseFail,
        ValueIsEmpty
    }

    // Asynchronous Calling:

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
            // The name is delivered only when the data was read and the account is logged in. The
            // update broadcast is sent after the callback returns.
            if (mAccount.isGetDbData && mAccount.isLogin) {
                callback.onDisplayNamePrepared(mAccount.DisplayName);
                sendBroadcastUpdateAccount(context);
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
            LocalAccountData mAccount = getAccessToken(this.context);
            if (mAccount.isGetDbData && mAccount.isLogin) {
                this.callback.onAccessTokenPrepared(mAccount.AccessToken);
            } else {
                this.callback.onError(mAccount.RootCause);
            }
        }
    }

    private class AsyncLocalLoginOutRunnable implements Runnable {
        ILocalLogOutCallBack callback;
        Context context;
        public AsyncLocalLoginOutRunnable(Context context, ILocalLogOutCallBack callBack) {
            this.callback = callBack;
            this.context = context;
        }

        @Override
        public void run() {
            LocalAccountData mAccount;
            // AccountUtils.setLogOut runs in both branches. When USED_AM is false, the class's own
            // setLogOut also runs after it. The status reported comes only from the AccountUtils
            // result.
            if(AccountUtils.USED_AM) {
                mAccount = AccountUtils.setLogOut(context);
            } else {
                mAccount = AccountUtils.setLogOut(context);
                setLogOut(context);
            }
            // isLogout is passed on whenever the stored data could be read, whether it is true or
            // false. onError fires only when the read itself failed.
            if (mAccount.isGetDbData) {
                this.callback.onLocalLogOutStatus(mAccount.isLogout);
            } else {
                this.callback.onError(mAccount.RootCause);
            }
        }
    }

    private class AsyncGetLocalAccountDataRunnable implements Runnable {
        IGetLocalAccountDataCallBack callback;
        Context context;
        public AsyncGetLocalAccountDataRunnable(Context context, IGetLocalAccountDataCallBack callBack) {
            this.callback = callBack;
            this.context = context;
        }

        @Override
        public void run() {
            LocalAccountData mAccount = AccountUtils.includeAccountDB(this.context);
            if(!mAccount.isGetDbData) {
                // This is a fallback for when AccountUtils could not read the data. The second
                // result fully replaces the first, so its RootCause is the one onError receives.
                mAccount = includeAccountDB(this.context);
            }
            if (mAccount.isGetDbData && mAccount.isLogin) {
                this.callback.onAccountDataPrepared(mAccount.accountDB);
            } else {
                this.callback.onError(mAccount.RootCause);
            }
        }
    }

    private class AsyncLoginStatusRunnable implements Runnable {
        ILoginStatusCallBack callback;
        Context context;
        public AsyncLoginStatusRunnable(Context context, ILoginStatusCallBack callBack) {
            this.callback = callBack;
            this.context = context;
        }

        @Override
        public void run() {
            // Here, not being logged in is a normal answer: onLoginStatus(false) is sent whenever
            // the read succeeded.
            LocalAccountData mAccount = AccountUtils.isLogin(this.context);
            if (mAccount.isGetDbData) {
                this.callback.onLoginStatus(mAccount.isLogin);
            } else {
                this.callback.onError(mAccount.RootCause);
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
            // ClientID stays "" on every failure path, so the callback always gets a non-null ID.
            // A non-empty ID means success.
            String ClientID = "";
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            String result = mAccountApi.getClientID();
            try {
                JSONObject jsonObject = new JSONObject(result);
                String Code = jsonObject.getString("CODE");
                String Status = jsonObject.getString("Status");
                // getString throws if any of these keys is missing. For example, a success reply
                // without "Message" ends in the JSON-error branch, and ClientID is still "".
                String Message = jsonObject.getString("Message");
                // Success needs CODE exactly "1" and Status "Success" in any case. Only then is
                // the ID stored in shared preferences under "ClientID".
                if(Code.equals("1") && Status.equalsIgnoreCase("Success")) {
                    JSONObject ReturnObject = jsonObject.getJSONObject("ReturnObject");
                    ClientID = ReturnObject.getString("ClientID");
                    Msg = Message;
                    SharedPreferenceUtil.getInstance(context).saveSharedPreference("ClientID", ClientID);
                } else {
                    ClientID = "";
                    Msg = Message;
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A result that is not JSON is matched against the FxcAccountAPI marker strings to
                // choose a localized message. Any other unparsable text gets the generic JSON
                // message.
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
                // Registration succeeds only when Status equals "Ok" in any case. The message is
                // then the empty string.
                if(status.equalsIgnoreCase("Ok")) {
                    callback.onRegisterUserResponse(true, "");
                }else if (FxcAccountAPI.usedSSO()) {
                    // When SSO is used, a message taken from the full response is preferred. If it
                    // is empty, the message mapped from Status is used instead.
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
            // A null or empty token selects password sign-in. Otherwise token sign-in is used, but
            // the password field is still handed to the save step on success.
            if(TextUtils.isEmpty(accesstoken)){
                // hash the plain password before sending it
                if(!encryption){
                    // encryption must be non-null, because it is unboxed here. true means the
                    // caller already hashed the password. The hash overwrites the field, so the
                    // hashed form is what gets saved below.
                    password  = ShaUtil.encrypt256(password);
                }
                result = mAccountApi.SignInWithPhoneNumber(account, password, ClientID, true);

            }else{
                result = mAccountApi.SignInWithAccessToken(account, accesstoken,ClientID);
            }

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                // The data is saved before Data.AccessToken is read. A reply without it is
                // therefore stored and then reported through the generic JSON-error message.
                if(status.equalsIgnoreCase("Ok")) {
                    //set db data
                    saveSignInWithPhoneNumberData(context, password, jsonObject);

                    JSONObject ReturnObject = jsonObject.getJSONObject("Data");
                    String AccessToken = ReturnObject.getString("AccessToken");
                    callback.onResponseLoginStatus(true, status, AccessToken);
                }else if (status.equalsIgnoreCase("InternalError")){
                    // InternalError replies use a local message and do not read Data.
                    callback.onResponseLoginStatus(false, status, context.getResources().getString(R.string.Error_Msg_InternalError));
                } else {
                    // Every other status must carry Data.Msg. Without it, the generic JSON-error
                    // message is reported.
                    JSONObject ReturnObject = jsonObject.getJSONObject("Data");
                    String sMsg = ReturnObject.getString("Msg");
                    callback.onResponseLoginStatus(false, status, sMsg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    // The status argument carries the marker string itself, so callers can tell
                    // network failures apart from server statuses.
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
            String result = mAccountApi.GetLoginStatus_v2(ClientID, AccessToken);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                String LoginStatus;
                // This API signals success with "Success", unlike the "Ok" used by sign-in and
                // registration.
                if(status.equalsIgnoreCase("Success")){

                    JSONObject ReturnObject = jsonObject.getJSONObject("ReturnObject");
                    LoginStatus = ReturnObject.getString("LoginStatus");
                    // Only LoginStatus "Login" stores data. Any other value is reported as a
                    // failure, with the message mapped from a status that is "Success".
                    if(ReturnObject.getString("LoginStatus").equalsIgnoreCase("Login")) {
                        // AccountUtils stores the response in both branches. Without USED_AM, the
                        // FxcLogin database is also updated.
                        if(AccountUtils.USED_AM){
                            AccountUtils.saveGetLoginStatusV2Data(context,result);
                        }else{
                            AccountUtils.saveGetLoginStatusV2Data(context,result);
                            saveGetLoginStatusV2Data(result);
                        }
                        // The update broadcast is sent only when the caller supplied an access
                        // token.
                        if(!TextUtils.isEmpty(AccessToken)){
                            sendUpdateAccountBroadcast(context);
                        }
                        // On success the third argument is the raw response JSON, not a message.
                        callback.onResponseLoginStatus(true, LoginStatus, result);
                    }else{
                        callback.onResponseLoginStatus(false,LoginStatus, ApiStatus.getMessage(status));
                    }

                }else {
                    String sMsg = jsonObject.getString("Message");
                    // CODE "-2" is turned into the fixed status "TokenExpired" when Message is
                    // "TokenExpired", and into "LoginFailure" otherwise. Other codes pass Status
                    // through unchanged.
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
         * Parse and save errors are only printed, so run() still reports success when saving
         * fails.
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
         * This copies ReturnObject into accountDB. The account number fills AccountNumber, Account
         * and PhoneNumber. Both VIP statuses start at "0", and only the first right with
         * PackageType 1 replaces them.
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
            accountDB.setAccount(mGetLoginStatus.getReturnObject().getAccountNumber());
            accountDB.setPhoneNumber(mGetLoginStatus.getReturnObject().getAccountNumber());
            accountDB.setVIPAccountStatus("0");
            accountDB.setVIPDeviceStatus("0");

            if(mGetLoginStatus.getReturnObject().getUserRightsList()==null){
                LogUtil.d("getUserRightsList null");
            }else{
                if(mGetLoginStatus.getReturnObject().getUserRightsList().getDeviceRights()!=null){
                    for(int i=0; i< mGetLoginStatus.getReturnObject().getUserRightsList().getDeviceRights().size(); i++){
                        DeviceRight mDeviceRight = mGetLoginStatus.getReturnObject().getUserRightsList().getDeviceRights().get(i);
                        if(mDeviceRight.getPackageType()==1){
                            // A null device VIP status is kept as "0".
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
                        if(mAccountRight.getPackageType()==1){
                            accountDB.setVIPAccountStatus(mAccountRight.getVIPStatus().toString());
                            accountDB.setVIPAccountStart(mAccountRight.getVIPStartTime().toString());
                            accountDB.setVIPAccountExpire(mAccountRight.getVIPExpireTime().toString());
                            break;
                        }
                    }
                }
            }

            // UID comes from the top level of the response, not from ReturnObject. An empty UID
            // leaves the field untouched.
            if(!TextUtils.isEmpty(mGetLoginStatus.getUID())) {
                accountDB.setUID(mGetLoginStatus.getUID());
            }


            // DeviceToAccountUUID is copied only when transviprights() is true and the value is
            // non-empty. Errors here are only printed, so the record built so far is still
            // returned.
            try {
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
