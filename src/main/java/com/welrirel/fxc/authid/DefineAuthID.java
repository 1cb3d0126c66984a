/*
 * Holds shared string constants for authentication status handling: intent action names for each
 * status, a settings key, two further action strings and fixed user-facing Chinese toast texts.
 * Callers use the action strings to send or match broadcasts, so any change here must match every
 * sender and receiver.
 */
package com.welrirel.fxc.authid;

public class DefineAuthID {

    /**
     * Status actions for an authentication attempt: success, forced retry, timeout, failure and
     * retry.
     */
    public static final String AuthIDStatusSuccess = "com.welrirel.intent.AuthIDStatusSuccess";
    public static final String AuthIDStatusForceRetry = "com.welrirel.intent.AuthIDStatusForceRetry";
    public static final String AuthIDStatusOvertime = "com.welrirel.intent.AuthIDStatusOvertime";
    public static final String AuthIDStatusFail = "com.welrirel.intent.AuthIDStatusFail";
    public static final String AuthIDStatusRetry = "com.welrirel.intent.AuthIDStatusRetry";
    public static final String SETTINGS_AUTHID_LOCK = "com.welrirel.settings.AUTHID_LOCK";
    public static final String StartQuickLauncher = "com.welrirel.fxc.qlkeybroadcast";
    public static final String HiSiRapidDCON = "com.welrirel.rapid.dc.on";

    /**
     * Toast texts for three services: an in-progress and a success text for each, and a failure
     * text only for the first service.
     */
    public static final String authid_error_msg_toast_authenticating_bestv = "正在向BesTV互联网电视认证.请稍候...";
    public static final String authid_error_msg_toast_error_bestv = "BesTV认证失败";
    public static final String authid_error_msg_toast_success_bestv = "BesTV互联网电视认证成功";
    public static final String authid_error_msg_toast_authenticating_cibn = "正在向CIBN互联网电视认证.请稍候...";
    public static final String authid_error_msg_toast_success_cibn = "CIBN互联网电视认证成功";
    public static final String authid_error_msg_toast_authenticating_gitv = "正在向GITV互联网电视认证.请稍候...";
    public static final String authid_error_msg_toast_success_gitv = "GITV互联网电视认证成功";


}
