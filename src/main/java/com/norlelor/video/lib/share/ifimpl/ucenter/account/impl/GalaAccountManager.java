/*
 * Holds the signed-in account in volatile fields of one shared instance. getAuthCookie reads the
 * sync file once, on first use, to seed the cookie. setCookie and logOut clear the user values
 * whenever the cookie changes. updateUserInfo fills them again from the passport answer, but only
 * while the cookie it sent is still current. renewCookie swaps in a renewed cookie directly and
 * keeps the user values.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.ItemApi;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.tvapi.tv3.result.ApiResultData;
import com.norlelor.tvapi.tv3.result.PassportResult;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.bean.TVUserType;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.AccountSyncOuter;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.data.UserInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.ucenter.IGalaAccountManager;

/**
 * The signed-in account. Its cookie is the one a login sets or, at first use, the one the account
 * sync file (AccountSyncOuter) holds; the user's uid, name, phone and membership come from the
 * passport's user info answer (updateUserInfo) and are kept until logout or another cookie.
 */
public class GalaAccountManager extends IGalaAccountManager.Wrapper {
    private static final GalaAccountManager sInstance = new GalaAccountManager();
    /**
     * null means the sync file has not been read yet; "" means signed out.
     */
    private volatile String mCookie;
    private volatile String mUid = "";
    private volatile String mUserName = "";
    private volatile String mUserPhone = "";
    /**
     * An empty type until user info arrives, so the VIP checks below never meet null.
     */
    private volatile TVUserType mUserType = new TVUserType();

    public static GalaAccountManager get() {
        return sInstance;
    }

    public void logOut(Context context) {
        setCookie("");
    }

    /** Asks the passport for the signed-in user's info and keeps it; nothing is asked signed out. */
    public void updateUserInfo() {
        // The cookie is captured so the answer can be matched against the one current when it
        // arrives.
        final String cookie = getAuthCookie();
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        TVApiConfig config = TVApiConfig.get();
        ITVApi.userInfoApi().callSync(new IApiCallback<PassportResult>() {
            @Override
            public void onSuccess(PassportResult result) {
                // The answer is dropped if the cookie changed meanwhile through a login, logout or
                // renewal, so one user's info never lands on another.
                if (!cookie.equals(mCookie) || result.data == null) {
                    return;
                }
                JSONObject user = result.data.getJSONObject("userinfo");
                if (user != null) {
                    // Missing or empty fields are stored as "" rather than null.
                    mUid = TextUtils.isEmpty(user.getString("uid")) ? "" : user.getString("uid");
                    mUserName = TextUtils.isEmpty(user.getString("nickname")) ? "" : user.getString("nickname");
                    mUserPhone = TextUtils.isEmpty(user.getString("phone")) ? "" : user.getString("phone");
                }
                JSONObject vip = result.data.getJSONObject("vip_info");
                // parseJson wants the vip object under "data", so the object is wrapped; a missing
                // vip_info becomes {"data":{}}, an empty type.
                mUserType = TVUserType.parseJson("{\"data\":" + (vip == null ? "{}" : vip.toJSONString()) + "}");
            }

            @Override
            public void onException(ApiException e) {
            }
        }, config.getAgenttype(), cookie, config.getPassportId(), config.getPlatform());
    }

    /** Renews the cookie at the passport; the renewed one is kept. */
    public void renewCookie(final IApiCallback<ApiResultData> callback) {
        TVApiConfig config = TVApiConfig.get();
        new ItemApi<ApiResultData>(ApiResultData.class, ItemApi.Group.PASSPORT, "renew_cookie").callSync(new IApiCallback<ApiResultData>() {
            @Override
            public void onSuccess(ApiResultData result) {
                // Only a non-empty renewed cookie replaces the old one. It is set directly, not
                // through setCookie, so the user values are kept. The caller's callback gets the
                // result either way.
                String cookie = result.data == null ? null : result.data.getString("authcookie");
                if (!TextUtils.isEmpty(cookie)) {
                    mCookie = cookie;
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onException(ApiException e) {
                if (callback != null) {
                    callback.onException(e);
                }
            }
        }, getAuthCookie(), config.getFingerPrintString(), "", config.getPassportId(), config.getAgenttype(), config.getPlatform());
    }

    public boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getAuthCookie());
    }

    public String getUID() {
        return mUid;
    }

    public String getAuthCookie() {
        if (mCookie == null) {
            UserInfo saved = AccountSyncOuter.getUserInfo();
            // The saved cookie is used only when the file says logged in (1), the cookie is not
            // empty and it is not the logged-out mark. Otherwise "" is stored, and since that is
            // non-null the file is not read again.
            mCookie = saved != null && saved.getIsLogin() == 1 && !TextUtils.isEmpty(saved.getCookie())
                    && !AccountSyncOuter.LOG_OUT.equals(saved.getCookie()) ? saved.getCookie() : "";
        }
        return mCookie;
    }

    /** Another cookie is another user: the kept values go until updateUserInfo asks again. */
    public void setCookie(String cookie) {
        // null is treated as signed out.
        String value = cookie == null ? "" : cookie;
        // Setting the same cookie again keeps the user values; any other value clears them.
        if (!value.equals(mCookie)) {
            mUid = "";
            mUserName = "";
            mUserPhone = "";
            mUserType = new TVUserType();
        }
        mCookie = value;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getUserPhone() {
        return mUserPhone;
    }

    public TVUserType getTvUserType() {
        return mUserType;
    }

    public boolean isVip() {
        // One read of the volatile field, so every check looks at the same type even if
        // updateUserInfo replaces it meanwhile.
        TVUserType type = mUserType;
        return type.isGold() || type.isSilver() || type.isPlatinum() || type.isLitchi() || type.isTaiWanVip();
    }

    public boolean isTennisVip() {
        return mUserType.isTvTennis() || mUserType.isMainTennis();
    }

    public long getVipTimeStamp() {
        return mUserType.getVipDeadLine();
    }
}
