package com.welrirel.fxc.api.login.api;

import android.content.Context;
import android.text.TextUtils;
import com.welrirel.fxc.api.login.R;
import com.welrirel.fxc.api.login.api.callback.IAsyncActCodeConversionNewCallBack;
import com.welrirel.fxc.api.login.api.callback.IBuyVipCallBack;
import com.welrirel.fxc.api.login.api.callback.IGetPayOrderStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.ISendChangePasswordCallBack;
import com.welrirel.fxc.api.login.api.callback.ISendRegisterAccountCallBack;
import com.welrirel.fxc.api.login.api.callback.IVerifyChangePasswordCallBack;
import com.welrirel.fxc.api.login.api.callback.IVerifyRegisterAccountCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the private Runnable workers that call the account API and report the
 * results to callbacks.
 */
public class Account {

    /**
     * Runs one send-change-password request on whatever thread executes it and reports the outcome
     * through the callback. It is non-static, so it keeps a reference to the enclosing Account,
     * whose getSSLErrorMsg it uses.
     */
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
            // A fresh FxcAccountAPI is built for every run rather than held by the worker.
            FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
            // The returned string is either the JSON body or one of FxcAccountAPI's failure marker
            // strings. It is parsed first, and the markers are only compared once parsing fails.
            String result = mAccountApi.SendChangePassword(phoneNumber);

            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("Status");
                // The status match ignores case, so "OK" and "ok" also count as success. ApiStatus
                // turns any other status into the message passed on.
                if (status.equalsIgnoreCase("Ok")) {
                    JSONObject Data = jsonObject.getJSONObject("Data");
                    // On success the second argument is the SmsToken from Data. On failure the
                    // same argument carries a message, so callers must read it according to the
                    // boolean. A missing Data object or SmsToken throws JSONException and ends as
                    // the generic JSON error, since a JSON body matches no marker.
                    callback.onResponseSendChangePassword(true, Data.getString("SmsToken"));
                } else {
                    callback.onResponseSendChangePassword(false, ApiStatus.getMessage(status));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // This is reached both when the body is not JSON and when valid JSON lacks an
                // expected field. Markers are compared ignoring case, and a body matching none of
                // them gets the generic JSON error text.
                if (result.equalsIgnoreCase(FxcAccountAPI.SocketTimeoutException)) {
                    callback.onResponseSendChangePassword(false, context.getResources().getString(R.string.Error_Msg_SocketTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.ConnectTimeoutException)) {
                    callback.onResponseSendChangePassword(false, context.getResources().getString(R.string.Error_Msg_ConnectTimeoutException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.IOException)) {
                    callback.onResponseSendChangePassword(false, context.getResources().getString(R.string.Error_Msg_IOException));
                } else if (result.equalsIgnoreCase(FxcAccountAPI.SSLHandshakeException)) {
                    // SSL failures take their message from the enclosing Account rather than from
                    // a string resource.
                    callback.onResponseSendChangePassword(false, getSSLErrorMsg( context));
                } else {
                    callback.onResponseSendChangePassword(false, context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                // Any other exception lands here, including an unchecked one thrown by the
                // callback inside the try block. In that case the callback can be invoked a second
                // time, with false, after a success call.
                e.printStackTrace();
                callback.onResponseSendChangePassword(false, context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }
    /**
     * This follows the same flow as the send worker, but on success it hands back the whole raw
     * response body instead of extracting a field.
     */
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
            String result = mAccountApi.VerifyChangePassword(phoneNumber, Captcha,SmsToken);

            try {
                String status = new JSONObject(result).getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    // The caller receives the unparsed JSON text and must read any fields itself.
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

    /**
     * This is the registration counterpart of the change-password send worker. Success yields the
     * SmsToken from Data, and the same marker and catch handling applies.
     */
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

    /**
     * This is the registration counterpart of the verify worker. On success it passes the raw
     * response body.
     */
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
    /**
     * The callback takes an extra code argument, so callers can branch on it without matching
     * localized text. The code is the server Status, the failure marker constant, or the literal
     * "JSONException" or "Exception".
     */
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
            // The access token is fetched inside run(), on the executing thread, not when the
            // worker is constructed.
            LocalAccountData mLocalAccountData = getAccessToken(context);
            String result = mAccountApi.AsyncActCodeConversionNew(mLocalAccountData.AccessToken,ImgSecretCode,ActCode,ImgCode);

            try {
                String status = new JSONObject(result).getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    // On success both the status and the full raw body are passed on.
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
                    // These literal codes are values callers see and may compare against, so
                    // renaming them changes caller behaviour.
                    callback.onResponseAsyncActCodeConversionNew(false, "JSONException", context.getResources().getString(R.string.Error_Msg_JSONException));
                }
            } catch (Exception e) {
                e.printStackTrace();
                callback.onResponseAsyncActCodeConversionNew(false, "Exception", context.getResources().getString(R.string.Error_Msg_Exception));
            }
        }
    }

    /**
     * Like the activation-code worker, this reports a code plus either the raw body or a message.
     * isAuto is a boxed Integer passed to BuyVip as is, so a null is not rejected here.
     */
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
            // The access token is read from the local account data at run time and goes first in
            // the argument list.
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

    /**
     * This shares IGetPayOrderStatusCallBack with the single-order worker. Both report through
     * onResponsePayOrderStatus, with the raw body on success and a message on failure.
     */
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
            // Unlike the single-order worker, this one always fetches and sends the access token.
            // Here the token comes after SourceId, not first as in the BuyVip call.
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

    /**
     * The access token is involved only when ReturnVipRights selects it; see the branch in run().
     */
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
            // This empty initial value is always replaced by one of the two calls below.
            String result="";

            // Only the value "1" selects the token-bearing overload and forwards ReturnVipRights.
            // Null, empty or any other value uses the three-argument call, which sends neither
            // token nor flag. The isEmpty check keeps a null ReturnVipRights from reaching
            // equalsIgnoreCase.
            if(!TextUtils.isEmpty(ReturnVipRights) && ReturnVipRights.equalsIgnoreCase("1")){
                LocalAccountData mLocalAccountData = getAccessToken(context);
                result = mAccountApi.GetPayOrderStatus(PayOrderID,OrderId,SourceId,mLocalAccountData.AccessToken,ReturnVipRights);

            }else{
                result = mAccountApi.GetPayOrderStatus(PayOrderID,OrderId,SourceId);

            }

            try {
                String status = new JSONObject(result).getString("Status");
                if (status.equalsIgnoreCase("Ok")) {
                    // Success passes the unparsed body, as in the list worker, so both workers
                    // give callers the same shape.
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

}
