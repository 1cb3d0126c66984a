// Stand-in for the content providers of the other OTT apps that the com.lanvezo.ott proxies call
// (favorite, bookmark, message, record, app list, sysprop, parental controls, sign-in, upgrade,
// QoS, resources). One instance serves one authority, kept in an in-memory SQLite database: the
// last path segment names the table ("content://<authority>/favorite" is table favorite), a
// table is created with the columns of its first insert or update, and later columns are added
// as they come. "clear", "delOldest", "count" and "bookmarkCount" act on the authority's first
// table. A query of a table that does not exist answers null, as a provider without the data.
// Register it per authority, e.g. Robolectric.buildContentProvider(OttProviderStandIn.class)
// .create("com.lanvezo.ott.provider.favorite"), or declare it in a manifest.
package com.lanvezo.ott.standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.HashSet;
import java.util.Set;

public class OttProviderStandIn extends ContentProvider {
    private SQLiteDatabase db;
    private String firstTable;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        return true;
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "") + "\"";
    }

    private boolean exists(String table) {
        Cursor c = db.rawQuery("select name from sqlite_master where type=? and name=?", new String[]{"table", table});
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    private Set<String> columns(String table) {
        Set<String> cols = new HashSet<>();
        Cursor c = db.rawQuery("pragma table_info(" + quote(table) + ")", null);
        try {
            while (c.moveToNext()) {
                cols.add(c.getString(1));
            }
        } finally {
            c.close();
        }
        return cols;
    }

    private synchronized void ensure(String table, ContentValues values) {
        if (!exists(table)) {
            StringBuilder sql = new StringBuilder("create table " + quote(table) + " (_rowid_ integer primary key autoincrement");
            for (String key : values.keySet()) {
                sql.append(", ").append(quote(key)).append(" numeric");
            }
            db.execSQL(sql.append(")").toString());
            if (firstTable == null) {
                firstTable = table;
            }
        } else {
            Set<String> cols = columns(table);
            for (String key : values.keySet()) {
                if (!cols.contains(key)) {
                    db.execSQL("alter table " + quote(table) + " add column " + quote(key) + " numeric");
                }
            }
        }
    }

    /** Column names may hold dots ("bestv.area"): quoted for SQL. */
    private static ContentValues quoted(ContentValues values) {
        ContentValues q = new ContentValues();
        for (String key : values.keySet()) {
            Object v = values.get(key);
            if (v == null) q.putNull(quote(key));
            else if (v instanceof Integer) q.put(quote(key), (Integer) v);
            else if (v instanceof Long) q.put(quote(key), (Long) v);
            else if (v instanceof Boolean) q.put(quote(key), (Boolean) v);
            else if (v instanceof Double) q.put(quote(key), (Double) v);
            else if (v instanceof Float) q.put(quote(key), (Float) v);
            else q.put(quote(key), String.valueOf(v));
        }
        return q;
    }

    private static String[] quoted(String[] projection) {
        if (projection == null) return null;
        String[] q = new String[projection.length];
        for (int i = 0; i < projection.length; i++) q[i] = quote(projection[i]) + " as " + quote(projection[i]);
        return q;
    }

    private String table(Uri uri) {
        String last = uri.getLastPathSegment();
        if ("clear".equals(last) || "delOldest".equals(last) || "count".equals(last) || "bookmarkCount".equals(last)) {
            return firstTable;
        }
        return last;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String last = uri.getLastPathSegment();
        String table = table(uri);
        if (table == null || !exists(table)) {
            return null;
        }
        if ("count".equals(last) || "bookmarkCount".equals(last)) {
            Cursor c = db.rawQuery("select count(*) from " + quote(table), null);
            try {
                c.moveToFirst();
                MatrixCursor m = new MatrixCursor(new String[]{"Count"});
                m.addRow(new Object[]{c.getInt(0)});
                return m;
            } finally {
                c.close();
            }
        }
        return db.query(quote(table), quoted(projection), selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        ensure(table, values);
        long id = db.insert(quote(table), null, quoted(values));
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if (table == null || !exists(table)) {
            return 0;
        }
        if ("delOldest".equals(uri.getLastPathSegment())) {
            return db.delete(quote(table), "_rowid_ = (select min(_rowid_) from " + quote(table) + ")", null);
        }
        return db.delete(quote(table), selection, selectionArgs);
    }

    /**
     * An update of a table without rows inserts them (so "set" works on an empty table).
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        ensure(table, values);
        int n = db.update(quote(table), quoted(values), selection, selectionArgs);
        if (n == 0 && selection == null) {
            db.insert(quote(table), null, quoted(values));
            n = 1;
        }
        return n;
    }
}
