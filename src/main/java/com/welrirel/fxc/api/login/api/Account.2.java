package com.welrirel.fxc.api.login.api;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import com.example.qrcodeapi.QRCodeAPI;
import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.SharedPreferenceUtil;
import com.google.gson.Gson;
import com.welrirel.fxc.api.login.FxcLogin;
import com.welrirel.fxc.api.login.R;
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
import com.welrirel.fxc.api.login.api.callback.ILoginStatusCallBack;
import com.welrirel.fxc.api.login.api.callback.ILogoutCallBack;
import com.welrirel.fxc.api.login.api.callback.IObtainServiceRightsCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryDeviceRightsCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryPurchaseRecordsCallBack;
import com.welrirel.fxc.api.login.api.callback.IQueryUserInfoCallBack;
import com.welrirel.fxc.api.login.api.callback.ISendChangeAccountCallBack;
import com.welrirel.fxc.api.login.api.callback.ISendChangePasswordCallBack;
import com.welrirel.fxc.api.login.api.callback.ISendRegisterAccountCallBack;
import com.welrirel.fxc.api.login.api.callback.ISignInToServerCallBack;
import com.welrirel.fxc.api.login.api.callback.IVerifyChangeAccountCallBack;
import com.welrirel.fxc.api.login.api.callback.IVerifyChangePasswordCallBack;
import com.welrirel.fxc.api.login.api.callback.IVerifyRegisterAccountCallBack;
import com.welrirel.fxc.api.login.gson.DescribeServiceRights.DescribeServiceRights;
import com.welrirel.fxc.api.login.gson.DescribeServiceRights.Service;
import com.welrirel.fxc.api.login.gson.querydevicerights.QueryDeviceRights;
import com.welrirel.fxc.api.login.gson.querydevicerights.VipRight;
import com.welrirel.fxc.api.login.userdata.AccountUtils;
import java.util.concurrent.ExecutorService;
import org.json.JSONObject;

public class Account {
    private ExecutorService mExecutorService;

    public enum ErrorCause {
        AccountNotLogin,
        ParserToDatabaseFail,
        ValueIsEmpty,
    }

