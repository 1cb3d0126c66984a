package com.welrirel.launcher3.one.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.Gson;
import com.welrirel.launcher3.LauncherAssets;
import com.welrirel.launcher3.one.parse.callback.WeatherDataCallback;
import com.welrirel.launcher3.one.weather.WeatherResponse;
import com.zentaria.lib.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import standin.launcher.LauncherServer;

/**
 * The weather fetch: the web time from the weather host, then the query for the city code that the
 * city DB gives the configured zip, saved as JSON that parses into the realtime weather; a zip the
 * city DB lacks asks for the city of an unset location.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherFetchTest {
    private LauncherServer server;

    @Before
    public void setUp() throws Exception {
        server = new LauncherServer();
        int port = server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
    }

    /** Fetches the weather through TaitumHomeParse; returns the path saved or the error. */
    private static String fetch(Context context, String path) throws Exception {
        final String[] saved = new String[1];
        TaitumHomeParse parse = new TaitumHomeParse(context);
        parse.setWeatherDataCallback(new WeatherDataCallback() {
            @Override
            public void onError(String msg) {
                saved[0] = "error:" + msg;
            }

            @Override
            public void onSuccess(String msg) {
                saved[0] = msg;
            }
        });
        parse.downLoadWeatherData(path);
        long end = System.currentTimeMillis() + 60000;
        while (saved[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return saved[0];
    }

    @Test
    public void fetchesWeatherOfTheConfiguredCity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LauncherAssets.install(context, "citieszip01.db");
        server.setWeather("晴", "18");
        String path = TaitumHomeParse.getCustomFilePath(context) + "weather.json";
        assertEquals(path, fetch(context, path));
        // default zip 110101 (no location set) -> city code 101010100
        assertEquals("101010100", server.last("weatherquery").query.get("code"));
        WeatherResponse weather = new Gson().fromJson(FileUtil.LoadStringFromFile(new File(path)), WeatherResponse.class);
        assertEquals("晴", weather.getRenderData().getRealtime().getWeather().getInfo());
        assertEquals("18", weather.getRenderData().getRealtime().getWeather().getTemperature());
        assertTrue(weather.getRenderData().getArea().get(2).get(1).equals("101010100"));
    }

    @Test
    public void aZipTheCityDbLacksAsksForTheCityOfAnUnsetLocation() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LauncherAssets.install(context, "citieszip01.db");
        Settings.System.putString(context.getContentResolver(), "LOCATION_DistrictCode", "999999");
        server.setWeather("晴", "18");
        String path = TaitumHomeParse.getCustomFilePath(context) + "weather.json";
        assertEquals(path, fetch(context, path));
        assertEquals("101010100", server.last("weatherquery").query.get("code"));
    }
}
