/*
 * Defines the status strings the account service can return and turns them into user-facing
 * Chinese text. The String constants give each status a named code, and the nested ReturnStatusMsg
 * enum pairs every one of them apart from Ok and Success with a numeric index and a message.
 * getMessage finds a message by matching a status string against the enum entries while ignoring
 * case, and getSSOMessage builds a "message,error_code" string from a JSON response body. Neither
 * method keeps state, so both can be called from anywhere in any order.
 */
package com.welrirel.fxc.api.login.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the constants can be compared directly with response status strings,
 * while ReturnStatusMsg adds the display text and index.
 */
public class ApiStatus {

    /**
     * 账号已存在
     */
    public static final String AccountExist = "AccountExist";
    /**
     * 账号尚未启用
     */
    public static final String AccountNotActive = "AccountNotActive";
    /**
     * 无效的账号
     */
    public static final String InvalidAccount = "InvalidAccount";
    /**
     * 非法的凭证(过期或超过存取限制)，请重新登录
     */
    public static final String InvaliadToken = "InvaliadToken";
    /**
     * 服务器内部错误
     */
    public static final String InternalError = "InternalError";
    /**
     * 服务包重复绑定
     */
    public static final String PackageBindingDuplicate = "PackageBindingDuplicate";
    /**
     * 账号绑定超过上限
     */
    public static final String PackageBindingLimit = "PackageBindingLimit";
    /**
     * 服务包过期
     */
    public static final String PackageExpired = "PackageExpired";
    /**
     * 服务即将到期
     */
    public static final String PackageExpiring = "PackageExpiring";
    /**
     * 没有结果
     */
    public static final String NoResult = "NoResult";
    /**
     * 支付失败
     */
    public static final String PayFail = "PayFail";
    /**
     * 凭证过期
     */
    public static final String TokenExpired = "TokenExpired";
    /**
     * 无效的设备
     */
    public static final String InvalidDevice = "InvalidDevice";
    /**
     * 设备已被别人绑定
     */
    public static final String OtherBindingDevice = "OtherBindingDevice";
    /**
     * 已经领取
     */
    public static final String HaveToReceive = "HaveToReceive";
    /**
     * 无效的激活码
     */
    public static final String InvalidActCode = "InvalidActCode";
    /**
     * 无效的会员包 productCode
     */
    public static final String InvalidVipPackage = "InvalidVipPackage";
    /**
     * 产生订单失败
     */
    public static final String CreateOrderFailure = "CreateOrderFailure";
    /**
     * 已经购买该专辑
     */
    public static final String AlreadyPurchasedCD = "AlreadyPurchasedCD";
    /**
     * 不是指定的设备
     */
    public static final String NotSpecifiedDevice = "NotSpecifiedDevice";
    /**
     * 此激活码已被兑换
     */
    public static final String AlreadyRedeemed = "AlreadyRedeemed";
    /**
     * 免费影片
     */
    public static final String FreeCD = "FreeCD";
    /**
     * VIP 免费影片
     */
    public static final String VIPFreeCD = "VIPFreeCD";
    /**
     * 调用支付失败
     */
    public static final String CallPayFailure = "CallPayFailure";
    /**
     * 订单不存在
     */
    public static final String OrderNotExist = "OrderNotExist";
    /**
     * 此会员包平台不存在
     */
    public static final String NotHaveThisProvider = "NotHaveThisProvider";
    /**
     * 参数错误
     */
    public static final String ParameterError = "ParameterError";
    /**
     * 同步三方订单失败
     */
    public static final String SyncThirdOrderFail = "SyncThirdOrderFail";

    /**
     * 无效的验证码票据
     */
    public static final String InvalidImgSecretCode = "InvalidImgSecretCode";

    /**
     * 验证码错误
     */
    public static final String ImgCodeError = "ImgCodeError";

    /**
     * 调退款失败
     */
    public static final String CallRefundFailure = "CallRefundFailure";
    /**
     * 账号验证失败
     */
    public static final String AccountVerifyFail = "AccountVerifyFail";

    /**
     * 生成凭证失败
     */
    public static final String IssueTokenFail = "IssueTokenFail";
    /**
     * 凭证不合法
     */
    public static final String TokenInvalidate = "TokenInvalidate";

    /**
     * 手机号格式不正确
     */
    public static final String PhoneNumberFormatError = "PhoneNumberFormatError";

    /**
     * 账号已启用
     */
    public static final String AccountHasActived = "AccountHasActived";
    /**
     * 装置已经被绑定过
     */
    public static final String DeviceAccountBound = "DeviceAccountBound";
    /**
     * 装置与账号绑定失败
     */
    public static final String DeviceAccountBindFail = "DeviceAccountBindFail";

    /**
     * 发送认证信失败
     */
    public static final String SendVerificationMailFail = "SendVerificationMailFail";
    /**
     * 发送信件失败
     */
    public static final String SendMailFail = "SendMailFail";

