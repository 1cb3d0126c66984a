package com.welrirel.fxc.api.login.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.example.qrcodeapi.QRCodeAPI;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.SharedPreferenceUtil;
import com.welrirel.fxc.api.login.FxcLogin;
import com.welrirel.fxc.api.login.R;
import com.welrirel.fxc.api.login.api.callback.IAsyncActCodeConversionNewCallBack;
import com.welrirel.fxc.api.login.api.callback.IAsyncQueryActCodeStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.IBuyVipCallBack;
import com.welrirel.fxc.api.login.api.callback.ICheckAccountExistCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetClientIDCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetQRcodeImgCallBack;
import com.welrirel.fxc.api.login.api.callback.IKnowledgePurchasabilityCallBack;
import com.welrirel.fxc.api.login.api.callback.ISignInToServerCallBack;
import com.welrirel.fxc.api.login.userdata.AccountUtils;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps the FxcAccountAPI calls. Each Runnable performs one blocking request and reports its
 * result through a callback on the thread that runs it.
 */
public class Account {

    /**
     * Never assigned in this class, so while it stays null the two methods below return without
     * running anything and without ever invoking their callback.
     */
    private ExecutorService mExecutorService = null;

    /**
     * Fetches a client id first, then asks the server for an activation URL for the account and
     * renders it as a QR bitmap. Exactly one callback is made, on whichever thread the client id
     * callback arrives on.
     */
    public void asyncObtainActivationQrCode(final Context context, final String accountname, final IGetQRcodeImgCallBack callBack) {
        asyncGetClientID(context, new IGetClientIDCallBack() {
            @Override
            public void onResponseClientId(String clientId, String msg) {
                // An empty or null client id stops the flow before any URL is built. The caller
                // gets the code "ClinetIDIsNull", spelled as shown, together with the localized
                // failure text and the cause in parentheses.
                if (TextUtils.isEmpty(clientId)) {
                    LogUtil.d("ClientID Null ,cause: " + msg);
                    String mString = context.getResources().getString(R.string.fxc_sharp_error_qrcodecreatefail) + "(" + msg + ")";
                    callBack.onResponseGetQRcodeImg(false, "ClinetIDIsNull", mString, null);
                } else {
                    FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
                    String Url = mAccountApi.getActivationCodeUrl(clientId, accountname);
                    LogUtil.d("Activation QrCode Url: " + Url);
                    // An empty URL is treated as a service failure, and no bitmap is built.
                    if (TextUtils.isEmpty(Url)) {
                        String mString = context.getResources().getString(R.string.fxc_sharp_error_qrcodecreatefail) +
                                "(" + context.getResources().getString(R.string.Error_Msg_ServiceResponseFail) + ")";
                        callBack.onResponseGetQRcodeImg(false, "ServiceResponseFail", mString, null);
                    } else {
                        Bitmap bmp = QRCodeAPI.CreateImage(Url, 450, 450, 255, 220, 220, 220);
                        // On success the third argument is the URL itself, not a message. The
                        // bitmap is non-null only on this path.
                        callBack.onResponseGetQRcodeImg(true, "Success", Url, bmp);
                    }
                }
            }
        });
    }

