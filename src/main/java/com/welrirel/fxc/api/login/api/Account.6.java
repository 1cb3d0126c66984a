package com.welrirel.fxc.api.login.api;

import android.content.Context;
import android.text.TextUtils;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.SharedPreferenceUtil;
import com.welrirel.fxc.api.login.R;
import com.welrirel.fxc.api.login.api.callback.IAccessTokenCallBack;
import com.welrirel.fxc.api.login.api.callback.ICancelRenewalsCallBack;
import com.welrirel.fxc.api.login.api.callback.IChangeAccountCallBack;
import com.welrirel.fxc.api.login.api.callback.IChangePasswordCallBack;
import com.welrirel.fxc.api.login.api.callback.IChangePasswordUseTicketCallBack;
import com.welrirel.fxc.api.login.api.callback.IImgSecretCodeCallBack;
import com.welrirel.fxc.api.login.api.callback.ILogoutCallBack;
import com.welrirel.fxc.api.login.api.callback.ISendChangeAccountCallBack;
import com.welrirel.fxc.api.login.api.callback.IVerifyChangeAccountCallBack;
import com.welrirel.fxc.api.login.userdata.AccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

// Background runnables that call the login server and report the results to their callbacks.
public class Account{
    /***
     * 異步Thread 取得 AccessToken
     */
    private class AsyncVSTAccessTokenRunnable implements Runnable{
        Context context;
        IAccessTokenCallBack callback;
        AsyncVSTAccessTokenRunnable(Context context, IAccessTokenCallBack callback){
            this.context = context;
            this.callback = callback;
        }

        /**
         * Callbacks are invoked directly on whichever thread runs the runnable. None of these
         * runnables posts to the main thread, so UI work inside a callback has to be moved there
         * by the caller.
         */
        @Override
        public void run() {
            if (SharedPreferenceUtil.getInstance(context).readSharedPreference_int("CHECK_VST_TOKEN") == 1){
                callback.onError("vst token is checked");
             }
             //該直接回傳AccessToken字串 或 Error訊息
            LocalAccountData mAccount = getVSTAccessToken(context);
            // onAccessTokenPrepared fires only when a stored record was found and isLogin is set.
            // A missing record and a record that is not logged in both report RootCause through
            // onError.
            if(mAccount.isGetDbData) {
                if (mAccount.isLogin) callback.onAccessTokenPrepared(mAccount.AccessToken);
                else callback.onError(mAccount.RootCause);
            }else{
                //DB無資料
                callback.onError(mAccount.RootCause);
            }
        }
    }
    /**
     * Cancels renewals for the stored account. Unlike the other requests, it reads a numeric
     * "code" and "msg" rather than a "Status" string.
     */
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
            // UID and access token are read from the local account store through AccountUtils, not
            // through getAccessToken as in ChangeAccount and Logout.
            LocalAccountData mAccount = AccountUtils.includeAccountDB(context);
            String result = mAccountApi.CancelRenewals(mAccount.getAccountDB().getUID(), mAccount.getAccountDB().getAccessToken());
            LogUtil.d("CancelRenewals result = " + result);
            // JSONException must stay caught before Exception, because Java rejects a subclass
            // catch placed after its superclass. Anything else thrown inside the try ends in the
            // generic Exception message.
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Both "code" and "msg" must be present. If either is missing, the reply goes to
                // the JSONException branch and is reported with code 0.
                int code = jsonObject.getInt("code");
                String msg = jsonObject.getString("msg");
                // The first argument is true whenever the server answered with a parsed code. Only
                // 200 carries 1 as the second argument. 201, 203, 204 and 207 carry -1, with their
                // code echoed in the third argument. Transport and parse failures below use false,
                // -1 and 0.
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
                // A body that fails to parse is first compared, ignoring case, with
                // FxcAccountAPI's failure marker strings. A timeout, connect failure, I/O failure
                // or SSL handshake failure each gets its own message. Only a body matching none of
                // them is reported as malformed JSON.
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

    /**
     * Changes the password using the data in ChangePasswordDM. The reply is handled the same way
     * as in the other Status-based requests.
     */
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
            String result = mAccountApi.ChangePassword(changePasswordDM);
            try{
                JSONObject json = new JSONObject(result);
                // getString throws JSONException when "Status" is absent. A well-formed reply
                // without that key therefore goes to the parse-failure branch and gets the JSON
                // error message, not a status message.
                String status = json.getString("Status");
                if(status.equalsIgnoreCase("Ok")){
                    // On success the callback gets the raw JSON body as its second argument. On
                    // failure it gets a display message. Callers should parse that argument only
                    // when the first one is true.
                    callback.onResponseChangePassword(true, result);
                }
                else{
                    callback.onResponseChangePassword(false, ApiStatus.getMessage(status));
                }
            }catch(JSONException e){
                e.printStackTrace();
                // Every error message comes from the Context resources. The Context is therefore
                // needed until run() returns, not only when the request is built.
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
                    // An SSL handshake failure gets its text from getSSLErrorMsg rather than a
                    // fixed string resource.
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
            // The current access token from the local store is sent together with the new account
            // and password.
            LocalAccountData mAccount = getAccessToken(context);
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
                // ChangeAccount and Logout also pass a status word to their callbacks. On a parsed
                // reply it is the server Status. On a transport failure it is the matching
                // FxcAccountAPI marker. On a parse failure it is "JSONException", and on any other
                // exception it is "Exception". Callers can branch on it without reading the
                // display message.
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
                    // Even on a transport failure, the marker constant is passed as the status
                    // word. This keeps the second argument non-empty in every branch.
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
            // Phone number, captcha and SMS token are passed to the server as given. No checks on
            // empty or null values are made here.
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
                    // A body that is neither JSON nor a known failure marker ends here with the
                    // JSON error message.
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
            // The phone number is sent as given. No format or emptiness check is made before the
            // request.
            String result = mAccountApi.SendChangeAccount(phoneNumber);
            try{
                JSONObject json = new JSONObject(result);
                String status = json.getString("Status");
                if(status.equalsIgnoreCase("Ok")){
                    // On success the raw JSON body is passed on. A non-Ok Status is translated by
                    // ApiStatus into a display message.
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
            // Logout sends the access token held locally; the reply decides the callback, not any
            // local state change made here.
            LocalAccountData mLocalAccountData = getAccessToken(context);
            String result = mAccountApi.Logout(mLocalAccountData.AccessToken);
            try{
                JSONObject json = new JSONObject(result);
                String status = json.getString("Status");
                // Logout success is the word "Success", compared ignoring case, unlike the "Ok"
                // the other requests check for. Changing this to "Ok" would report every
                // successful logout as a failure.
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

    /**
     * Same flow as AsyncChangePasswordRunnable but through ChangePasswordUseTicket. On a non-Ok
     * reply it may use an SSO-specific message instead of the status message.
     */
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
                    // When SSO is in use, the message is taken from the whole response body first.
                    // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
                    // message for the Status code.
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
                    // A body that is neither JSON nor a known failure marker ends here, with or
                    // without SSO in use.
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
}
