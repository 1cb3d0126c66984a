/*
 * Reads and writes account rows through the content resolver at CONTENT_URI. The two update...Data
 * methods copy the constructor's AccountDB into its row and make it the enabled one. The other
 * writers change single columns of a row chosen by ACCOUNT_UUID, or of the enabled row.
 * getAccountDB reads every row back into AccountDB objects, and includeLoginAccount turns the
 * first enabled one into an AccountDM. Each method catches its own exceptions, so callers see no
 * failure apart from empty read results.
 */
package com.welrirel.fxc.api.login;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welrirel.fxc.api.login.api.AccountDB;
import com.welrirel.fxc.api.login.api.AccountDM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The login library's own store: the SHARP_MEMBER table of the account provider
 * (content://com.welrirel.FxcIQIYIProvider/SHARP_MEMBER), the one Account reads. One row per
 * account (ACCOUNT_UUID); the signed-in row has ENABLE_STATUS 1, all others 0. Every write is
 * best effort: a missing provider only prints the failure.
 */
public class FxcLogin {
    private static final Uri CONTENT_URI = Uri.parse("content://com.welrirel.FxcIQIYIProvider/SHARP_MEMBER");
    private final Context mContext;
    /**
     * This is the account that the two update...Data methods write. It is null with the
     * one-argument constructor, and then those methods do nothing.
     */
    private AccountDB mAccountDB;

    public FxcLogin(Context context) {
        mContext = context;
    }

    public FxcLogin(Context context, AccountDB accountDB) {
        mContext = context;
        mAccountDB = accountDB;
    }

    /** Stores the account just signed in by phone number and makes it the enabled row. */
    public void updateSignInWithPhoneNumberData() {
        // Both public entry points run the same save of the constructor's AccountDB, so that
        // object must already hold the new account's data.
        saveEnabledAccount();
    }

    /** Stores the account of a GetLoginStatus_v2 answer and makes it the enabled row. */
    public void updateLoginStatusData() {
        saveEnabledAccount();
    }

    private void saveEnabledAccount() {
        if (mAccountDB == null) return;
        try {
            // Clears ENABLE_STATUS on every row first, since a null selection matches all of them;
            // after the write below only this account's row is enabled. If a later step throws,
            // the rows stay as this step left them, none enabled.
            ContentValues disable = new ContentValues();
            disable.put("ENABLE_STATUS", 0);
            mContext.getContentResolver().update(CONTENT_URI, disable, null, null);

            // toValues leaves out PASSWORD, ENABLE_STATUS and LAST_TIME_OF_LOGIN. The last two are
            // set here, and an update by UUID keeps the stored password.
            ContentValues cv = toValues(mAccountDB);
            cv.put("ENABLE_STATUS", 1);
            // Local time of this save; SimpleDateFormat uses the default time zone.
            cv.put("LAST_TIME_OF_LOGIN", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            int n = mContext.getContentResolver().update(CONTENT_URI, cv, "ACCOUNT_UUID=?",
                    new String[]{String.valueOf(mAccountDB.getAccountUUID())});
            // When no row has this UUID, the account is new, so a row is inserted with the same
            // values.
            if (n == 0) {
                mContext.getContentResolver().insert(CONTENT_URI, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Writes the device rights answer (and the VIP fields parsed from it) to the account's row. */
    public void UpdateDeviceRights(String accountUUID, String deviceRights, AccountDB accountDB) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("DEVICERIGHTS", deviceRights);
            // The VIP fields are read from accountDB, not parsed here. A null accountDB throws
            // inside the try, so nothing is written.
            cv.put("VIPACCOUNT_STATUS", accountDB.getVIPAccountStatus());
            cv.put("VIPACCOUNT_START", accountDB.getVIPAccountStart());
            cv.put("VIPACCOUNT_EXPIRE", accountDB.getVIPAccountExpire());
            cv.put("VIPDEVICE_STATUS", accountDB.getVIPDeviceStatus());
            cv.put("VIPDEVICE_START", accountDB.getVIPDeviceStart());
            cv.put("VIPDEVICE_EXPIRE", accountDB.getVIPDeviceExpire());
            // Only the row whose ACCOUNT_UUID equals the given text changes. An unknown UUID
            // updates zero rows, and no row is inserted.
            mContext.getContentResolver().update(CONTENT_URI, cv, "ACCOUNT_UUID=?", new String[]{String.valueOf(accountUUID)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Keeps the (already hashed) password on the enabled row. */
    public void StoredUserPassword(String password) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("PASSWORD", password);
            // Targets the enabled row, so with no account signed in nothing is stored.
            mContext.getContentResolver().update(CONTENT_URI, cv, "ENABLE_STATUS=?", new String[]{"1"});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other single-column writers, this never inserts, so an unknown UUID changes
     * nothing.
     */
    public void UpdateUserInfo(String accountUUID, String displayName) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("DISPLAY_NAME", displayName);
            mContext.getContentResolver().update(CONTENT_URI, cv, "ACCOUNT_UUID=?", new String[]{String.valueOf(accountUUID)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Every stored account, enabled or not; empty when the provider cannot be read. */
    public ArrayList<AccountDB> getAccountDB() {
        ArrayList<AccountDB> list = new ArrayList<>();
        Cursor c = null;
        try {
            // A null projection returns all columns. A null cursor skips the loop and leaves the
            // list empty.
            c = mContext.getContentResolver().query(CONTENT_URI, null, null, null, null);
            while (c != null && c.moveToNext()) {
                AccountDB db = new AccountDB();
                db.setAccountUUID(get(c, "ACCOUNT_UUID"));
                db.setAccessToken(get(c, "ACCESS_TOKEN"));
                db.setAccessTokenExpireDateTime(get(c, "ACCESS_TOKEN_EXPIRE_DATE_TIME"));
                db.setLoginDateTime(get(c, "LOGIN_DATE_TIME"));
                db.setAccountNumber(get(c, "ACCOUNT_NUMBER"));
                db.setLoginStatus(get(c, "LOGIN_STATUS"));
                db.setAccountName(get(c, "ACCOUNT_NAME"));
                db.setDisplayName(get(c, "DISPLAY_NAME"));
                db.setDeviceUUID(get(c, "DEVICE_UUID"));
                db.setVIPAccountStatus(get(c, "VIPACCOUNT_STATUS"));
                db.setVIPAccountStart(get(c, "VIPACCOUNT_START"));
                db.setVIPAccountExpire(get(c, "VIPACCOUNT_EXPIRE"));
                db.setVIPDeviceStatus(get(c, "VIPDEVICE_STATUS"));
                db.setVIPDeviceStart(get(c, "VIPDEVICE_START"));
                db.setVIPDeviceExpire(get(c, "VIPDEVICE_EXPIRE"));
                db.setEmail(get(c, "EMAIL"));
                db.setUID(get(c, "UID"));
                db.setDeviceRights(get(c, "DEVICERIGHTS"));
                db.setAccount(get(c, "ACCOUNT"));
                db.setPassword(get(c, "PASSWORD"));
                db.setLastTimeOfLogin(get(c, "LAST_TIME_OF_LOGIN"));
                db.setDeviceToAccountUUID(get(c, "Device2AccountUUID"));
                // ENABLE_STATUS is read as text. Only "1" counts as enabled; a missing column or
                // any other value gives 0.
                String enable = get(c, "ENABLE_STATUS");
                db.setEnableStatus("1".equals(enable) ? 1 : 0);
                list.add(db);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when reading a row fails.
            if (c != null) c.close();
        }
        return list;
    }

    /** The enabled account as an AccountDM; an empty AccountDM when none is signed in. */
    public AccountDM includeLoginAccount() {
        // Returned unfilled when no row is enabled or the read fails.
        AccountDM dm = new AccountDM();
        for (AccountDB db : getAccountDB()) {
            // Copies the first enabled row only; the break below ignores any later enabled row.
            if (db.getEnableStatus() != 1) continue;
            dm.setAccessToken(db.getAccessToken());
            dm.setUID(db.getUID());
            dm.setAccount(db.getAccount());
            // The phone number is filled from the ACCOUNT column, as getAccountDB reads no
            // separate phone-number column.
            dm.setPhoneNumber(db.getAccount());
            dm.setDisplayName(db.getDisplayName());
            dm.setAccountUUID(db.getAccountUUID());
            dm.setDeviceUUID(db.getDeviceUUID());
            dm.setAccessTokenExpireDateTime(db.getAccessTokenExpireDateTime());
            dm.setLoginDateTime(db.getLoginDateTime());
            dm.setAccountNumber(db.getAccountNumber());
            dm.setLoginStatus(db.getLoginStatus());
            dm.setAccountName(db.getAccountName());
            dm.setVIPAccountStatus(db.getVIPAccountStatus());
            dm.setVIPAccountStart(db.getVIPAccountStart());
            dm.setVIPAccountExpire(db.getVIPAccountExpire());
            dm.setVIPDeviceStatus(db.getVIPDeviceStatus());
            dm.setVIPDeviceStart(db.getVIPDeviceStart());
            dm.setVIPDeviceExpire(db.getVIPDeviceExpire());
            dm.setEmail(db.getEmail());
            dm.setDeviceRights(db.getDeviceRights());
            break;
        }
        return dm;
    }

    private static String get(Cursor c, String column) {
        int i = c.getColumnIndex(column);
        // A column the provider lacks reads as null instead of being read at index -1.
        return i < 0 ? null : c.getString(i);
    }

    /**
     * Maps AccountDB getters to column names. Device2AccountUUID keeps its mixed-case name,
     * matching getAccountDB's read.
     */
    private static ContentValues toValues(AccountDB db) {
        ContentValues cv = new ContentValues();
        cv.put("ACCOUNT_UUID", db.getAccountUUID());
        cv.put("ACCESS_TOKEN", db.getAccessToken());
        cv.put("ACCESS_TOKEN_EXPIRE_DATE_TIME", db.getAccessTokenExpireDateTime());
        cv.put("LOGIN_DATE_TIME", db.getLoginDateTime());
        cv.put("ACCOUNT_NUMBER", db.getAccountNumber());
        cv.put("LOGIN_STATUS", db.getLoginStatus());
        cv.put("ACCOUNT_NAME", db.getAccountName());
        cv.put("DISPLAY_NAME", db.getDisplayName());
        cv.put("DEVICE_UUID", db.getDeviceUUID());
        cv.put("VIPACCOUNT_STATUS", db.getVIPAccountStatus());
        cv.put("VIPACCOUNT_START", db.getVIPAccountStart());
        cv.put("VIPACCOUNT_EXPIRE", db.getVIPAccountExpire());
        cv.put("VIPDEVICE_STATUS", db.getVIPDeviceStatus());
        cv.put("VIPDEVICE_START", db.getVIPDeviceStart());
        cv.put("VIPDEVICE_EXPIRE", db.getVIPDeviceExpire());
        cv.put("EMAIL", db.getEmail());
        cv.put("UID", db.getUID());
        cv.put("DEVICERIGHTS", db.getDeviceRights());
        cv.put("ACCOUNT", db.getAccount());
        cv.put("Device2AccountUUID", db.getDeviceToAccountUUID());
        return cv;
    }
}
