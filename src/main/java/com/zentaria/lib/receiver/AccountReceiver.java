/*
 * Turns login-status broadcasts into callback calls. onReceive matches one action string and reads
 * the boolean extra login_status. It calls login when that extra is true and logout otherwise.
 */
package com.zentaria.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/***
 * 用户登录状态广播接收器
 */
public class AccountReceiver extends BroadcastReceiver {
    private Context mContext;
    private AccountListenerCallback accountListenerCallback;

    public interface AccountListenerCallback {
        void login();//登录

        void logout();//登出
    }

    public AccountReceiver(Context context, AccountListenerCallback accountListenerCallback) {
        this.mContext = context;
        this.accountListenerCallback = accountListenerCallback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.welrirel.fxc.intent.action.loginstatus")) {
            if (accountListenerCallback != null) {
                // A missing login_status extra defaults to false, so it is reported as a logout,
                // not ignored.
                if (intent.getBooleanExtra("login_status", false)) {
                    accountListenerCallback.login();
                } else {
                    accountListenerCallback.logout();
                }
            }
        }
    }
}
