/*
 * Reads a bundled SQLite city database through the FxcBaseDB base class, which supplies db,
 * mContext, rawQuery and copyDBFile. One lookup maps a page id and class name to a drawable name,
 * with a fixed fallback name when no row matches. The others look up city_data by zip code, either
 * returning the code column or building a display label from province, city and district joined by
 * a separator string resource. SQLite errors are caught, so callers get null or their default
 * value instead of an exception.
 */
package com.welrirel.launcher3.one.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.zentaria.lib.db.FxcBaseDB;
import com.zentaria.lib.log.LogUtil;
import com.welrirel.launcher3.R;
import com.welrirel.launcher3.one.DataModule;

public class CityDbHelper extends FxcBaseDB {

    public CityDbHelper(Context context) {
        super(context);
    }

    @Override
    protected void initDBName() {
        // Both names point to one file, so the base class loads from and saves to the same
        // database.
        LOAD_DBNAME = "citieszip01.db";
        SAVE_DBNAME = "citieszip01.db";
    }

    private static int mRetryTime = 0;

    /**
     * Returns the DRAWABLE_NAME of the first matching row, "fkicon_action" when no row matches, or
     * null after a SQLite error.
     */
    public String getDeadImageNamefromDatabase(int pageid, String caption) {
        String returnName = null;
        Cursor pCursor = null;
        try {
            // String.valueOf turns a null caption into the text "null", so the query binds that
            // string rather than null.
            pCursor = db.rawQuery(
                    "select DRAWABLE_NAME from page_class_table where" + " PAGE_ID=?"
                            + " and CLASS_NAME=?",
                    new String[] { String.valueOf(pageid), String.valueOf(caption) });
            if (pCursor.getCount() > 0) {
                pCursor.moveToFirst();
                returnName = pCursor.getString(pCursor.getColumnIndex("DRAWABLE_NAME"));
            } else {
                LogUtil.v("pCursor.getCount()=0");
                returnName = "fkicon_action";
            }
        } catch (SQLiteException e) {
            // Asks the base class to copy the database file again; this call still returns null.
            copyAgainDatabase();
        } finally {
            if (pCursor != null && !pCursor.isClosed())
                pCursor.close();
            // The shared handle is closed after every lookup, even one that succeeds.
            if (db != null)
                db.close();
        }

        return returnName;
    }

    /**
     * Returns the code for an exact zip match, or null when no row matches, the handle is not
     * open, or SQLite fails.
     */
    public String getCityIDfromDatabase(String cityzip) {
        String city_zipcode = null;
        Cursor pCursor = null;
        try {
            pCursor = rawQuery("select code from city_data where zip=?", new String[] { cityzip });
            if (pCursor != null && db != null && db.isOpen() && pCursor.getCount() > 0) {
                pCursor.moveToFirst();
                city_zipcode = pCursor.getString(pCursor.getColumnIndex("code"));
            } else {
                LogUtil.v("pCursor.getCount()=0");
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (pCursor != null && !pCursor.isClosed())
                pCursor.close();
        }

        return city_zipcode;

    }

    public void copyAgainDatabase() {
        copyDBFile(mContext);
    }

    /**
     * Ignores the argument except as the fallback result when no row matches or SQLite fails; the
     * zip comes from DataModule.getCityZip instead.
     */
    public String getCityName(String cityName) {
        String city_name = cityName;
        Cursor pCursor = null;
        try {
            pCursor = rawQuery("select * from city_data where zip=?", new String[] { DataModule.getCityZip(mContext) });

            if (pCursor != null && db != null && db.isOpen() && pCursor.getCount() > 0) {
                pCursor.moveToFirst();
                // The label shape depends on whether the city equals any of three excluded-city
                // strings.
                if (!pCursor.getString(pCursor.getColumnIndex("city"))
                                .equals(mContext.getResources().getString(R.string.default_exclude_city))
                        && !pCursor.getString(pCursor.getColumnIndex("city"))
                                .equals(mContext.getResources().getString(R.string.default_exclude_city1))
                        && !pCursor.getString(pCursor.getColumnIndex("city"))
                                .equals(mContext.getResources().getString(R.string.default_exclude_city2))) {
                    // For province P, city C and district D with C not excluded, the result is C +
                    // separator + D; if D is null or empty, it is P + separator + C.
                    if (pCursor.getString(pCursor.getColumnIndex("district")) != null && !pCursor
                            .getString(pCursor.getColumnIndex("district")).equals("")) {
                        city_name = pCursor.getString(pCursor.getColumnIndex("city"))
                                + mContext.getResources().getString(R.string.default_zip_point) + pCursor
                                        .getString(pCursor.getColumnIndex("district"));

                    } else {
                        city_name = pCursor.getString(pCursor.getColumnIndex("province"))
                                + mContext.getResources().getString(R.string.default_zip_point)
                                + pCursor.getString(pCursor.getColumnIndex("city"));
                    }
                } else {
                    // For an excluded city, the city name is left out: P + separator + D.
                    city_name = pCursor.getString(pCursor.getColumnIndex("province"))
                            + mContext.getResources().getString(R.string.default_zip_point) + pCursor
                                    .getString(pCursor.getColumnIndex("district"));
                }
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (pCursor != null && !pCursor.isClosed())
                pCursor.close();
        }

        return city_name;

    }
    /**
     * Closes only the database handle held by this helper.
     */
    @Override
    public void close() {
        if (db != null) {
            db.close();
        }
    }

}
