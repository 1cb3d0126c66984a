/*
 * Holds a login-status reply that Gson fills by matching each @SerializedName key to its field, so
 * JSON keys such as "Status" or "Account" must match exactly, including case. Gson reads the
 * fields by reflection, so their placement after the accessors that use them does not matter. A
 * key absent from the JSON leaves its int or long field at 0 and its String field null.
 */
package com.welrirel.launcher3.one.parse.login;

import com.google.gson.annotations.SerializedName;

/**
 * 获取用户的登录状态
 */

public class LoginStatusResponse {
    @SerializedName("Status")
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    @SerializedName("FreeVipRights")
    private int freeVipRights;

    public void setFreeVipRights(int freeVipRights) {
        this.freeVipRights = freeVipRights;
    }

    public int getFreeVipRights() {
        return freeVipRights;
    }

    /**
     * Held as a long rather than an int, so values beyond the int range survive parsing.
     */
    @SerializedName("VipExpired")
    private long vipExpired;

    public void setVipExpired(long vipExpired) {
        this.vipExpired = vipExpired;
    }

    public long getVipExpired() {
        return vipExpired;
    }

    @SerializedName("Renewals")
    private int renewals;

    public void setRenewals(int renewals) {
        this.renewals = renewals;
    }

    public int getRenewals() {
        return renewals;
    }

    @SerializedName("LoginStatus")
    private int loginStatus;

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    @SerializedName("Code")
    private int code;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @SerializedName("IqyGoldVip")
    private int iqyGoldVip;

    public int getIqyGoldVip() {
        return iqyGoldVip;
    }

    public void setIqyGoldVip(int iqyGoldVip) {
        this.iqyGoldVip = iqyGoldVip;
    }

    public String getAccount() {
        return account;
    }

    /**
     * The parameter is named displayName, but its value goes to account; getDisplayName reads a
     * separate field.
     */
    public void setAccount(String displayName) {
        this.account = displayName;
    }

    @SerializedName("DisplayName")
    private String displayName;
    @SerializedName("Account")
    private String account;
}
