/*
 * Looks up rows in a bundled SQLite database: a drawable name per page and class, a city code per
 * zip, and a display name for the device's configured location. The class depends on `db` and
 * `mContext` from `FxcBaseDB`, and `initDBName` supplies the database file name. `getCityName`
 * chains `getCityZip`, which reads system settings, into a `city_data` query.
 * `getDeadImageNamefromDatabase` closes the shared `db` itself, while the other lookups leave it
 * open until `close()` is called.
 */
package com.zentaria.lib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.provider.Settings;

import com.zentaria.lib.log.LogUtil;

/**
 * Class used for database of city list
 */
public class CityDbHelper extends FxcBaseDB {

	/****************** private field ******************/
    private static int mRetryTime = 0;

	/****************** database method ******************/
	@Override
	protected void initDBName(){
		// Load and save names point to the same file.
		LOAD_DBNAME = "citieszip01.db";
    	SAVE_DBNAME = "citieszip01.db";
	}

    public CityDbHelper(Context context){
    	super(context);
	}

	/**
	 * Get deadimage by pageid; closes the database afterwards
	 * @param pageId Page ID
	 * @param className Class name
	 * @return Drawable name
	 * 
	 */
	public String getDeadImageNamefromDatabase(int pageId, String className){
		Cursor pCursor = null;
		String deadImagePath = null;
		try {
			pCursor = db.rawQuery("select DRAWABLE_NAME from page_class_table"
					+ " where PAGE_ID=? and CLASS_NAME=?",
					new String[]{ String.valueOf(pageId), String.valueOf(className) });
			// A matching row yields its `DRAWABLE_NAME`; no match yields a fixed fallback name
			// rather than null.
			if (pCursor.getCount() > 0) { 
				pCursor.moveToFirst();
				deadImagePath = pCursor.getString(pCursor.getColumnIndex("DRAWABLE_NAME"));
			} else {
	            LogUtil.v("pCursor.getCount()=0");
                deadImagePath = "fkicon_action";
			}
		} catch (SQLiteException sqliteex) {
			// On an SQLite error the database file is copied again, and this call returns null.
			copyAgainDatabase();
		} finally {
			if (pCursor != null && !pCursor.isClosed()) {
				pCursor.close();
			}
			
			// The shared handle is closed here even on success, so this method ends the instance's
			// database session.
			if (db != null) {
				db.close();
			}
		}
		return deadImagePath;
	}
	
	/**
	 * Get city id by zip
	 * @param zip Zip
	 * @return City ID
	 * 
	 */
	public String getCityIDfromDatabase(String zip) {
		Cursor pCursor = null;
		String cityId = null;
		try {
			pCursor = rawQuery("select code from city_data where zip=?",
					new String[]{ zip });
			// Null is returned when there is no row or when `db` is missing or closed.
			if (pCursor != null && db != null && db.isOpen() && pCursor.getCount() > 0) {
				pCursor.moveToFirst();
				cityId = pCursor.getString(pCursor.getColumnIndex("code"));
			} else {
	            LogUtil.v("pCursor.getCount()=0");
			}
		} catch (SQLiteException sqliteex) {
			sqliteex.printStackTrace();
		} finally {
			if (pCursor != null && !pCursor.isClosed()) {
				pCursor.close();
			}
		}
		return cityId;
	}

	/**
	 * Copy database
	 * 
	 */
	public void copyAgainDatabase(){
		copyDBFile(mContext);
	}

	/**
	 * Get city name
	 * @param cityName Default city
	 * @return City name
	 * 
	 */
	public String getCityName(String cityName) {
		Cursor pCursor = null;
		// The caller's default is kept when no row matches or the query throws.
		String mcity = cityName;
		try {
			pCursor = rawQuery("select * from city_data where zip=?",
					new String[]{ getCityZip(mContext) });
			if (pCursor != null && db != null && db.isOpen() && pCursor.getCount() > 0) {
				pCursor.moveToFirst();
			    // When the city column holds one of the three listed values, the name is built
			    // from province and district. For example, province P and district D give "P．D".
			    if (pCursor.getString(pCursor.getColumnIndex("city")).equals("市辖区")
			            || pCursor.getString(pCursor.getColumnIndex("city")).equals("县")
			            || pCursor.getString(pCursor.getColumnIndex("city")).equals("自治区直辖县级行政区划")) {
			        mcity = pCursor.getString(pCursor.getColumnIndex("province")) + "．" +
			        		pCursor.getString(pCursor.getColumnIndex("district"));
			    } else {
	                // For other city values, a non-empty district gives "city．district", and an
	                // empty or null district gives "province．city".
	                if( pCursor.getString(pCursor.getColumnIndex("district")) != null
	                        && !pCursor.getString(pCursor.getColumnIndex("district")).equals("")){
	                    mcity = pCursor.getString(pCursor.getColumnIndex("city")) + "．" +
	                            pCursor.getString(pCursor.getColumnIndex("district"));
	                } else {
	                    mcity = pCursor.getString(pCursor.getColumnIndex("province")) + "．" +
	                            pCursor.getString(pCursor.getColumnIndex("city"));
	                }
			    }
			}
		} catch (SQLiteException sqliteex) {
			sqliteex.printStackTrace();
		} finally {
			if (pCursor != null && !pCursor.isClosed()) {
				pCursor.close();
			}
		}
		return mcity;
	}

	/**
	 * This releases only `db`; each lookup closes its own cursor in its `finally` block.
	 */
	@Override
	public void close() {
		if (db != null) {
			db.close();
		}
	}
	
    /**
     * Get default city zip
     * @return district, city or province code from the system settings, or a default zip
     */
    public static String getCityZip(Context context) {
        // This fixed value is returned when none of the three settings is set, or when reading
        // them throws.
        String cityZip = "110101";
        try {
            String districtCode = null;
            String provinceCode = Settings.System.getString(context.getContentResolver(),
            			"LOCATION_ProvinceCode");
            String cityCode = Settings.System.getString(context.getContentResolver(),
            			"LOCATION_CityCode");
            // A district code of "-1" counts as absent, the same as null.
            if (Settings.System.getString(context.getContentResolver(),
            		"LOCATION_DistrictCode") != null
                && !Settings.System.getString(context.getContentResolver(),
                		"LOCATION_DistrictCode").equals("-1")) {
                districtCode = Settings.System.getString(context.getContentResolver(),
                		"LOCATION_DistrictCode");
            }
            // The most specific code wins: district, then city, then province. For example, a
            // district of "-1" with city code C returns C.
            if (districtCode != null) {
                cityZip = districtCode;
            } else if (cityCode != null) {
                cityZip = cityCode;
            } else if (provinceCode != null) {
                cityZip = provinceCode;
            }
        } catch (Exception e) {
            
        }
        return cityZip;
    }
}
