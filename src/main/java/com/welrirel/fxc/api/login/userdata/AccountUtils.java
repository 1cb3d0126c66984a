/*
 * Keeps login accounts in the Android AccountManager under one account type and reads them back.
 * Each value is stored as a string in the account's user data, under the KEY_ constants. The
 * ENABLE_STATUS value "1" marks an account as logged in. Writers create or update accounts from a
 * login-status JSON reply, a phone sign-in record, a list of stored records, or single fields such
 * as device rights, display name and password. Readers scan every account of the type and mostly
 * use the first enabled one, wrapping results in LocalAccountData or AccountDM. Most methods catch
 * every exception, print it and return a default or failure state instead of throwing.
 */
package com.welrirel.fxc.api.login.userdata;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zentaria.lib.log.LogUtil;
import com.google.gson.Gson;
import com.welrirel.fxc.api.login.FxcLogin;
import com.welrirel.fxc.api.login.api.AccountDB;
import com.welrirel.fxc.api.login.api.AccountDM;
import com.welrirel.fxc.api.login.api.FxcAccountAPI;
import com.welrirel.fxc.api.login.api.LocalAccountData;
import com.welrirel.fxc.api.login.gson.getloginstatus_v2.AccountRight;
import com.welrirel.fxc.api.login.gson.getloginstatus_v2.DeviceRight;
import com.welrirel.fxc.api.login.gson.getloginstatus_v2.GetLoginStatusV2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AccountUtils {
    /**
     * Account type used for every AccountManager query and every account this class creates, so
     * all lookups below see only these accounts.
     */
    public static final String ACCOUNT_TYPE = "com.welrirel.account";
    /**
     * Token type under which the access token is also saved as an AccountManager auth token when
     * an account is created or updated with a new token.
     */
    public static final String AUTH_TOKEN_TYPE = "com.welrirel.account.authtoken";
    public static boolean USED_AM = false;

    public static final String KEY_UID = "UID";
    public static final String KEY_DISPLAY_NAME = "DISPLAY_NAME";
    public static final String KEY_EMAIL = "EMAIL";
    public static final String KEY_CLIENT_ID = "CLIENT_ID";
    public static final String KEY_ACCOUNT = "ACCOUNT";
    public static final String KEY_PHONE_NUMBER = "PHONE_NUMBER";
    public static final String KEY_ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String KEY_ACCOUNT_TYPE = "ACCOUNT_TYPE";
    public static final String KEY_ACCOUNT_UUID = "ACCOUNT_UUID";
    public static final String KEY_DEVICE_UUID = "DEVICE_UUID";
    public static final String KEY_DEVICE_TYPE = "DEVICE_TYPE";
    public static final String KEY_RESOURCE_TYPE = "RESOURCE_TYPE";
    public static final String KEY_ACCESS_TOKEN_EXPIRE_DATE_TIME = "ACCESS_TOKEN_EXPIRE_DATE_TIME";
    public static final String KEY_LOGIN_DATE_TIME = "LOGIN_DATE_TIME";
    public static final String KEY_ACCOUNT_NUMBER = "ACCOUNT_NUMBER";
    /**
     * LOGIN_STATUS holds the server's reported status copied from the reply; the local logged-in
     * flag is ENABLE_STATUS.
     */
    public static final String KEY_LOGIN_STATUS = "LOGIN_STATUS";
    public static final String KEY_ACCOUNT_NAME = "ACCOUNT_NAME";
    public static final String KEY_LAST_TIME_OF_LOGIN = "LAST_TIME_OF_LOGIN";
    public static final String KEY_NUMBER_OF_LOGIN = "NUMBER_OF_LOGIN";
    /**
     * Holds "1" for a logged-in account; setLogOut writes "0". Every reader below treats only the
     * exact string "1" as logged in.
     */
    public static final String KEY_ENABLE_STATUS = "ENABLE_STATUS";
    public static final String KEY_EXPIRATION = "EXPIRATION";
    public static final String KEY_VIPACCOUNT_STATUS = "VIPACCOUNT_STATUS";
    public static final String KEY_VIPACCOUNT_START = "VIPACCOUNT_START";
    public static final String KEY_VIPACCOUNT_EXPIRE = "VIPACCOUNT_EXPIRE";
    public static final String KEY_VIPDEVICE_STATUS = "VIPDEVICE_STATUS";
    public static final String KEY_VIPDEVICE_START = "VIPDEVICE_START";
    public static final String KEY_VIPDEVICE_EXPIRE = "VIPDEVICE_EXPIRE";
    /**
     * Holds a device-rights string written by UpdateDeviceRights or copied in by setDBToBundle; it
     * is never parsed here.
     */
    public static final String KEY_DEVICERIGHTS = "DEVICERIGHTS";
    public static final String KEY_DEVICE_ETHMAC = "DEVICE_ETHMAC";
    public static final String KEY_DEVICE2ACCOUNTUUID = "DEVICE2ACCOUNTUUID";
    /**
     * Password copy kept in user data so getRecordAccounts can read it back next to the account
     * name.
     */
    public static final String KEY_PASSWORD = "PASSWORD";

    public static final String ARG_ACCOUNT_TYPE = "accountType";
    public static final String ARG_AUTH_TOKEN_TYPE = "authTokenType";
    public static final String ARG_IS_ADDING_NEW_ACCOUNT = "isAddingNewAccount";
    public static final String PARAM_USER_PASSWORD = "password";

    /**
     * Finds an account by name, ignoring case, and returns the first match; null or empty names
     * return null without querying AccountManager. Every create-or-update path uses this lookup.
     */
    public static Account getAccount(Context context, String accountName) {
        if(!TextUtils.isEmpty(accountName)) {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                if (account.name.equalsIgnoreCase(accountName))
                    return account;
            }
            return null;
        }
        return null;
    }

    /**
     * Reports whether at least one account has ENABLE_STATUS "1". Each enabled account calls
     * setLoginSuccess again; the loop does not stop at the first one.
     */
    public static LocalAccountData isLogin(Context context) {
        LocalAccountData mLocalAccountData = new LocalAccountData();
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                String Login = mAccountManager.getUserData(account, AccountUtils.KEY_ENABLE_STATUS);
                if (!TextUtils.isEmpty(Login))
                    if (Login.equals("1")) {
                        mLocalAccountData.setLoginSuccess();
                    }
            }
            // The isLogin flag decides whether setNotLogin runs; with no accounts at all the loop
            // body never runs and this branch decides the result.
            if (!mLocalAccountData.isLogin) {
                mLocalAccountData.setNotLogin();
            }
        } catch (Exception e) {
            // Any AccountManager failure is reported as a parser-to-DB failure, not as "not logged
            // in".
            e.printStackTrace();
            mLocalAccountData.setParserToDbFail();
        }
        return mLocalAccountData;
    }

    /**
     * Clears the logged-in flag on every enabled account by writing "0". Other user data, the
     * password and the auth token stay in place, so the account can be enabled again by a later
     * save.
     */
    public static LocalAccountData setLogOut(Context context) {
        LocalAccountData mLocalAccountData = new LocalAccountData();
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                String Login = mAccountManager.getUserData(account, AccountUtils.KEY_ENABLE_STATUS);
                if (!TextUtils.isEmpty(Login)) {
                    if (Login.equals("1")) {
                        mAccountManager.setUserData(account, AccountUtils.KEY_ENABLE_STATUS, "0");
                    }
                }
            }
            // Success is reported even when there were no accounts or none was enabled.
            mLocalAccountData.setLogOutSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            mLocalAccountData.setParserToDbFail();
        }
        return mLocalAccountData;
    }

    /**
     * Returns the stored ACCESS_TOKEN of an enabled account. The loop has no break, so with two
     * enabled accounts the token of the later one in the array is the one returned.
     */
    public static LocalAccountData getAccessToken(Context context) {
        LocalAccountData mLocalAccountData = new LocalAccountData();
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                String Login = mAccountManager.getUserData(account, AccountUtils.KEY_ENABLE_STATUS);
                if (!TextUtils.isEmpty(Login)) {
                    if (Login.equals("1")) {
                        String AccessToken = mAccountManager.getUserData(account, AccountUtils.KEY_ACCESS_TOKEN);
                        mLocalAccountData.setAccessToken(AccessToken);
                    }
                }
            }
            // An empty result covers three cases: no accounts, no enabled account, or an enabled
            // account whose token was never stored.
            if (TextUtils.isEmpty(mLocalAccountData.AccessToken))
                mLocalAccountData.setValueIsEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            mLocalAccountData.setParserToDbFail();
        }
        return mLocalAccountData;
    }

    /**
     * Parses a login-status JSON reply and saves it into AccountManager. The account is matched by
     * the parsed account field, which holds the account number. A new account is added with a full
     * bundle; a found one is re-enabled and overwritten field by field. Any failure, including
     * malformed JSON, is only printed, and nothing after the failing step is saved.
     */
    public static void saveGetLoginStatusV2Data(Context context, String returnObject) {
        try {
            AccountDB DB = new AccountDB();
            // The mapping also supplies the account name; getAccount then searches under that
            // name.
            DB = setJsonDataToAccountDB(DB, returnObject);
            AccountManager mAccountManager = AccountManager.get(context);
            Account account = getAccount(context, DB.getAccount());
            if (account == null) {
                // Account's constructor rejects an empty name, so a reply without an account
                // number ends in the catch block and nothing is saved.
                Account newAccount = new Account(DB.getAccount(), ACCOUNT_TYPE);
                Bundle bundle = new Bundle();
                // The new account starts enabled, and its last-login time is the local clock at
                // save time, not a value from the reply.
                bundle.putString(KEY_ENABLE_STATUS, "1");
                bundle.putString(KEY_LAST_TIME_OF_LOGIN, getCurrentTimeStamp());
                bundle.putString(KEY_DEVICE_UUID, DB.getDeviceUUID());
                bundle.putString(KEY_ACCOUNT_UUID, DB.getAccountUUID());
                bundle.putString(KEY_EMAIL, DB.getEmail());
                bundle.putString(KEY_ACCESS_TOKEN, DB.getAccessToken());
                bundle.putString(KEY_ACCESS_TOKEN_EXPIRE_DATE_TIME, DB.getAccessTokenExpireDateTime());
                bundle.putString(KEY_LOGIN_DATE_TIME, DB.getLoginDateTime());
                bundle.putString(KEY_LOGIN_STATUS, DB.getLoginStatus());
                bundle.putString(KEY_ACCOUNT_NAME, DB.getAccountName());
                // DISPLAY_NAME and ACCOUNT_NAME both take the reply's account name, so
                // getDisplayName sees the same value in either key.
                bundle.putString(KEY_DISPLAY_NAME, DB.getAccountName());
                bundle.putString(KEY_ACCOUNT_NUMBER, DB.getAccountNumber());

                bundle.putString(KEY_VIPACCOUNT_STATUS, DB.getVIPAccountStatus());
                bundle.putString(KEY_VIPACCOUNT_START, DB.getVIPAccountStart());
                bundle.putString(KEY_VIPACCOUNT_EXPIRE, DB.getVIPAccountExpire());
                bundle.putString(KEY_VIPDEVICE_STATUS, DB.getVIPDeviceStatus());
                bundle.putString(KEY_VIPDEVICE_START, DB.getVIPDeviceStart());
                bundle.putString(KEY_VIPDEVICE_EXPIRE, DB.getVIPDeviceExpire());

                bundle.putString(KEY_ACCOUNT, DB.getAccount());
                bundle.putString(KEY_PHONE_NUMBER, DB.getPhoneNumber());
                // Device type, resource type and account type are fixed constants. They are
                // written only when the account is created; the update branch below leaves them as
                // stored.
                bundle.putString(KEY_DEVICE_TYPE, "TV");
                bundle.putString(KEY_RESOURCE_TYPE, "2");
                bundle.putString(KEY_ACCOUNT_TYPE, "Sharp");
                // UID is written only when present, so an empty UID does not go into the bundle.
                if(!TextUtils.isEmpty(DB.getUID()))
                    bundle.putString(KEY_UID, DB.getUID());

                // The device-to-account UUID is kept only when FxcAccountAPI.transviprights() is
                // true and the value is non-empty.
                if (FxcAccountAPI.transviprights()) {
                    if (!TextUtils.isEmpty(DB.getDeviceToAccountUUID())) {
                        bundle.putString(KEY_DEVICE2ACCOUNTUUID, DB.getDeviceToAccountUUID());
                    }
                }

                // The password passed here comes from the AccountDB built by
                // setJsonDataToAccountDB, which never sets a password. The token is then stored
                // both as the auth token and, above, in ACCESS_TOKEN user data.
                mAccountManager.addAccountExplicitly(newAccount, DB.getPassword(), bundle);
                mAccountManager.setAuthToken(newAccount, AUTH_TOKEN_TYPE, DB.getAccessToken());
            } else {
                // The update branch writes user data only; the account's password and its
                // AccountManager auth token stay as they were. ENABLE_STATUS of any other account
                // is not touched.
                mAccountManager.setUserData(account, KEY_ENABLE_STATUS, "1");
                mAccountManager.setUserData(account, KEY_LAST_TIME_OF_LOGIN, AccountUtils.getCurrentTimeStamp());

                mAccountManager.setUserData(account, KEY_DEVICE_UUID, DB.getDeviceUUID());
                mAccountManager.setUserData(account, KEY_ACCOUNT_UUID, DB.getAccountUUID());
                mAccountManager.setUserData(account, KEY_EMAIL, DB.getEmail());
                mAccountManager.setUserData(account, KEY_ACCESS_TOKEN, DB.getAccessToken());
                mAccountManager.setUserData(account, KEY_ACCESS_TOKEN_EXPIRE_DATE_TIME, DB.getAccessTokenExpireDateTime());
                mAccountManager.setUserData(account, KEY_LOGIN_DATE_TIME, DB.getLoginDateTime());
                mAccountManager.setUserData(account, KEY_LOGIN_STATUS, DB.getLoginStatus());
                mAccountManager.setUserData(account, KEY_ACCOUNT_NAME, DB.getAccountName());
                mAccountManager.setUserData(account, KEY_DISPLAY_NAME, DB.getAccountName());
                mAccountManager.setUserData(account, KEY_ACCOUNT_NUMBER, DB.getAccountNumber());

                mAccountManager.setUserData(account, KEY_VIPACCOUNT_STATUS, DB.getVIPAccountStatus());
                mAccountManager.setUserData(account, KEY_VIPACCOUNT_START, DB.getVIPAccountStart());
                mAccountManager.setUserData(account, KEY_VIPACCOUNT_EXPIRE, DB.getVIPAccountExpire());
                mAccountManager.setUserData(account, KEY_VIPDEVICE_STATUS, DB.getVIPDeviceStatus());
                mAccountManager.setUserData(account, KEY_VIPDEVICE_START, DB.getVIPDeviceStart());
                mAccountManager.setUserData(account, KEY_VIPDEVICE_EXPIRE, DB.getVIPDeviceExpire());

                mAccountManager.setUserData(account, KEY_ACCOUNT, DB.getAccount());
                mAccountManager.setUserData(account, KEY_PHONE_NUMBER, DB.getPhoneNumber());
                // A missing UID in the reply keeps the UID already stored, instead of clearing it.
                if(!TextUtils.isEmpty(DB.getUID()))
                    mAccountManager.setUserData(account, KEY_UID, DB.getUID());

                if (FxcAccountAPI.transviprights()) {
                    if (!TextUtils.isEmpty(DB.getDeviceToAccountUUID())) {
                        mAccountManager.setUserData(account, KEY_DEVICE2ACCOUNTUUID, DB.getDeviceToAccountUUID());
                    }
                }

            }
            LogUtil.d("saveGetLoginStatusV2Data to AM");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a login-status JSON reply onto the given AccountDB and returns it. Account, account
     * number and phone number all get the reply's account number. VIP fields come from the first
     * device right and the first account right with package type 1. If getReturnObject() returns
     * null, the first access throws and the caller's catch ends the save.
     */
    private static AccountDB setJsonDataToAccountDB(AccountDB accountDB, String returnObject) {
        Gson gson = new Gson();
        GetLoginStatusV2 mGetLoginStatus = gson.fromJson(returnObject, GetLoginStatusV2.class);

        accountDB.setDeviceUUID(mGetLoginStatus.getReturnObject().getDeviceUUID());
        accountDB.setAccountUUID(mGetLoginStatus.getReturnObject().getAccountUUID());
        accountDB.setEmail((mGetLoginStatus.getReturnObject().getEmail()));
        accountDB.setAccessToken(mGetLoginStatus.getReturnObject().getAccessToken());
        accountDB.setAccessTokenExpireDateTime(mGetLoginStatus.getReturnObject().getAccessTokenExpireDateTime());
        accountDB.setLoginDateTime(mGetLoginStatus.getReturnObject().getLoginDateTime());
        accountDB.setLoginStatus(mGetLoginStatus.getReturnObject().getLoginStatus());
        accountDB.setAccountName(mGetLoginStatus.getReturnObject().getAccountName());
        accountDB.setAccountNumber(mGetLoginStatus.getReturnObject().getAccountNumber());
        accountDB.setAccount(mGetLoginStatus.getReturnObject().getAccountNumber());
        accountDB.setPhoneNumber(mGetLoginStatus.getReturnObject().getAccountNumber());
        //default not VIP user
        accountDB.setVIPAccountStatus("0");
        accountDB.setVIPDeviceStatus("0");

        // A missing rights list only logs; the VIP start and expire fields then stay unset.
        if (mGetLoginStatus.getReturnObject().getUserRightsList() == null) {
            LogUtil.d("getUserRightsList null");
        } else {
            if (mGetLoginStatus.getReturnObject().getUserRightsList().getDeviceRights() != null) {
                for (int i = 0; i < mGetLoginStatus.getReturnObject().getUserRightsList().getDeviceRights().size(); i++) {
                    DeviceRight mDeviceRight = mGetLoginStatus.getReturnObject().getUserRightsList().getDeviceRights().get(i);
                    // Only the first entry with package type 1 counts; the break skips later
                    // entries. For example, with device rights of package types 2, 1, 1, the entry
                    // at index 1 sets the values and index 2 is ignored.
                    if (mDeviceRight.getPackageType() == 1) {
                        // A null VIP status on the chosen device right is stored as "0"; null
                        // start or expire times leave those fields unset.
                        if (mDeviceRight.getVIPStatus() != null)
                            accountDB.setVIPDeviceStatus(mDeviceRight.getVIPStatus().toString());
                        else
                            accountDB.setVIPDeviceStatus("0");
                        if (mDeviceRight.getVIPStartTime() != null)
                            accountDB.setVIPDeviceStart(mDeviceRight.getVIPStartTime().toString());
                        if (mDeviceRight.getVIPExpireTime() != null)
                            accountDB.setVIPDeviceExpire(mDeviceRight.getVIPExpireTime().toString());
                        break;
                    }
                }
            }
            if (mGetLoginStatus.getReturnObject().getUserRightsList().getAccountRights() != null) {
                for (int i = 0; i < mGetLoginStatus.getReturnObject().getUserRightsList().getAccountRights().size(); i++) {
                    AccountRight mAccountRight = mGetLoginStatus.getReturnObject().getUserRightsList().getAccountRights().get(i);
                    if (mAccountRight.getPackageType() == 1) {
                        // A null status here keeps the "0" default set above, so the result
                        // matches the device-right branch.
                        if (mAccountRight.getVIPStatus() != null)
                            accountDB.setVIPAccountStatus(mAccountRight.getVIPStatus().toString());
                        if (mAccountRight.getVIPStartTime() != null)
                            accountDB.setVIPAccountStart(mAccountRight.getVIPStartTime().toString());
                        if (mAccountRight.getVIPExpireTime() != null)
                            accountDB.setVIPAccountExpire(mAccountRight.getVIPExpireTime().toString());
                        break;
                    }
                }
            }
        }
        // UID is read from the top level of the reply, not from its return object like the other
        // fields.
        if(!TextUtils.isEmpty(mGetLoginStatus.getUID()))
            accountDB.setUID(mGetLoginStatus.getUID());

        // This step has its own try so that a failure here only loses the device-to-account UUID
        // and still returns everything mapped above.
        try{
            if (FxcAccountAPI.transviprights()) {
                if (!TextUtils.isEmpty(mGetLoginStatus.getReturnObject().getDeviceToAccountUUID())) {
                    accountDB.setDeviceToAccountUUID(mGetLoginStatus.getReturnObject().getDeviceToAccountUUID());
                }
            }
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return accountDB;
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm:ss" in the default time zone. This is the
     * pattern isDateTwoBigger parses, so stored LAST_TIME_OF_LOGIN values can be sorted by
     * getRecordAccounts.
     */
    private static String getCurrentTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        return sdf.format(now);
    }

    /**
     * Builds an AccountDB from the first enabled account's user data and returns it inside a
     * LocalAccountData. Keys that were never stored come back as null values in the AccountDB.
     */
    public static LocalAccountData includeAccountDB(Context context) {
        LocalAccountData mLocalAccountData = new LocalAccountData();
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                String Login = mAccountManager.getUserData(account, AccountUtils.KEY_ENABLE_STATUS);
                if (!TextUtils.isEmpty(Login))
                    if (Login.equals("1")) {
                        AccountDB accountDB = new AccountDB();
                        accountDB.setAccountUUID(mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_UUID));
                        accountDB.setAccessTokenExpireDateTime(mAccountManager.getUserData(account, AccountUtils.KEY_ACCESS_TOKEN_EXPIRE_DATE_TIME));
                        accountDB.setAccessToken(mAccountManager.getUserData(account, AccountUtils.KEY_ACCESS_TOKEN));
                        accountDB.setLoginDateTime(mAccountManager.getUserData(account, AccountUtils.KEY_LOGIN_DATE_TIME));
                        accountDB.setAccountNumber(mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_NUMBER));
                        accountDB.setLoginStatus(mAccountManager.getUserData(account, AccountUtils.KEY_LOGIN_STATUS));
                        accountDB.setAccountName(mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_NAME));
                        accountDB.setDeviceUUID(mAccountManager.getUserData(account, AccountUtils.KEY_DEVICE_UUID));

                        accountDB.setVIPAccountStatus(mAccountManager.getUserData(account, AccountUtils.KEY_VIPACCOUNT_STATUS));
                        accountDB.setVIPAccountStart(mAccountManager.getUserData(account, AccountUtils.KEY_VIPACCOUNT_START));
                        accountDB.setVIPAccountExpire(mAccountManager.getUserData(account, AccountUtils.KEY_VIPACCOUNT_EXPIRE));
                        accountDB.setVIPDeviceStatus(mAccountManager.getUserData(account, AccountUtils.KEY_VIPDEVICE_STATUS));
                        accountDB.setVIPDeviceStart(mAccountManager.getUserData(account, AccountUtils.KEY_VIPDEVICE_START));
                        accountDB.setVIPDeviceExpire(mAccountManager.getUserData(account, AccountUtils.KEY_VIPDEVICE_EXPIRE));
                        accountDB.setEmail(mAccountManager.getUserData(account, AccountUtils.KEY_EMAIL));

                        accountDB.setUID(mAccountManager.getUserData(account, AccountUtils.KEY_UID));

                        accountDB.setDeviceRights(mAccountManager.getUserData(account, AccountUtils.KEY_DEVICERIGHTS));

                        accountDB.setAccount(mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT));

                        accountDB.setDeviceToAccountUUID(mAccountManager.getUserData(account, AccountUtils.KEY_DEVICE2ACCOUNTUUID));

                        mLocalAccountData.setAccountDB(accountDB);
                        mLocalAccountData.setLoginSuccess();
                        // Only the first enabled account is read; the break stops the scan.
                        break;
                    }
            }
            // When isGetDbData is false after the loop, the AccountDB is cleared and a parser
            // failure is reported. With no enabled account, this is how the method reports it.
            if (!mLocalAccountData.isGetDbData) {
                mLocalAccountData.setAccountDB(null);
                mLocalAccountData.setParserToDbFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLocalAccountData.setParserToDbFail();
        }
        return mLocalAccountData;
    }

    /**
     * Returns ACCOUNT_UUID of the first enabled account. A missing enabled account and an empty
     * UUID both end as setValueIsEmpty.
     */
    public static LocalAccountData getAccountUUID(Context context) {
        LocalAccountData mLocalAccountData = new LocalAccountData();
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                String Login = mAccountManager.getUserData(account, AccountUtils.KEY_ENABLE_STATUS);
                if (!TextUtils.isEmpty(Login)) {
                    if (Login.equals("1")) {
                        String AccountUUID = mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_UUID);
                        mLocalAccountData.setAccountUUID(AccountUUID);
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(mLocalAccountData.AccountUUID))
                mLocalAccountData.setValueIsEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            mLocalAccountData.setParserToDbFail();
        }
        return mLocalAccountData;
    }

    /**
     * Finds the account whose ACCOUNT_UUID exactly equals AccountUUID, which is case-sensitive,
     * unlike getAccount. On it, writes the device-rights string and any non-empty values from
     * accountDB. A null or unmatched AccountUUID writes nothing, yet the success message is still
     * logged.
     */
    public static void UpdateDeviceRights(Context context, String AccountUUID, String devicerights, AccountDB accountDB) {
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                String aUUID = mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_UUID);
                if (!TextUtils.isEmpty(aUUID)) {
                    if (aUUID.equals(AccountUUID)) {
                        // Device rights are written before accountDB is read, so a null accountDB
                        // still saves them and then ends in the catch block.
                        mAccountManager.setUserData(account, AccountUtils.KEY_DEVICERIGHTS, devicerights);

                        // Each VIP status and its expire time are written as a pair only when the
                        // status is non-empty. The VIP start times are not written by this method.
                        if(!TextUtils.isEmpty(accountDB.getVIPAccountStatus())){
                            mAccountManager.setUserData(account, KEY_VIPACCOUNT_STATUS, accountDB.getVIPAccountStatus());
                            mAccountManager.setUserData(account, KEY_VIPACCOUNT_EXPIRE, accountDB.getVIPAccountExpire());
                        }

                        if(!TextUtils.isEmpty(accountDB.getVIPDeviceStatus())){
                            mAccountManager.setUserData(account, KEY_VIPDEVICE_STATUS, accountDB.getVIPDeviceStatus());
                            mAccountManager.setUserData(account, KEY_VIPDEVICE_EXPIRE, accountDB.getVIPDeviceExpire());
                        }

                        // The account may be re-keyed here: a new non-empty account UUID replaces
                        // the one it was just matched by.
                        if(!TextUtils.isEmpty(accountDB.getAccountUUID())){
                            mAccountManager.setUserData(account, KEY_ACCOUNT_UUID, accountDB.getAccountUUID());
                        }

                        if(!TextUtils.isEmpty(accountDB.getDeviceUUID())){
                            mAccountManager.setUserData(account, KEY_DEVICE_UUID, accountDB.getDeviceUUID());
                        }

                        if(!TextUtils.isEmpty(accountDB.getDeviceToAccountUUID())){
                            mAccountManager.setUserData(account, KEY_DEVICE2ACCOUNTUUID, accountDB.getDeviceToAccountUUID());
                        }

                        // Only the first account with this UUID is updated.
                        break;
                    }
                }
            }
            LogUtil.d("Success Save DeviceRights to AM");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a phone sign-in record. A new account is added enabled, with the bundle from
     * setUserBundle. A found account gets its password, auth token and fields overwritten; that
     * branch leaves ENABLE_STATUS as stored, unlike the new-account branch.
     */
    public static void updateSignInWithPhoneNumberData(Context context, AccountDB DM) {
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account account = getAccount(context, DM.getAccount());
            if (account == null) {
                // Account DNE
                Account newAccount = new Account(DM.getAccount(), ACCOUNT_TYPE);
                Bundle userdata = setUserBundle(DM);
                mAccountManager.addAccountExplicitly(newAccount, DM.getPassword(), userdata);
                mAccountManager.setAuthToken(newAccount, AccountUtils.AUTH_TOKEN_TYPE, DM.getAccessToken());
            } else {
                // Account is exist, update
                mAccountManager.setPassword(account, DM.getPassword());
                mAccountManager.setAuthToken(account, AccountUtils.AUTH_TOKEN_TYPE, DM.getAccessToken());
                mAccountManager.setUserData(account, KEY_ACCESS_TOKEN, DM.getAccessToken());
                mAccountManager.setUserData(account, KEY_ACCOUNT_UUID, DM.getAccountUUID());

                // Unlike saveGetLoginStatusV2Data, UID is written even when empty or null here.
                mAccountManager.setUserData(account, AccountUtils.KEY_UID, DM.getUID());

                mAccountManager.setUserData(account, KEY_EXPIRATION, DM.getExpiration());
                mAccountManager.setUserData(account, KEY_PHONE_NUMBER, DM.getPhoneNumber());
                mAccountManager.setUserData(account, KEY_DISPLAY_NAME, DM.getDisplayName());
                // ACCOUNT_NAME mirrors the display name, keeping it equal to DISPLAY_NAME for
                // readers that use either key.
                mAccountManager.setUserData(account, KEY_ACCOUNT_NAME, DM.getDisplayName());
                mAccountManager.setUserData(account, KEY_CLIENT_ID, DM.getClientID());
                mAccountManager.setUserData(account, KEY_ACCOUNT_TYPE, DM.getAccountType());
                mAccountManager.setUserData(account, KEY_DEVICE_UUID, DM.getDeviceUUID());
                mAccountManager.setUserData(account, KEY_LAST_TIME_OF_LOGIN, AccountUtils.getCurrentTimeStamp());
                if (FxcAccountAPI.transviprights()) {
                    if (!TextUtils.isEmpty(DM.getDeviceToAccountUUID())) {
                        mAccountManager.setUserData(account, KEY_DEVICE2ACCOUNTUUID, DM.getDeviceToAccountUUID());
                    }
                }
            }
            LogUtil.d("Success Save SignInWithPhoneNumber to AM");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the initial user data for a phone sign-in account. It is marked enabled, gets fixed
     * device type "TV" and resource type "2", and uses the local clock as last-login time.
     * ACCOUNT_NAME gets the display name.
     */
    private static Bundle setUserBundle(AccountDB dm)
    {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ENABLE_STATUS, "1");
        bundle.putString(KEY_ACCESS_TOKEN, dm.getAccessToken());
        bundle.putString(KEY_ACCOUNT_UUID, dm.getAccountUUID());
        bundle.putString(KEY_UID, dm.getUID());
        bundle.putString(KEY_EXPIRATION, dm.getExpiration());
        bundle.putString(KEY_PHONE_NUMBER, dm.getPhoneNumber());
        bundle.putString(KEY_DISPLAY_NAME, dm.getDisplayName());
        bundle.putString(KEY_ACCOUNT_NAME, dm.getDisplayName());
        bundle.putString(KEY_CLIENT_ID, dm.getClientID());
        bundle.putString(KEY_ACCOUNT_TYPE, dm.getAccountType());
        bundle.putString(KEY_DEVICE_UUID, dm.getDeviceUUID());
        bundle.putString(KEY_DEVICE_TYPE, "TV");
        bundle.putString(KEY_RESOURCE_TYPE, "2");
        bundle.putString(KEY_LAST_TIME_OF_LOGIN, AccountUtils.getCurrentTimeStamp());

        if(FxcAccountAPI.transviprights()){
            if (!TextUtils.isEmpty(dm.getDeviceToAccountUUID()))
                bundle.putString(KEY_DEVICE2ACCOUNTUUID, dm.getDeviceToAccountUUID());
        }

        return bundle;
    }

    /**
     * Sets both DISPLAY_NAME and ACCOUNT_NAME on the first account whose ACCOUNT_UUID equals
     * AccountUUID; no match writes nothing.
     */
    public static void UpdateUserInfo(Context context, String AccountUUID, String DisplayName) {
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                String aUUID = mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_UUID);
                if (!TextUtils.isEmpty(aUUID)) {
                    if (aUUID.equals(AccountUUID)) {
                        mAccountManager.setUserData(account, AccountUtils.KEY_DISPLAY_NAME, DisplayName);
                        mAccountManager.setUserData(account, AccountUtils.KEY_ACCOUNT_NAME, DisplayName);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first enabled account as an AccountDM. With no accounts of this type, the result
     * comes from FxcLogin instead. With accounts but none enabled, or on an exception, the
     * returned AccountDM is the one built here with no fields set.
     */
    public static AccountDM includeLoginAccount(Context context) {
        AccountDM accountDB = new AccountDM();
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            if (accounts.length == 0) {
                // no account in AccountManager, fall back to the login library
                FxcLogin mFxcLogin = new FxcLogin(context);
                accountDB = mFxcLogin.includeLoginAccount();
            } else {
                for (Account account : accounts) {
                    String Login = mAccountManager.getUserData(account, AccountUtils.KEY_ENABLE_STATUS);
                    if (!TextUtils.isEmpty(Login))
                        if (Login.equals("1")) {
                            accountDB.setAccessToken(mAccountManager.getUserData(account, AccountUtils.KEY_ACCESS_TOKEN));
                            accountDB.setExpiration(mAccountManager.getUserData(account, AccountUtils.KEY_EXPIRATION));
                            accountDB.setUID(mAccountManager.getUserData(account, AccountUtils.KEY_UID));
                            accountDB.setAccount(mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT));
                            accountDB.setPhoneNumber(mAccountManager.getUserData(account, AccountUtils.KEY_PHONE_NUMBER));
                            accountDB.setDisplayName(mAccountManager.getUserData(account, AccountUtils.KEY_DISPLAY_NAME));
                            accountDB.setClientID(mAccountManager.getUserData(account, AccountUtils.KEY_CLIENT_ID));
                            accountDB.setAccountType(mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_TYPE));
                            accountDB.setAccountUUID(mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_UUID));
                            accountDB.setDeviceUUID(mAccountManager.getUserData(account, AccountUtils.KEY_DEVICE_UUID));
                            accountDB.setDeviceType(mAccountManager.getUserData(account, AccountUtils.KEY_DEVICE_TYPE));
                            accountDB.setResourceType(mAccountManager.getUserData(account, AccountUtils.KEY_RESOURCE_TYPE));
                            accountDB.setAccessTokenExpireDateTime(mAccountManager.getUserData(account, AccountUtils.KEY_ACCESS_TOKEN_EXPIRE_DATE_TIME));
                            accountDB.setLoginDateTime(mAccountManager.getUserData(account, AccountUtils.KEY_LOGIN_DATE_TIME));
                            accountDB.setLoginDateTime(mAccountManager.getUserData(account, AccountUtils.KEY_LOGIN_DATE_TIME));
                            accountDB.setAccountNumber(mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_NUMBER));
                            accountDB.setLoginStatus(mAccountManager.getUserData(account, AccountUtils.KEY_LOGIN_STATUS));
                            accountDB.setAccountName(mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_NAME));

                            accountDB.setVIPAccountStatus(mAccountManager.getUserData(account, AccountUtils.KEY_VIPACCOUNT_STATUS));
                            accountDB.setVIPAccountStart(mAccountManager.getUserData(account, AccountUtils.KEY_VIPACCOUNT_START));
                            accountDB.setVIPAccountExpire(mAccountManager.getUserData(account, AccountUtils.KEY_VIPACCOUNT_EXPIRE));
                            accountDB.setEmail(mAccountManager.getUserData(account, AccountUtils.KEY_EMAIL));
                            accountDB.setVIPDeviceStatus(mAccountManager.getUserData(account, AccountUtils.KEY_VIPDEVICE_STATUS));
                            accountDB.setVIPDeviceStart(mAccountManager.getUserData(account, AccountUtils.KEY_VIPDEVICE_START));
                            accountDB.setVIPDeviceExpire(mAccountManager.getUserData(account, AccountUtils.KEY_VIPDEVICE_EXPIRE));
                            accountDB.setDeviceRights(mAccountManager.getUserData(account, AccountUtils.KEY_DEVICERIGHTS));

                            // Returns the first enabled account; later enabled accounts are not
                            // read.
                            return accountDB;
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return accountDB;
    }

    /**
     * Stores the password on the first enabled account in two places: KEY_PASSWORD user data,
     * which getRecordAccounts reads, and the AccountManager password. With no enabled account,
     * nothing is stored.
     */
    public static void StoredUserPassword(Context context, String Password) {
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                String Login = mAccountManager.getUserData(account, AccountUtils.KEY_ENABLE_STATUS);
                if (!TextUtils.isEmpty(Login)) {
                    if (Login.equals("1")) {
                        mAccountManager.setUserData(account, AccountUtils.KEY_PASSWORD, Password);
                        mAccountManager.setPassword(account, Password);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists every account of this type, enabled or not, as account, password, token and last-login
     * records. The list is sorted with the most recent login first. No accounts gives
     * setValueIsEmpty.
     */
    public static LocalAccountData getRecordAccounts(Context context) {
        LocalAccountData mLocalAccountData = new LocalAccountData();
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            ArrayList<com.welrirel.fxc.api.login.api.Account.AccountPassword> mArray = new ArrayList<com.welrirel.fxc.api.login.api.Account.AccountPassword>();
            for (Account account : accounts) {
                com.welrirel.fxc.api.login.api.Account.AccountPassword mAccount = new com.welrirel.fxc.api.login.api.Account.AccountPassword();
                // The account comes from KEY_ACCOUNT user data, not from the AccountManager
                // account name, so an account without that key gives a null account here.
                mAccount.setAccount(mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT));
                mAccount.setPassword(mAccountManager.getUserData(account, AccountUtils.KEY_PASSWORD));
                mAccount.setAccessToken(mAccountManager.getUserData(account, AccountUtils.KEY_ACCESS_TOKEN));
                mAccount.setLastLoginTime(mAccountManager.getUserData(account, AccountUtils.KEY_LAST_TIME_OF_LOGIN));
                mArray.add(mAccount);
            }
            if (mArray.isEmpty())
                mLocalAccountData.setValueIsEmpty();
            else {
                // SortRecord reorders mArray in place and returns the same list.
                ArrayList<com.welrirel.fxc.api.login.api.Account.AccountPassword> mResultArray = SortRecord(mArray);
                mLocalAccountData.setJsonArrayAccount(mResultArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLocalAccountData.setParserToDbFail();
        }
        return mLocalAccountData;
    }

    // bubble sort, most recent login first
    public static ArrayList<com.welrirel.fxc.api.login.api.Account.AccountPassword> SortRecord(ArrayList<com.welrirel.fxc.api.login.api.Account.AccountPassword> list) {
        ArrayList<com.welrirel.fxc.api.login.api.Account.AccountPassword> array = list;
        for (int k = array.size() - 1; k > 0; k--) {
            for (int i = 0; i < k; i++) {
                if (isDateTwoBigger(array.get(i).getLastLoginTime(), array.get(i + 1).getLastLoginTime())) {
                    Swap(array, i, i + 1);
                }
            }
        }

        return array;
    }

    /**
     * Returns true only when both strings parse and str2 is strictly later than str1. Equal times,
     * unparseable text and null both give false; a null input makes parse throw, and the catch
     * leaves the dates null. Example: "… 09:00:00" and "… 10:00:00" on the same day give true,
     * which is why SortRecord swaps them.
     */
    public static boolean isDateTwoBigger(String str1, String str2) {
        boolean isBigger = false;
        // The same pattern as getCurrentTimeStamp; times stored in another format never compare as
        // later.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dt1 == null || dt2 == null)
            return isBigger;
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = false;
        } else if (dt1.getTime() < dt2.getTime()) {
            isBigger = true;
        }
        return isBigger;
    }

    /**
     * Exchanges two positions of the list in place; both indexes must be valid.
     */
    private static void Swap(ArrayList<com.welrirel.fxc.api.login.api.Account.AccountPassword> array, int indexA, int indexB) {
        com.welrirel.fxc.api.login.api.Account.AccountPassword tmp = array.get(indexA);
        array.set(indexA, array.get(indexB));
        array.set(indexB, tmp);
    }

    /**
     * Reads names from the first enabled account and passes ACCOUNT_NAME, DISPLAY_NAME and
     * KEY_ACCOUNT to setDisplayName. The result is empty only when both ACCOUNT_NAME and
     * KEY_ACCOUNT are empty; DISPLAY_NAME alone does not prevent that. With no enabled account,
     * neither setter runs.
     */
    public static LocalAccountData getDisplayName(Context context) {
        LocalAccountData mLocalAccountData = new LocalAccountData();
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                String Login = mAccountManager.getUserData(account, AccountUtils.KEY_ENABLE_STATUS);
                if (!TextUtils.isEmpty(Login))
                    if (Login.equals("1")) {
                        String NickName = mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_NAME);
                        String NickName2 = mAccountManager.getUserData(account, AccountUtils.KEY_DISPLAY_NAME);
                        String PhoneNumber = mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT);

                        if (TextUtils.isEmpty(NickName) && TextUtils.isEmpty(PhoneNumber))
                            mLocalAccountData.setValueIsEmpty();
                        else
                            mLocalAccountData.setDisplayName(NickName, NickName2, PhoneNumber);
                        break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLocalAccountData.setParserToDbFail();
        }
        return mLocalAccountData;
    }

    /**
     * Reads ACCOUNT_UUID and DEVICE2ACCOUNTUUID from the first enabled account. The result is
     * empty only when both are empty, so either one may be null in a non-empty result.
     */
    public static LocalAccountData getAccountUUIDandDev2accountUUID(Context context) {
        LocalAccountData mLocalAccountData = new LocalAccountData();
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                String Login = mAccountManager.getUserData(account, AccountUtils.KEY_ENABLE_STATUS);
                if (!TextUtils.isEmpty(Login))
                    if (Login.equals("1")) {
                        String AccountUUID = mAccountManager.getUserData(account, AccountUtils.KEY_ACCOUNT_UUID);
                        String Dev2AccountUUID = null;
                        // Reading the device-to-account UUID has its own try, so a failure there
                        // leaves it null and the account UUID is still returned.
                        try {
                            Dev2AccountUUID = mAccountManager.getUserData(account, AccountUtils.KEY_DEVICE2ACCOUNTUUID);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(AccountUUID) && TextUtils.isEmpty(Dev2AccountUUID))
                            mLocalAccountData.setValueIsEmpty();
                        else
                            mLocalAccountData.setAccountUUIDandDev2AccountUUID(AccountUUID, Dev2AccountUUID);
                        break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLocalAccountData.setParserToDbFail();
        }
        return mLocalAccountData;
    }

    /**
     * Copies stored records into AccountManager, adding only accounts whose name is not found yet,
     * ignoring case. Records whose account already exists are skipped, not updated. An exception
     * stops the loop, so later records in the list are not added.
     */
    public static void saveDataToAccountManager(Context mContext, ArrayList<AccountDB> accountDBArrayList) {
        try {
            for (AccountDB DM : accountDBArrayList) {
                AccountManager mAccountManager = AccountManager.get(mContext);
                Account account = getAccount(mContext, DM.getAccount());
                if (account == null) {
                    Account newAccount = new Account(DM.getAccount(), ACCOUNT_TYPE);
                    Bundle bundleDB = setDBToBundle(DM);

                    // setDBToBundle copies the record's enable status, so imported accounts keep
                    // their logged-in state instead of being forced to "1".
                    mAccountManager.addAccountExplicitly(newAccount, DM.getPassword(), bundleDB);
                    mAccountManager.setAuthToken(newAccount, AccountUtils.AUTH_TOKEN_TYPE, DM.getAccessToken());
                }
            }

            LogUtil.d("jdoe@test", "saveSharedPreference TransStoredToAM Success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every AccountDB field into a user-data bundle, including device rights, the
     * device-to-account UUID and the password. Unlike the save paths above, the device-to-account
     * UUID is copied without the transviprights check. ACCOUNT_NAME gets the display name, and the
     * enable status is stored as the string form of getEnableStatus().
     */
    private static Bundle setDBToBundle(AccountDB dm) {
        Bundle bundle = new Bundle();

        bundle.putString(KEY_ACCESS_TOKEN, dm.getAccessToken());
        bundle.putString(KEY_EXPIRATION, dm.getExpiration());
        bundle.putString(KEY_UID, dm.getUID());
        bundle.putString(KEY_ACCOUNT, dm.getAccount());
        bundle.putString(KEY_PHONE_NUMBER, dm.getPhoneNumber());
        bundle.putString(KEY_DISPLAY_NAME, dm.getDisplayName());
        bundle.putString(KEY_CLIENT_ID, dm.getClientID());
        bundle.putString(KEY_ACCOUNT_TYPE, dm.getAccountType());
        bundle.putString(KEY_ACCOUNT_UUID, dm.getAccountUUID());
        bundle.putString(KEY_DEVICE_UUID, dm.getDeviceUUID());
        bundle.putString(KEY_DEVICE_TYPE, dm.getDeviceType());
        bundle.putString(KEY_RESOURCE_TYPE, dm.getResourceType());
        bundle.putString(KEY_ACCESS_TOKEN_EXPIRE_DATE_TIME, dm.getAccessTokenExpireDateTime());
        bundle.putString(KEY_LOGIN_DATE_TIME, dm.getLoginDateTime());
        bundle.putString(KEY_ACCOUNT_NUMBER, dm.getAccountNumber());
        bundle.putString(KEY_LOGIN_STATUS, dm.getLoginStatus());
        bundle.putString(KEY_ACCOUNT_NAME, dm.getDisplayName());
        bundle.putString(KEY_LAST_TIME_OF_LOGIN, dm.getLastTimeOfLogin());
        bundle.putString(KEY_ENABLE_STATUS, String.valueOf(dm.getEnableStatus()));
        bundle.putString(KEY_VIPACCOUNT_STATUS, dm.getVIPAccountStatus());
        bundle.putString(KEY_VIPACCOUNT_START, dm.getVIPAccountStart());
        bundle.putString(KEY_VIPACCOUNT_EXPIRE, dm.getVIPAccountExpire());
        bundle.putString(KEY_EMAIL, dm.getEmail());
        bundle.putString(KEY_VIPDEVICE_STATUS, dm.getVIPDeviceStatus());
        bundle.putString(KEY_VIPDEVICE_START, dm.getVIPDeviceStart());
        bundle.putString(KEY_VIPDEVICE_EXPIRE, dm.getVIPDeviceExpire());
        bundle.putString(KEY_DEVICERIGHTS, dm.getDeviceRights());

        bundle.putString(KEY_DEVICE2ACCOUNTUUID, dm.getDeviceToAccountUUID());
        bundle.putString(KEY_PASSWORD, dm.getPassword());
        return bundle;
    }

    /**
     * Returns the UID of the first enabled account. With no enabled account, or on an exception,
     * it returns the empty string set at the start; an enabled account without a UID returns null.
     */
    public static String getSharpUID(Context context) {
        String UID = "";
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                String Login = mAccountManager.getUserData(account, AccountUtils.KEY_ENABLE_STATUS);
                if (!TextUtils.isEmpty(Login))
                    if (Login.equals("1")) {
                        UID = mAccountManager.getUserData(account, AccountUtils.KEY_UID);
                        break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UID;
    }

    /**
     * True when any account of this type has ENABLE_STATUS "1". With no accounts at all, the
     * answer comes from the Account singleton's isLogin instead. Exceptions give false.
     */
    public static boolean isAccountLogin(Context context) {
        boolean isLogin = false;
        try {
            AccountManager mAccountManager = AccountManager.get(context);
            Account[] accounts = mAccountManager.getAccountsByType(ACCOUNT_TYPE);

            if (accounts.length == 0) {
                LocalAccountData mAccount = com.welrirel.fxc.api.login.api.Account.getInstance().isLogin(context);
                if (mAccount.isLogin)
                    isLogin = true;
            } else {
                for (Account account : accounts) {
                    String Login = mAccountManager.getUserData(account, AccountUtils.KEY_ENABLE_STATUS);
                    if (!TextUtils.isEmpty(Login))
                        if (Login.equals("1")) {
                            isLogin = true;
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLogin;
    }

    /**
     * Shared static authenticator instance, created once when this class is first loaded and
     * reachable by any caller.
     */
    public static IServerAuthenticator mServerAuthenticator = new MyServerAuthenticator();
}
