/*
 * String keys and int codes for the login and WeChat-binding web windows, plus a key for a
 * window-dismissed flag.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.web.window;

public class WebWindowConstants {
    //------------------- 登录相关 -----------------------
    public static final String ACTION_LOGIN_WINDOW          = "action_login_window";
    public static final String LOGIN_RESULT_CODE            = "loginResultCode";
    public static final String IS_LOGIN_SUCCESS             = "isLoginSuccess";
    //------------------- 绑定微信相关 ---------------------
    public static final String ACTION_BIND_WECHAT_WINDOW    = "action_bind_wechat_window";
    public static final String IS_BIND_WECHAT_SUCCESS       = "isBindWechatSuccess";
    /**
     * These alias the WebWindow bind constants, so they always match them: default is 0 (window
     * exited) and success is 1.
     */
    public static final int BIND_WECHAT_DEFAULT             = WebWindow.BIND_FINISH_EXIT_WINDOW;
    public static final int BIND_WECHAT_SUCCESS             = WebWindow.BIND_FINISH_SUCCESS;
    //------------------- 其它数据 -----------------------
    public static final String IS_WINDOW_DISMISS            = "isWindowDismiss";
}
