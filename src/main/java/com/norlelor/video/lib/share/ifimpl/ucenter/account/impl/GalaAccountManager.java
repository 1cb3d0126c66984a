package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.content.Context;
import android.text.TextUtils;

import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.result.ApiResultData;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;

/**
 * The account as this build knows it (sign-in is a plain stand-in): signed in only while a cookie
 * is set, never VIP; renewing the cookie is refused.
 */
public class GalaAccountManager extends IGalaAccountManager.Wrapper {
    private static final GalaAccountManager sInstance = new GalaAccountManager();
    private volatile String mCookie = "";

    public static GalaAccountManager get() {
        return sInstance;
    }

    public void logOut(Context context) {
        mCookie = "";
    }

    public void updateUserInfo() {
    }

    public void renewCookie(IApiCallback<ApiResultData> callback) {
        if (callback != null) {
            callback.onException(new ApiException(0, "-100", new Exception("sign-in service unavailable")));
        }
    }

    public boolean isLogin(Context context) {
        return !TextUtils.isEmpty(mCookie);
    }

    public String getUID() {
        return "";
    }

    public String getAuthCookie() {
        return mCookie;
    }

    public void setCookie(String cookie) {
        mCookie = cookie == null ? "" : cookie;
    }

    public String getUserName() {
        return "";
    }

    public String getUserPhone() {
        return "";
    }

    public TVUserType getTvUserType() {
        return new TVUserType();
    }

    public boolean isVip() {
        return false;
    }

    public boolean isTennisVip() {
        return false;
    }

    public long getVipTimeStamp() {
        return 0;
    }
}