    /**
     * Like the other async methods here, this does nothing and never calls the callback when
     * mExecutorService is null.
     */
    public void asyncGetClientID(final Context context, final IGetClientIDCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetClientIDRunnable(context, callBack));
        }
    }

    /**
     * Reads only the cached "ClientID" preference; no request is made.
     */
    public String obtainClientID(Context context) {
        return SharedPreferenceUtil.getInstance(context).readSharedPreference("ClientID");
    }

    public void asyncRegister(final Context context, final RegisterDM DM, final ICreateWithPhoneNumberCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncCreateWithPhoneNumberRunnable(context, DM, callBack));
        }
    }

    public void asyncGetLoginStatus_v2(final Context context, final String ClientID, final String AccessToken, final ISignInToServerCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetLoginStatusRunnable(context, ClientID, AccessToken, callBack));
        }
    }

    /**
     * Checks the local login state before any network query. When not logged in, the callback gets
     * the enum name AccountNotLogin as both the error code and the message.
     */
    public void asyncHaveFreeVip(final Context context, final IHasFreeVipCallBack callBack) {
        asyncGetLocalLoginStatus(context, new ILoginStatusCallBack() {
            public void onLoginStatus(boolean isLogin) {
                if (isLogin) {
                    mExecutorService.execute(new AsyncHasFreeVipRunnable(context, callBack));
                } else {
                    callBack.onResponseHaveFreeVip(false, ErrorCause.AccountNotLogin.toString(), ErrorCause.AccountNotLogin.toString());
                }
            }

            public void onError(String RootCause) {
                // The login-status error text is passed through unchanged as both code and
                // message.
                callBack.onResponseHaveFreeVip(false, RootCause, RootCause);
            }
        });
    }

    /**
     * True as soon as any service has getOccupied() false. An empty service list gives false, and
     * a response without data or services throws instead of returning.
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
     * Same query with an empty access token.
     */
    public void asyncQueryDeviceRights(final Context context, final IQueryDeviceRightsCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncQueryDeviceRightsRunnable(context, "", callBack));
        }
    }

    public void asyncQueryDeviceRights(final Context context, final String AccessToken, final IQueryDeviceRightsCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncQueryDeviceRightsRunnable(context, AccessToken, callBack));
        }
    }

    /**
     * Both branches write the parsed rights through AccountUtils; only the non-AM branch also
     * writes them to the FxcLogin store. Any exception, such as a missing local account, is
     * printed and swallowed, so the caller gets no failure signal.
     */
    public void saveDeviceRightsToData(Context context, String result) {
        try {
            AccountDB accountDB = new AccountDB();
            accountDB = setJsonDataToAccountDB(accountDB, result);
            if (AccountUtils.USED_AM) {
                LocalAccountData mAccount = AccountUtils.getAccountUUID(context);
                AccountUtils.UpdateDeviceRights(context, mAccount.AccountUUID, result, accountDB);
            } else {
                LocalAccountData mAccount = AccountUtils.getAccountUUID(context);
                AccountUtils.UpdateDeviceRights(context, mAccount.AccountUUID, result, accountDB);
                // The UUID is read again after the AccountUtils update, and that value is what
                // goes to the FxcLogin store.
                mAccount = getAccountUUID(context);
                FxcLogin pFxcLoginAccount = new FxcLogin(context);
                pFxcLoginAccount.UpdateDeviceRights(mAccount.AccountUUID, result, accountDB);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the four VIP fields to "0" and "" first, so a response with no PackageType 1 entry
     * still reports no VIP. If parsing or any getter chain throws, the result is a fresh
     * AccountDB, which drops these defaults and any values already copied.
     */
    private AccountDB setJsonDataToAccountDB(AccountDB accountDB, String result) {
        try {
            accountDB.setVIPAccountStatus("0");
            accountDB.setVIPAccountExpire("");
            accountDB.setVIPDeviceStatus("0");
            accountDB.setVIPDeviceExpire("");
            Gson gson = new Gson();
            QueryDeviceRights deviceRights = gson.fromJson(result, QueryDeviceRights.class);
            // Only the first account right with PackageType 1 is used; the break stops later
            // matches from overwriting its status and expiry.
            if (!deviceRights.getData().getAccountRights().getVipRights().isEmpty()) {
                for (int i = 0; i < deviceRights.getData().getAccountRights().getVipRights().size(); i++) {
                    if (((VipRight) deviceRights.getData().getAccountRights().getVipRights().get(i)).getPackageType().intValue() == 1) {
                        accountDB.setVIPAccountStatus("1");
                        accountDB.setVIPAccountExpire(((VipRight) deviceRights.getData().getAccountRights().getVipRights().get(i)).getExpire().toString());
                        break;
                    }
                }
            }
            // Device rights follow the same first-match rule as account rights, independently of
            // them.
            if (!deviceRights.getData().getDeviceRights().getVipRights().isEmpty()) {
                for (int j = 0; j < deviceRights.getData().getDeviceRights().getVipRights().size(); j++) {
                    if (((VipRight) deviceRights.getData().getDeviceRights().getVipRights().get(j)).getPackageType().intValue() == 1) {
                        accountDB.setVIPDeviceStatus("1");
                        accountDB.setVIPDeviceExpire(((VipRight) deviceRights.getData().getDeviceRights().getVipRights().get(j)).getExpire().toString());
                        break;
                    }
                }
            }
            // UUIDs are copied only when non-empty, so a blank field in the response leaves
            // whatever the new AccountDB already holds.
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
            accountDB = new AccountDB();
        }
        return accountDB;
    }

    public void asyncQueryPurchaseRecords(final Context context, final String start, final String end, final IQueryPurchaseRecordsCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncQueryPurchaseRecordsRunnable(context, start, end, callBack));
        }
    }

    public void asyncQueryUserInfo(final Context context, final IQueryUserInfoCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncQueryUserInfoRunnable(context, callBack));
        }
    }

    public void asyncEditUserInfo(final Context context, final String displayName, final String gender, final String birthday, final IEditUserInfoCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncEditUserInfoRunnable(context, displayName, gender, birthday, callBack));
        }
    }

    public void asyncObtainServiceRights(final Context context, final IObtainServiceRightsCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncObtainServiceRightsCallBackRunnable(context, callBack));
        }
    }

    /**
     * Same query with an empty version and client ID.
     */
    public void asyncGetPurchasability_v2(final Context context, final String type, final IGetPurchasabilityCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetPurchasabilityRunnable(context, type, "", "", callBack));
        }
    }

    public void asyncGetPurchasability_v2(final Context context, final String type, final String version, final String clientID, final IGetPurchasabilityCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetPurchasabilityRunnable(context, type, version, clientID, callBack));
        }
    }

    public void asyncBuyVip(final Context context, final String PackageId, final String CDId, final String CDname, final String Provider, final String VipUUID, final Integer isAuto, final String AliUUID,
                            final IBuyVipCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncBuyVipCallBackRunnable(context, PackageId, CDId, CDname, Provider, VipUUID, isAuto, AliUUID, callBack));
        }
    }

    /**
     * Same query with an empty SourceId.
     */
    public void asyncGetPayOrderStatus(final Context context, final String PayOrderId, final String OrderId, final String ReturnVipRights, final IGetPayOrderStatusCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetPayOrderStatusRunnable(context, PayOrderId, OrderId, ReturnVipRights, "", callBack));
        }
    }

    public void asyncGetPayOrderStatus(final Context context, final String PayOrderId, final String OrderId, final String ReturnVipRights, final String SourceId, final IGetPayOrderStatusCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetPayOrderStatusRunnable(context, PayOrderId, OrderId, ReturnVipRights, SourceId, callBack));
        }
    }

    public void asyncGetPayOrderStatusList(final Context context, final String OrderIdList, final String SourceId, final IGetPayOrderStatusCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncGetPayOrderStatusListRunnable(context, OrderIdList, SourceId, callBack));
        }
    }

    public void asyncActCodeConversionNew(final Context context, final String ImgSecretCode, final String ActCode, final String ImgCode, final IAsyncActCodeConversionNewCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncActCodeConversionNewRunnable(context, ImgSecretCode, ActCode, ImgCode, callBack));
        }
    }

    public void asyncSendRegisterAccount(final Context context, final String phoneNumber, final ISendRegisterAccountCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncSendRegisterAccountRunnable(context, phoneNumber, callBack));
        }
    }

    public void asyncVerifyRegisterAccount(final Context context, final String phoneNumber, final String Captcha, final String SmsToken, final IVerifyRegisterAccountCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncVerifyRegisterAccountRunnable(context, phoneNumber, Captcha, SmsToken, callBack));
        }
    }

    public void asyncSendChangePassword(final Context context, final String phoneNumber, final ISendChangePasswordCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncSendChangePasswordRunnable(context, phoneNumber, callBack));
        }
    }

    public void asyncVerifyChangePassword(final Context context, final String phoneNumber, final String Captcha, final String SmsToken, final IVerifyChangePasswordCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncVerifyChangePasswordRunnable(context, phoneNumber, Captcha, SmsToken, callBack));
        }
    }

    public void asyncChangePasswordUseTicket(final Context context, final ChangePasswordDM mChangePasswordDM, final IChangePasswordUseTicketCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncChangePasswordUseTicketRunnable(context, mChangePasswordDM, callBack));
        }
    }

    public void asyncImgSecretCode(final Context context, final IImgSecretCodeCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncImgSecretCodeRunnable(context, callBack));
        }
    }

    public void asyncLogout(final Context context, final ILogoutCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncLogoutRunnable(context, callBack));
        }
    }

    public void asyncSendChangeAccount(final Context context, final String phoneNumber, final ISendChangeAccountCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncSendChangeAccountRunnable(context, phoneNumber, callBack));
        }
    }

    public void asyncVerifyChangeAccount(final Context context, final String phoneNumber, final String Captcha, final String SmsToken, final IVerifyChangeAccountCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncVerifyChangeAccountRunnable(context, phoneNumber, Captcha, SmsToken, callBack));
        }
    }

    public void asyncChangeAccount(final Context context, final String Account, final String Password, final IChangeAccountCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncChangeAccountRunnable(context, Account, Password, callBack));
        }
    }

    public void asyncChangePassword(final Context context, final ChangePasswordDM changePasswordDM, final IChangePasswordCallBack callBack) {
        if (mExecutorService != null) {
            mExecutorService.execute(new AsyncChangePasswordRunnable(context, changePasswordDM, callBack));
        }
    }

    /**
     * Returns null when the result is not a JSON object or has no "message" key, since getString
     * throws for a missing key.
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
     * Builds the message from the SSO status and error text stored in preferences. Any status
     * other than "200" gives the info prefix plus the stored error text. A stored "200" means that
     * step succeeded, so the generic IOException text is returned instead.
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

    /**
     * Runs only after asyncGetClientID answers, so the QR callback fires on whatever thread
     * delivers the client ID. An empty client ID or an empty login URL both end with success false
     * and a null bitmap.
     */
    public void asyncGetLoginQRcodeImg(final Context context, final IGetQRcodeImgCallBack callBack) {
        asyncGetClientID(context, new IGetClientIDCallBack() {
            public void onResponseClientId(String clientId, String msg) {
                if (TextUtils.isEmpty(clientId)) {
                    LogUtil.d("ClientID Null ,cause: " + msg);
                    String mString = context.getResources().getString(R.string.fxc_sharp_error_qrcodecreatefail) + "(" + msg + ")";
                    // The code string is passed exactly as written; changing its spelling changes
                    // what callers receive.
                    callBack.onResponseGetQRcodeImg(false, "ClinetIDIsNull", mString, null);
                } else {
                    Bitmap bmp = null;
                    FxcAccountAPI mAccountApi = new FxcAccountAPI(context);
                    String Url = mAccountApi.getLoginUrl(clientId);
                    LogUtil.d("QR code Url: " + Url);
                    if (TextUtils.isEmpty(Url)) {
                        String mString = context.getResources().getString(R.string.fxc_sharp_error_qrcodecreatefail) + "(" + context.getResources().getString(R.string.Error_Msg_ServiceResponseFail) + ")";
                        callBack.onResponseGetQRcodeImg(false, "ServiceResponseFail", mString, null);
                    } else {
                        // The image is fixed at 450x450 with alpha 255 and RGB 220,220,220. The
                        // argument order follows the GetQRcodeImg overloads below.
                        bmp = QRCodeAPI.CreateImage(Url, 450, 450, 255, 220, 220, 220);
                        callBack.onResponseGetQRcodeImg(true, "Success", Url, bmp);
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread. A null bitmap is reported as "Fail" with an empty
     * URL instead of the one passed in.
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
     * Same as the coloured overload, with the fixed 220,220,220 colour used by the async QR
     * methods.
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
     * Same flow as asyncGetLoginQRcodeImg, but it encodes the edit-profile URL instead of the
     * login URL.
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
     * Sends two broadcasts in this order: a plain login-success action, then the login-status
     * action with login_status set to true.
     */
    public void sendLoginSuccessBroadcast(Context context) {
        Intent intent = new Intent("com.welrirel.fxc.intent.action.accountLoginSuccess");
        context.sendBroadcast(intent);
        Intent mIntent = new Intent("com.welrirel.fxc.intent.action.loginstatus");
        mIntent.putExtra("login_status", true);
        context.sendBroadcast(mIntent);
    }
}