    /**
     * Runs the activation code conversion on the executor. The callback fires later from that
     * thread.
     */
    public void asyncActCodeConversionNew_v2(Context context,String ActCode, IAsyncActCodeConversionNewCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncActCodeConversionNew_v2Runnable(context, ActCode, callBack));
        }
    }

    /**
     * Queries the activation code state for the given account name on the executor.
     */
    public void asyncQueryActCodeStatus(Context context, String AccountName, IAsyncQueryActCodeStatusCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncQueryActCodeStatusRunnable(context, AccountName, callBack));
        }
    }

    public void asyncGetKnowledgePurchasability(Context context,String vipuuid,IKnowledgePurchasabilityCallBack callBack){
        mExecutorService.execute(new AsyncQueryKnowledgePurchasabilityRunnable(context, vipuuid,callBack));
    }

    /**
     * Converts an activation code for the signed-in account. The callback reports success, the
     * server status, and then either the raw JSON or a readable message.
     */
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
            String ClientID = obtainClientID(context);
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // The conversion call takes its access token and account name from the locally stored
            // account, not from the caller. Only the activation code comes from the caller.
            LocalAccountData mLocalAccountData = AccountUtils.includeAccountDB(context);
            //call api
            String result = mAccountApi.AsyncActCodeConversionNew_v2(
                    mLocalAccountData.getAccountDB().getAccessToken(),
                    ActCode, ClientID,
                    mLocalAccountData.getAccountDB().getAccount());
            LogUtil.d("AsyncActCodeConversionNew result = " + result);
            try {
                // FxcAccountAPI returns either a JSON body or one of its own error marker strings.
                // A marker fails to parse here, so the JSONException branch is where transport
                // failures are told apart from malformed replies.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                // "Ok" is matched case-insensitively. On success the third argument is the raw
                // JSON reply, while on failure it is the message ApiStatus maps from the status.
                if (status.equalsIgnoreCase("Ok")) {
                    callback.onResponseAsyncActCodeConversionNew(true, status, result);
                } else {
                    callback.onResponseAsyncActCodeConversionNew(false, status, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The error markers are compared case-insensitively. Each one maps to its own
                // localized message, and an SSL failure takes its text from getSSLErrorMsg.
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
            String result = accountAPI.AsyncQueryActCodeStatus(AccountName);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    // The status query reports through a method with the conversion's name, using
                    // the same contract: success flag, status, then the raw reply or the mapped
                    // message.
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

    /**
     * Purchases a VIP package with the given identifiers. It follows the same Status and error
     * marker contract as the other runnables.
     */
    private class AsyncBuyVipV2CallBackRunnable implements Runnable {

        Context context;
        IBuyVipCallBack callback;
        String ClientId,PackageId, CDId, CDname, Provider,VipUUID,AliUUID;
        Integer isAuto;

        /**
         * The parameter order differs from the field order: isAuto comes before AliUUID, and
         * ClientId comes first. Callers pass these positionally, so reordering the String
         * parameters would silently swap values.
         */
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
    /**
     * Asks whether knowledge content may be bought for the given VIP uuid. Unlike the others, its
     * failure text comes from the reply's "msg" field rather than from ApiStatus.
     */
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
            String result = mAccountApi.AsyncQueryKnowledgePurchasability(mVipUuid);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Both branches forward the server's "msg" and the raw reply. If "msg" is absent,
                // the JSONException path reports "JSONException", because a JSON reply never
                // equals an error marker.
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

    /**
     * Checks with the server whether an account name is already registered.
     */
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
            String result = mAccountApi.CheckAccountExist(account);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The account counts as existing only when Status is "Ok" and Data.Result equals
                // "true", compared case-insensitively. Every other case passes the server's Result
                // and Msg through with false.
                if(jsonObject.getString("Status").equalsIgnoreCase("Ok")){//check status
                    JSONObject jsonObj_data = jsonObject.getJSONObject("Data");
                    String Result = jsonObj_data.getString("Result");
                    String Msg = jsonObj_data.getString("Msg");
                    if(Result.equalsIgnoreCase("true")){
                        callback.onResponseAccountExist(true,Result,Msg);
                    }else{
                        callback.onResponseAccountExist(false,Result,Msg);
                    }
                }else{
                    // Even a non-Ok reply must carry Data with Result and Msg. Without them, the
                    // caller sees "JSONException" instead of the server's reason.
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

    /**
     * Signs in with a phone number, a captcha and an SMS token. On success the callback's third
     * argument is the new access token rather than the raw reply.
     */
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
            String result = mAccountApi.LoginWithVerificationCode(phoneNumber,Captcha, SmsToken,ClientID);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {//check status
                    // The sign-in data is saved before AccessToken is read. If Data lacks
                    // AccessToken, the data stays saved while the callback still reports
                    // "JSONException".
                    saveSignInWithPhoneNumberData(context, "", jsonObject);
                    String AccessToken = jsonObject.getJSONObject("Data").getString("AccessToken");
                    callback.onResponseLoginStatus(true, status, AccessToken);
                }
                else{
                    // A non-Ok status leaves the stored sign-in data untouched.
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

    /**
     * Copies accounts from the older account DB into AccountManager.
     */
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
            // This is set to "true" on every path, including when nothing was copied. The flag
            // marks the migration as attempted, not as having moved data.
            SharedPreferenceUtil.getInstance(context).saveSharedPreference("TransStoredToAM", "true");
        }
    }

}
