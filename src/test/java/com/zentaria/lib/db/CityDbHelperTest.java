/*
 * Seeds a SQLite file with city rows and one page-to-drawable row before each test, then checks
 * CityDbHelper's lookups against it. The lookups map a zip to its code, build a display name from
 * location zips kept in system settings, and resolve a dead-state image name. installDatabase runs
 * before each test, so every helper finds the tables already filled.
 */
package com.zentaria.lib.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityDbHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The database as the assets ship it, already copied into place, so the helper opens it.
     */
    @Before
    public void installDatabase() {
        // getDatabasePath points into the app's databases directory, which may not exist yet in a
        // fresh Robolectric sandbox, so the parent is created before the file is opened.
        app.getDatabasePath("citieszip01.db").getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("citieszip01.db"), null);
        db.execSQL("create table city_data (zip text, code text, province text, city text, district text)");
        db.execSQL("insert into city_data values (?, ?, ?, ?, ?)", new Object[]{"110101", "101010100", "北京市", "市辖区", "东城区"});
        db.execSQL("insert into city_data values (?, ?, ?, ?, ?)", new Object[]{"320102", "101190101", "江苏省", "南京市", "玄武区"});
        // A row with an empty district stands for a whole city; it is the row the city-level name
        // lookup later uses.
        db.execSQL("insert into city_data values (?, ?, ?, ?, ?)", new Object[]{"320100", "101190100", "江苏省", "南京市", ""});
        db.execSQL("create table page_class_table (PAGE_ID integer, CLASS_NAME text, DRAWABLE_NAME text)");
        db.execSQL("insert into page_class_table values (?, ?, ?)", new Object[]{3, "Video", "dead_video"});
        db.close();
    }

    @Test
    public void looksUpCityNamesByTheConfiguredZip() {
        CityDbHelper helper = new CityDbHelper(app);
        assertEquals("101190101", helper.getCityIDfromDatabase("320102"));
        // An unknown zip yields null rather than an empty string or an exception.
        assertEquals(null, helper.getCityIDfromDatabase("999999"));
        // no location settings: the default zip 110101, a "市辖区" city pairs province with district
        assertEquals("北京市．东城区", helper.getCityName("x"));
        // District -1 makes the name come from the city zip instead: 320100 gives 江苏省 and 南京市,
        // joined by the full-width dot.
        Settings.System.putString(app.getContentResolver(), "LOCATION_DistrictCode", "-1");
        Settings.System.putString(app.getContentResolver(), "LOCATION_CityCode", "320100");
        assertEquals("江苏省．南京市", helper.getCityName("x"));
        // A real district zip wins over the city zip; 南京市 is not 市辖区, so the name pairs city with
        // district.
        Settings.System.putString(app.getContentResolver(), "LOCATION_DistrictCode", "320102");
        assertEquals("南京市．玄武区", helper.getCityName("x"));
        // A zip with no row makes getCityName return its argument unchanged.
        Settings.System.putString(app.getContentResolver(), "LOCATION_DistrictCode", "000000");
        assertEquals("x", helper.getCityName("x"));
        helper.close();
    }

    @Test
    public void deadImageFallsBackToTheActionIcon() {
        assertEquals("dead_video", new CityDbHelper(app).getDeadImageNamefromDatabase(3, "Video"));
        // No row matches page 4, so the fixed fallback name comes back instead of a table value.
        assertEquals("fkicon_action", new CityDbHelper(app).getDeadImageNamefromDatabase(4, "Video"));
    }
}
