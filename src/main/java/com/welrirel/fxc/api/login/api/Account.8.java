package com.welrirel.fxc.api.login.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welrirel.fxc.api.login.FxcLogin;
import com.welrirel.fxc.api.login.R;
import com.welrirel.fxc.api.login.api.callback.IEditUserInfoCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetPurchasabilityCallBack;
import com.welrirel.fxc.api.login.api.callback.IHasFreeVipCallBack;
import com.welrirel.fxc.api.login.api.callback.IObtainServiceRightsCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryDeviceRightsCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryPurchaseRecordsCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryUserInfoCallBack;
import com.welrirel.fxc.api.login.gson.ObtainServiceRights.ObtainServiceRights;
import com.welrirel.fxc.api.login.userdata.AccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each runnable calls one FxcAccountAPI endpoint and reports the outcome through its callback.
 * run() calls the callback directly, so the callback runs on whichever thread runs the runnable. A
 * response counts as success only when its "Status" field equals "Ok", compared
 * case-insensitively.
 */
public class Account {

    /**
     * Checks whether the given type can be purchased. Unlike the other callbacks, this one gets no
     * status argument, only a flag and either the raw JSON or a message.
     */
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
            // A new FxcAccountAPI is built on every run, and the stored access token is read at
            // run time rather than when the runnable is created.
            String result= mAccountApi.GetPurchasability_v2(this.type,mLocalAccountData.AccessToken,version,clientID);
            try {
                JSONObject jObject = new JSONObject(result);
                // getString throws JSONException when "Status" is absent. A JSON body without it
                // therefore lands in the JSONException branch and gets the generic JSON error
                // message.
                String status =jObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    // On success the caller receives the whole raw response and must parse it. On
                    // failure it receives only the text from ApiStatus.getMessage.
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
    /**
     * Claims service rights for the signed-in account. Success needs both a top-level "Ok" and an
     * "Ok" on the first binding package.
     */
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
                    // Only the first binding package is checked. A null or empty list reports
                    // failure even though the top-level status was "Ok", and the message is built
                    // from that "Ok" status.
                    if(mObtainServiceRights.getData().getBindingPackages()!=null && mObtainServiceRights.getData().getBindingPackages().size()!=0) {
                        // If the data object or this package status is missing, the
                        // NullPointerException falls through to the generic Exception branch.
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
                // The second callback argument names the error kind. It is the network error name,
                // or "JSONException" or "Exception", so callers can tell a transport failure from
                // an unreadable body.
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

    /**
     * Sends new display name, gender and birthday to the server, then mirrors the display name
     * into local account storage.
     */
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
                    // The local copy is updated only after the server accepts the edit, and before
                    // the callback, so the callback already sees the new name.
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
         * Only displayname is stored locally; gender and birthday are sent to the server only.
         * Exceptions are swallowed here, so a failed local save still reports success to the
         * callback.
         */
        private void saveUserInfoToData() {
            try {
                LocalAccountData mAccount;
                // Both branches update the AccountUtils copy. When USED_AM is false, the FxcLogin
                // copy is also updated, keyed by the UUID from the outer getAccountUUID.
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

    /**
     * Fetches the user's profile. On success the raw JSON goes to the caller unparsed.
     */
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

    /**
     * Fetches purchase records between start and end. Both are passed to the API as given, without
     * checks on format or order.
     */
    private class AsyncQueryPurchaseRecordsRunnable implements Runnable {
        Context context;
        IQueryPurchaseRecordsCallBack callback;
        String start;
        String end;

        /**
         * start and end are kept as strings and reach the request unchanged.
         */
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

    /**
     * Fetches the device's rights, using either a caller-supplied access token or the stored one.
     */
    private class AsyncQueryDeviceRightsRunnable implements Runnable {
        Context context;
        IQueryDeviceRightsCallBack callback;
        String AccessToken;

        /**
         * AccessToken may be null or empty; run() then substitutes the stored token.
         */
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
                // The stored token is written back into the field, so running this same object
                // again skips the lookup.
                this.AccessToken=mLocalAccountData.AccessToken;
            }
            FxcAccountAPI mAccountApi =new FxcAccountAPI(this.context);

            String result= mAccountApi.QueryDeviceRights(this.AccessToken);
            try {
                JSONObject jObject = new JSONObject(result);
                String status = jObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    // Rights are saved before the callback hears of success. Anything thrown while
                    // saving ends in the generic Exception branch, which reports failure although
                    // the server answered "Ok".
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
    /**
     * Asks the server whether a free VIP offer exists. This does not say whether the user has
     * claimed it.
     */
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
            // This call takes no access token, so it does not depend on a stored login.
            String result= mAccountApi.DescribeServiceRights();
            try {
                JSONObject jObject = new JSONObject(result);
                String status = jObject.getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    // The first callback argument is true whenever the server answered "Ok". The
                    // actual answer is the second argument, the string "true" or "false".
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
}