    /**
     * 没有可用的服务包
     */
    public static final String NoPackageAvailable = "NoPackageAvailable";

    /**
     * 外部绑定错误
     */
    public static final String ExternalServiceBindingFail = "ExternalServiceBindingFail";

    /**
     * 第三方的凭证无效
     */
    public static final String SnsTokenError = "SnsTokenError";

    /**
     * 登入类型无效
     */
    public static final String LoginTypeError = "LoginTypeError";

    /**
     * Unlike its neighbours this is an int, not a status string, and ReturnStatusMsg has no
     * matching entry.
     */
    public static final int ObtainSuccess = 1;

    /**
     * 传送短信失败
     */
    public static final String SendSMSFail = "SendSMSFail";

    /**
     * 装置不再允许的清单内
     */
    public static final String DeviceNotInAllowList = "DeviceNotInAllowList";

    /**
     * 短信验证失败
     */
    public static final String SMSVerifyFail = "SMSVerifyFail";

    /**
     * 登录失败
     */
    public static final String LoginFailure = "LoginFailure";

    /**
     * 账号不存在
     */
    public static final String AccountNotExist = "AccountNotExist";
    /**
     * 旧密码错误
     */
    public static final String OldPwdError = "OldPwdError";
    /**
     * 邮箱账号已存在
     */
    public static final String EmailExists = "EmailExists";
    /**
     * 邮箱账号不存在
     */
    public static final String EmailNotExists = "EmailNotExists";
    /**
     * 新密码和旧密码相同
     */
    public static final String PasswordNotChange = "PasswordNotChange";
    /**
     * Ok
     */
    public static final String Ok = "Ok";
    /**
     * Success
     */
    public static final String Success = "Success";

    /**
     * Each entry carries the status text, an index and the message to show. Each index equals the
     * entry's ordinal plus one, running from 1 to 53 without gaps, so PackageExpiring holds 44
     * because of where it sits in the enum, not where its String constant sits above. Nothing in
     * this class looks entries up by index.
     */
    public enum ReturnStatusMsg {
        STATUS_AccountExist("AccountExist", 1, "账号已存在"),
        STATUS_AccountNotActive("AccountNotActive", 2, "账号尚未启用"),
        STATUS_InvalidAccount("InvalidAccount", 3, "无效的账号"),
        STATUS_InvaliadToken("InvaliadToken", 4, "非法的凭证(过期或超过存取限制)，请重新登录"),
        STATUS_InternalError("InternalError", 5, "服务器内部错误"),
        STATUS_PackageBindingDuplicate("PackageBindingDuplicate", 6, "服务包重复绑定"), STATUS_PackageBindingLimit("PackageBindingLimit", 7, "账号绑定超过上限"),
        STATUS_PackageExpired("PackageExpired", 8, "服务包过期"), STATUS_NoResult("NoResult", 9, "没有结果"), STATUS_PayFail("PayFail", 10, "支付失败"),
        STATUS_TokenExpired("TokenExpired", 11, "凭证过期"), STATUS_InvalidDevice("InvalidDevice", 12, "无效的设备"),
        STATUS_OtherBindingDevice("OtherBindingDevice", 13, "设备已被别人绑定"),
        STATUS_HaveToReceive("HaveToReceive", 14, "已经领取"), STATUS_InvalidActCode("InvalidActCode", 15, "无效的激活码"),
        STATUS_InvalidVipPackage("InvalidVipPackage", 16, "无效的会员包"),
        STATUS_CreateOrderFailure("CreateOrderFailure", 17, "产生订单失败"), STATUS_AlreadyPurchasedCD("AlreadyPurchasedCD", 18, "已经购买该专辑"),
        STATUS_NotSpecifiedDevice("NotSpecifiedDevice", 19, "不是指定的设备"), STATUS_AlreadyRedeemed("AlreadyRedeemed", 20, "此激活码已被兑换"),
        STATUS_FreeCD("FreeCD", 21, "免费影片"), STATUS_VIPFreeCD("VIPFreeCD", 22, "VIP 免费影片"),
        STATUS_CallPayFailure("CallPayFailure", 23, "调用支付失败"), STATUS_OrderNotExist("OrderNotExist", 24, "订单不存在"),
        STATUS_NotHaveThisProvider("NotHaveThisProvider", 25, "此会员包平台不存在"), STATUS_ParameterError("ParameterError", 26, "参数错误"),
        STATUS_SyncThirdOrderFail("SyncThirdOrderFail", 27, "同步三方订单失败"), STATUS_InvalidImgSecretCode("InvalidImgSecretCode", 28, "无效的验证码票据"),
        STATUS_ImgCodeError("ImgCodeError", 29, "验证码错误"), STATUS_CallRefundFailure("CallRefundFailure", 30, "调退款失败"),
        STATUS_AccountVerifyFail("AccountVerifyFail", 31, "账号验证失败"), STATUS_IssueTokenFail("IssueTokenFail", 32, "生成凭证失败"),
        STATUS_TokenInvalidate("TokenInvalidate", 33, "凭证不合法"),
        STATUS_PhoneNumberFormatError("PhoneNumberFormatError", 34, "手机号格式不正确"), STATUS_AccountHasActived("AccountHasActived", 35, "账号已启用"),
        STATUS_DeviceAccountBound("DeviceAccountBound", 36, "装置已经被绑定过"), STATUS_DeviceAccountBindFail("DeviceAccountBindFail", 37, "装置与账号绑定失败"),
        STATUS_SendVerificationMailFail("SendVerificationMailFail", 38, "发送认证信失败"), STATUS_SendMailFail("SendMailFail", 39, "发送信件失败"),
        STATUS_NoPackageAvailable("NoPackageAvailable", 40, "没有可用的服务包"), STATUS_ExternalServiceBindingFail("ExternalServiceBindingFail", 41, "外部绑定错误"),
        STATUS_SnsTokenError("SnsTokenError", 42, "第三方的凭证无效"), STATUS_LoginTypeError("LoginTypeError", 43, "登入类型无效"),
        STATUS_PackageExpiring("PackageExpiring", 44, "服务即将到期"), STATUS_SendSMSFail("SendSMSFail", 45, "传送短信失败"),
        STATUS_DeviceNotInAllowList("DeviceNotInAllowList", 46, "装置不再允许的清单内"), STATUS_SMSVerifyFail("SMSVerifyFail", 47, "短信验证失败"),
        STATUS_LoginFailure("LoginFailure", 48, "登录失败"),
        /**
         * The message on this entry differs from the comment on the AccountNotExist constant;
         * getMessage returns the enum text, so that is what callers get.
         */
        STATUS_AccountNotExist("AccountNotExist", 49, "手机号未注册"),
        STATUS_OldPwdError("OldPwdError", 50, "旧密码错误"),
        STATUS_EmailExists("EmailExists", 51, "邮箱账号已存在"),
        STATUS_EmailNotExists("EmailNotExists", 52, "邮箱账号不存在"),
        STATUS_PasswordNotChange("PasswordNotChange", 53, "新密码和旧密码相同");

