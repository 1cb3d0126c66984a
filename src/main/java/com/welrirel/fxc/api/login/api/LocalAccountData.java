/*
 * Holds the locally cached login state of one account in public fields, with flags that say
 * whether stored data was reached and whether the user is logged in or out. Each setter stores its
 * values and updates the flags: the value setters mark isLogin and isGetDbData true, setNotLogin
 * and setParserToDbFail clear isLogin, and setParserToDbFail and setValueIsEmpty clear isGetDbData
 * and record a RootCause.
 */
package com.welrirel.fxc.api.login.api;

import android.text.TextUtils;

import java.util.ArrayList;

public class LocalAccountData {

    /**
     * No method resets isLogout, and setLogOutSuccess leaves isLogin as it was, so one flag cannot
     * be read as the inverse of the other.
     */
    public boolean isLogin = false;
    public boolean isLogout = false;
    public boolean isGetDbData = false;

    /**
     * Only the failure methods set RootCause and nothing clears it, so after a later success it
     * still holds the earlier cause.
     */
    public String RootCause = null;
    public String AccountUUID = null;
    public String DeviceuUUID = null;
    public String DisplayName = null;
    public String UID = null;
    public String AccessToken;

    /**
     * Starts as a fresh AccountDB, so getAccountDB returns a non-null object unless setAccountDB
     * was given null.
     */
    public AccountDB accountDB = new AccountDB();

    public LocalAccountData() {

    }

    public String Dev2AccountUUID = null;

    public ArrayList<Account.AccountPassword> JsonArrayAccount = new ArrayList<Account.AccountPassword>();

    public ArrayList<Account.AccountPassword> getJsonArrayAccount() {
        return JsonArrayAccount;
    }

    public void setJsonArrayAccount(ArrayList<Account.AccountPassword> jsonArrayAccount) {
        JsonArrayAccount = jsonArrayAccount;
        isGetDbData = true;
    }

    public String VipAccountExpire = null;
    public String VipDeviceExpire = null;

    public String Phone =null;

    public AccountDB getAccountDB() {
        return accountDB;
    }

    public void setAccountDB(AccountDB accountDB) {
        this.accountDB = accountDB;
        isGetDbData = true;
    }

    public void setNotLogin() {
        isLogin = false;
        isGetDbData = true;
        RootCause = Account.ErrorCause.AccountNotLogin.toString();
    }

    public void setParserToDbFail() {
        isLogin = false;
        isGetDbData = false;
        RootCause = Account.ErrorCause.ParserToDatabaseFail.toString();
    }

    public void setLoginSuccess() {
        isLogin = true;
        isGetDbData = true;
    }

    public void setLogOutSuccess() {
        isLogout = true;
        isGetDbData = true;
    }

    public void setAccountUUID(String account_uuid) {
        isLogin = true;
        isGetDbData = true;
        AccountUUID = account_uuid;
    }


    public void setAccountUUIDandDev2AccountUUID(String account_uuid, String device2account_uuid) {
        isLogin = true;
        isGetDbData = true;
        AccountUUID = account_uuid;
        Dev2AccountUUID = device2account_uuid;
    }

    public void setUID(String uid) {
        isLogin = true;
        isGetDbData = true;
        UID = uid;
    }

    public void setAccessToken(String access_token) {
        isLogin = true;
        isGetDbData = true;
        AccessToken = access_token;
    }

    public void setAccountUUIDandDeviceUUID(String account_uuid, String device_uuid) {
        isLogin = true;
        isGetDbData = true;
        AccountUUID = account_uuid;
        DeviceuUUID = device_uuid;
    }

    public void setVipRights(String VIPACCOUNT_EXPIRE, String VIPDEVICE_EXPIRE) {
        isLogin = true;
        isGetDbData = true;
        VipAccountExpire = VIPACCOUNT_EXPIRE;
        VipDeviceExpire = VIPDEVICE_EXPIRE;
    }

    /**
     * Unlike the other failure methods this one sets isLogin to true; only isGetDbData goes false.
     */
    public void  setValueIsEmpty()
    {
        isLogin = true;
        isGetDbData = false;
        RootCause = Account.ErrorCause.ValueIsEmpty.toString();
    }


    /**
     * Takes the first non-empty argument of the three, so ("", "Bob", "138") sets "Bob"; if all
     * are null or empty, DisplayName keeps its old value, though the flags still change.
     */
    public void setDisplayName(String nickName, String nickName1, String phoneNumber) {
        isLogin = true;
        isGetDbData = true;
        if (!TextUtils.isEmpty(nickName)) {
            DisplayName = nickName;
        } else if (!TextUtils.isEmpty(nickName1)) {
            DisplayName = nickName1;
        } else if (!TextUtils.isEmpty(phoneNumber)) {
            DisplayName = phoneNumber;
        }
    }

    /**
     * UID is overwritten even with null, while Phone takes Account, else AccountNumber, else stays
     * as it was. Inside this method the parameter named Account hides the Account class, so
     * Account.ErrorCause cannot be referred to here.
     */
    public void setSharpUIDandPhone(String uid, String Account, String AccountNumber) {
        isLogin = true;
        isGetDbData = true;
        UID=uid;
        if(!TextUtils.isEmpty(Account))
        {
            Phone=Account;
        }
        else if(!TextUtils.isEmpty(AccountNumber))
        {
            Phone=AccountNumber;
        }
    }
}
