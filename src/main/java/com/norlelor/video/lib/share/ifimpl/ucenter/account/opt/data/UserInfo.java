package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.data;

/**
 * The login state shared with other apps through the user info file: logged in and VIP as 1/0,
 * the auth cookie (or the logged-out mark), and when it was written.
 */
public class UserInfo {
    private int isLogin;
    private int isVip;
    private String cookie;
    private long time;

    public UserInfo() {
    }

    public UserInfo(int isLogin, int isVip) {
        this.isLogin = isLogin;
        this.isVip = isVip;
        this.time = System.currentTimeMillis();
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