        /**
         * Public fields read directly by getMessage (Message) and through getStatus and getIndex;
         * within this file only the constructor writes them.
         */
        public int index = 0;
        public String Status = null;
        public String Message = null;

        /**
         * Arguments come in the order status, index, message, matching each entry's literal above.
         */
        private ReturnStatusMsg(String sStatus, int iIndex, String sMsg) {
            this.Status = sStatus;
            this.Message = sMsg;
            this.index = iIndex;

        }

        public String getStatus() {
            return Status;
        }

        public int getIndex() { return index;}
    }

    /**
     * Scans the entries in declaration order and returns the Message of the first whose status
     * equals msg ignoring case, so "tokenexpired" yields 凭证过期. The statuses are unique, so at most
     * one entry can match. A code with no entry, such as Ok, Success or an unknown string, gives
     * "" instead of null, and a null msg throws NullPointerException because equalsIgnoreCase is
     * called on it.
     */
    public static String getMessage(String msg) {
        // An enum's values() returns a new copy of the array on each call, so each lookup
        // allocates a 53-element array.
        final ReturnStatusMsg[] allStatusMsg = ReturnStatusMsg.values();
        for (ReturnStatusMsg s : allStatusMsg) {
            if (msg.equalsIgnoreCase(s.getStatus())) {
                return s.Message;
            }
        }
        return "";
    }

    /**
     * Expects a JSON object with a Status field and a Data object holding error_code and message,
     * and returns "message,error_code"; for example Data {"error_code":"E01","message":"denied"}
     * gives "denied,E01". Malformed JSON, a missing Data object, or a missing key ends in the
     * catch block and yields "", and so does an empty value for either key.
     */
    public static String getSSOMessage(String result){

        String Msg = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            // fails on a response without a "Status" field
            jsonObject.getString("Status");
            JSONObject DataObj = jsonObject.getJSONObject("Data");
            // Android's getString turns a non-string value into text, so a numeric error_code such
            // as 401 becomes "401".
            String error_code = DataObj.getString("error_code");
            String message = DataObj.getString("message");
            // Both parts must be non-empty; if either is empty Msg stays "" and no half-filled
            // string such as ",E01" is built.
            if(!TextUtils.isEmpty(error_code) && !TextUtils.isEmpty(message)){
                Msg = message + "," + error_code;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Msg is assigned only as the last step of the try block, so when any exception lands
            // here it is still "".
            return Msg;
        }
        return Msg;
    }

}
