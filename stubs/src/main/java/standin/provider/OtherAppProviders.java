/*
 * Stand-ins for the content providers of the device's other apps that the program reads and writes:
 *  - PushMsg: the push service's messages, content://com.welrirel.FxcPushMsg/Push_Message (the table
 *    of PushMessageDB), holding two system messages for this device (its eth0 MAC, under which the
 *    push service stores system messages), each expiring 30 days after it came, and one of another
 *    account (uid-2) that expired 10 days ago;
 *  - Record: the record app's play records and collections, content://com.welrirel.FxcRecordcollect
 *    (table vod_recode), empty at start;
 *  - Member: the account app's members, content://com.welrirel.FxcIQIYIProvider/SHARP_MEMBER, empty
 *    at start (nobody signed in).
 * Each keeps its one table in an in-memory SQLite database and passes selections through, whatever
 * the path. Installed as the device's apps would be, e.g.
 * Robolectric.buildContentProvider(OtherAppProviders.PushMsg.class).create("com.welrirel.FxcPushMsg").
 */
package standin.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.welrirel.launcher3.one.push.db.PushMessageDB;
import com.zentaria.lib.tools.AndroidVuid;

public abstract class OtherAppProviders extends ContentProvider {
    protected SQLiteDatabase db;
    private final String table;
    private final String createSql;

    OtherAppProviders(String table, String createSql) {
        this.table = table;
        this.createSql = createSql;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL(createSql);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query(table, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table, null, values)));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table, selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table, values, selection, args);
    }

    /** The push service's provider with two system messages for this device and an expired one of another account. */
    public static class PushMsg extends OtherAppProviders {
        public PushMsg() {
            super("Push_Message", new PushMessageDB(null).CREATE_TABLE_SQL);
        }

        @Override
        public boolean onCreate() {
            super.onCreate();
            long now = System.currentTimeMillis();
            message(AndroidVuid.getEth0Mac(), "sys-1", "New films this week", "Stand-in film and Stand-in series", "com.welrirel.fxc.intent.action.AllApps", now);
            message(AndroidVuid.getEth0Mac(), "sys-2", "Welcome to your TV", "The guide shows what the remote does", "com.welrirel.fxc.intent.action.UserGuide", now - 86400000L);
            message("uid-2", "old-1", "Last month's offer", "Ended", "com.welrirel.fxc.intent.action.AllApps", now - 40 * 86400000L);
            return true;
        }

        private void message(String account, String id, String title, String content, String action, long pushed) {
            ContentValues v = new ContentValues();
            v.put(PushMessageDB.ACCOUNT_ID, account);
            v.put(PushMessageDB.MESSAGE_ID, id);
            v.put(PushMessageDB.MESSAGE_TYPE, "4");
            v.put(PushMessageDB.IS_SYSTEM, account.equals(AndroidVuid.getEth0Mac()) ? "1" : "0");
            v.put(PushMessageDB.HAS_READ, "0");
            v.put(PushMessageDB.TITLE, title);
            v.put(PushMessageDB.CONTENT, content);
            v.put(PushMessageDB.ACTION_TYPE, "actionName");
            v.put(PushMessageDB.SET_FLAGS, 0);
            v.put(PushMessageDB.ACTION_NAME, action);
            v.put(PushMessageDB.PACKAGE_NAME, "com.welrirel.launcher3");
            for (String empty : new String[]{PushMessageDB.IMG, PushMessageDB.COMPONENT_NAME, PushMessageDB.URI,
                    PushMessageDB.ENCODE_URI, PushMessageDB.UUID, PushMessageDB.VERSION_CODES, PushMessageDB.EXTRA, PushMessageDB.PARAM}) {
                v.put(empty, "");
            }
            v.put(PushMessageDB.PUSH_DATE, String.valueOf(pushed));
            v.put(PushMessageDB.EXPIRE_DATE, String.valueOf(pushed + 30 * 86400000L));
            v.put(PushMessageDB.GET_TIME, String.valueOf(pushed));
            db.insert("Push_Message", null, v);
        }
    }

    /** The record app's provider of play records (TYPE 0) and collections (TYPE 1). */
    public static class Record extends OtherAppProviders {
        public Record() {
            super("vod_recode", "create table vod_recode (USEID text, UUID text, TITLE text, IMAGE text, TYPE text, MODIFYTIME text,"
                    + " CID text, POSITION integer, DURATION integer, SETNUM text, TOTALSET text, PREVUE integer, SCORE text,"
                    + " SUBTITLE text, VOD_TYPE text, LINK text, CAT text, ACTOR text, AREA text, YEAR text, DIRECTOR text,"
                    + " CLARITY text)");
        }
    }

    /** The account app's provider of members; the signed-in one has ENABLE_STATUS 1. */
    public static class Member extends OtherAppProviders {
        public Member() {
            super("SHARP_MEMBER", "create table SHARP_MEMBER (ACCOUNT_UUID text, UID text, ACCOUNT text, ACCOUNT_NAME text,"
                    + " ACCOUNT_NUMBER text, PASSWORD text, DISPLAY_NAME text, EMAIL text, ACCESS_TOKEN text, AccessToken text,"
                    + " ACCESS_TOKEN_EXPIRE_DATE_TIME text, LOGIN_DATE_TIME text, LOGIN_STATUS text, LAST_TIME_OF_LOGIN text,"
                    + " DEVICE_UUID text, Device2AccountUUID text, DEVICE_ETHMAC text, DEVICERIGHTS text, ENABLE_STATUS integer,"
                    + " VIPACCOUNT_STATUS text, VIPACCOUNT_START text, VIPACCOUNT_EXPIRE text, VIPDEVICE_STATUS text,"
                    + " VIPDEVICE_START text, VIPDEVICE_EXPIRE text)");
        }
    }
}
