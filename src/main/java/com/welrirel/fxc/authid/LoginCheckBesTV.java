/*
 * Reads and writes the row whose ACCOUNT_UUID is GUEST in a content provider table. The
 * constructor builds the table URI, and every other method queries or updates through it.
 * HaveDeviceEthMac reports whether that row holds a stored DEVICE_ETHMAC. The two save methods
 * update columns only when the GUEST row already exists, so they never create it.
 */
package com.welrirel.fxc.authid;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class LoginCheckBesTV {

    private static final String TAG = "LoginCheckBesTV";
    /**
     * Static but reassigned by every constructor, so it stays null until an instance has been
     * built.
     */
    public static Uri CONTENT_URI;
    protected Context mContext;

    public String ACCOUNT_PROVIDER_NAME = "com.welrirel.FxcIQIYIProvider";
    public String URL;
    public String tb_SharpMembers = "SHARP_MEMBER";

    public LoginCheckBesTV(Context context) {
        mContext = context;
        URL = "content://" + ACCOUNT_PROVIDER_NAME + "/" + tb_SharpMembers;
        CONTENT_URI = Uri.parse(URL);
    }

    /**
     * Only the first matching row is read. A null cursor, no GUEST row, or a null or empty
     * DEVICE_ETHMAC all give false.
     */
    public boolean HaveDeviceEthMac(){
        String DEVICE_ETHMAC = "";
        Cursor cursor = null;
        cursor = mContext.getContentResolver().query(CONTENT_URI,null," ACCOUNT_UUID=?",new String[]{"GUEST"},null);

        Log.d(TAG,"cursor.getCount()"+(cursor != null ? cursor.getCount() : 0));
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            DEVICE_ETHMAC = cursor.getString(cursor.getColumnIndex("DEVICE_ETHMAC"));
            Log.d(TAG, "DEVICE_ETHMAC:" + DEVICE_ETHMAC);
        }

        // The cursor is closed on every path, including when no row matched.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        if (TextUtils.isEmpty(DEVICE_ETHMAC)) {
            return false;
        }else
            return true;

    }

    /**
     * The query only checks that a GUEST row exists. If it finds none, nothing is written, because
     * no insert is made.
     */
    public void SaveClientIDandDeviceUUID(String ClientID, String DeviceUUID){
        int resoult = 0;
        Cursor cursor = null;
        cursor = mContext.getContentResolver().query(CONTENT_URI,
                new String[]{"ACCOUNT_UUID"},
                " " + "ACCOUNT_UUID" + "=" +
                        apostrophe("GUEST"),
                null,
                "ACCOUNT_UUID");
        if (cursor != null && cursor.getCount() != 0) {
            ContentValues values = new ContentValues();
            values.put("CLIENT_ID",ClientID);
            values.put("DEVICE_UUID",DeviceUUID);
            // Updates CLIENT_ID and DEVICE_UUID on every GUEST row and logs the count of rows
            // changed.
            resoult = mContext.getContentResolver().update(
                    CONTENT_URI,
                    values,
                    " " + "ACCOUNT_UUID" + " = " + apostrophe("GUEST"),null);
            Log.d(TAG, "SaveClientIDandDeviceUUID: resoult: " + resoult);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Wraps a value in single quotes so it can be inlined as a string literal, for example GUEST
     * becomes 'GUEST'.
     */
    private String apostrophe(String Str){
        return "'" + Str + "'";
    }

    /**
     * Uses the same existence check and update as SaveClientIDandDeviceUUID, but writes only
     * DEVICE_ETHMAC.
     */
    public void SaveDeviceEthMac(String DeviceEthMac) {
        int resoult = 0;
        Cursor cursor = null;
        cursor = mContext.getContentResolver().query(CONTENT_URI,
                new String[]{"ACCOUNT_UUID"},
                " " + "ACCOUNT_UUID" + "=" +
                        apostrophe("GUEST"),
                null,
                "ACCOUNT_UUID");
        if (cursor != null && cursor.getCount() != 0) {
            ContentValues values = new ContentValues();
            values.put("DEVICE_ETHMAC",DeviceEthMac);
            resoult = mContext.getContentResolver().update(
                    CONTENT_URI,
                    values,
                    " " + "ACCOUNT_UUID" + " = " + apostrophe("GUEST"),null);
            Log.d(TAG, "SaveDevice_Ethmac result: " + resoult);
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

    }

}
