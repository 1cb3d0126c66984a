/*
 * Starts the background downloads for the home page. Weather is fetched in two chained steps: a
 * timestamp task first, then a weather task whose URL is built from that timestamp and the stored
 * city id. checkInfo and downloadData share one HomePageTask slot. A new request starts only when
 * that slot is empty or finished, so a request made while the slot is busy does nothing and its
 * callback never runs. The static file path and site value are written by the constructor and
 * shared by all instances.
 */
package com.welrirel.launcher3.one.parse;

import android.content.Context;
import android.os.AsyncTask;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.Utils;
import com.welrirel.fxc.lib.vod.FxcVodApi;
import com.welrirel.launcher3.one.DataModule;
import com.welrirel.launcher3.one.SharpOneService;
import com.welrirel.launcher3.one.parse.callback.HomePageTaskCallback;
import com.welrirel.launcher3.one.parse.callback.WeatherDataCallback;
import com.welrirel.launcher3.one.parse.callback.WebTimestampTaskCallback;
import com.welrirel.launcher3.one.parse.task.GetWebTimestampTask;
import com.welrirel.launcher3.one.parse.task.HomePageTask;
import com.welrirel.launcher3.one.parse.task.WeatherDataTask;

import java.io.File;

public class TaitumHomeParse {
    /**
     * Query prefixes. The site value and further parameters are appended to the API base URL.
     */
    public static String CHK_LASTMODIFY = "homepageupdate?type=1&site=";
    public static String DL_HOMEGZIPDB = "homepage?type=1&site=";
    /**
     * Static, so each construction or getCustomFilePath call overwrites it for every instance.
     */
    private static String mCustomFilePath = null;
    /**
     * Replaced by the API's site value in the constructor. The default applies only before any
     * instance has been created.
     */
    private static String mApiSite = "0";
    private GetWebTimestampTask mGetWebTimestampTask;
    private String mWeatherSavePath;
    private WeatherDataTask mWeatherDataTask;
    private WeatherDataCallback weatherDataCallback;
    private HomePageTask mHomePageTask;
    private Context mContext;

    public TaitumHomeParse(Context context) {
        mContext = context;
        getCustomFilePath(context);
        mApiSite = FxcVodApi.getInstance(context).getSite();
    }

    public void setWeatherDataCallback(WeatherDataCallback weatherDataCallback) {
        this.weatherDataCallback = weatherDataCallback;
    }

    public static String getCustomFilePath(Context context) {
        // Points to a folder inside the app's private data directory and ends with a separator, so
        // file names can be appended directly.
        mCustomFilePath = context.getApplicationInfo().dataDir + "/fxchome/";

        File trimPath = new File(mCustomFilePath);
        if (!trimPath.exists()) {
            // mkdir creates only the last level of the path. That is enough here because the app
            // data directory already exists.
            trimPath.mkdir();
        }

        return mCustomFilePath;
    }

    public void downLoadWeatherData(String saveFilePath) {
        mWeatherSavePath = saveFilePath;
        // Only a RUNNING task is cancelled. A pending task is simply replaced by the new one.
        if (mGetWebTimestampTask != null
                && mGetWebTimestampTask.getStatus() == AsyncTask.Status.RUNNING)
            mGetWebTimestampTask.cancel(true);
        mGetWebTimestampTask = new GetWebTimestampTask(new WebTimestampTaskCallback() {

            @Override
            public void toDo(Long timestamp) {
                // Integer.parseInt throws NumberFormatException if the stored city id is not
                // numeric.
                String cityId = DataModule.getCityid(mContext);
                // The c parameter is the timestamp plus the numeric city id. For example,
                // timestamp 1000 and city id "12" give c=1012.
                String urlStr = "http://tq.360.cn/api/weatherquery/querys?app=tq360&code=" + cityId
                        + "&t="
                        + timestamp + "&c=" + (timestamp + Integer.parseInt(cityId)) + "&_jsonp=renderData";
                if (mWeatherDataTask != null
                        && mWeatherDataTask.getStatus() == AsyncTask.Status.RUNNING)
                    mWeatherDataTask.cancel(true);
                // mWeatherSavePath is read when the callback runs, not when it was created. A
                // later downLoadWeatherData call therefore changes the target path of an earlier
                // callback that has not run yet.
                mWeatherDataTask = new WeatherDataTask(mWeatherSavePath, weatherDataCallback);
                mWeatherDataTask.execute(urlStr);

            }
        });
        mGetWebTimestampTask.execute("http://tq.360.cn");
    }

    public void checkInfo(HomePageTaskCallback homePageTaskCallback) {
        // An AsyncTask can execute only once, so a new instance is made each time. While one is
        // still pending or running, the call is ignored.
        if (mHomePageTask == null || mHomePageTask.getStatus() == AsyncTask.Status.FINISHED) {
            mHomePageTask = null;
            mHomePageTask = new HomePageTask(mCustomFilePath, homePageTaskCallback);
            // The request carries the site and the value Utils.getMACAddress returns for eth0.
            String downloadUrl = FxcVodApi.getInstance(mContext).getBaseUrl()
                    + CHK_LASTMODIFY + mApiSite + "&mac="
                    + Utils.getMACAddress("eth0");
            LogUtil.v("FxcSharpService", "downloadUrl=" + downloadUrl);
            // The first argument, STEP_TYPE_CHECK_LAST_MODIFY here and STEP_TYPE_DOWNLOAD_DATA for
            // the download, tells HomePageTask which request this is.
            mHomePageTask.execute(String.valueOf(SharpOneService.STEP_TYPE_CHECK_LAST_MODIFY), downloadUrl);
        }
    }

    public void downloadData(int versionCode, HomePageTaskCallback homePageTaskCallback) {
        if (mHomePageTask == null || mHomePageTask.getStatus() == AsyncTask.Status.FINISHED) {
            mHomePageTask = null;
            mHomePageTask = new HomePageTask(mCustomFilePath, homePageTaskCallback);
            // The URL asks for the home data at the given versionCode.
            String downloadUrl = FxcVodApi.getInstance(mContext).getBaseUrl()
                    + DL_HOMEGZIPDB + mApiSite + "&ver=" + String.valueOf(versionCode);
            LogUtil.v("DB downloadUrl=" + downloadUrl);
            // The first argument, STEP_TYPE_DOWNLOAD_DATA, marks this as the data download rather
            // than the last-modified check.
            mHomePageTask.execute(String.valueOf(SharpOneService.STEP_TYPE_DOWNLOAD_DATA), downloadUrl);
        }
    }

}
