/*
 * Downloads weather text into a temporary file next to the save path. Then, on the UI thread, it
 * checks the text for the renderData marker, rewrites the renderData(...) wrapper into a JSON
 * object, and saves the result at the real path before calling onSuccess. Writing to the .tmp file
 * first keeps an error reply from replacing the saved data.
 */
package com.welrirel.launcher3.one.parse.task;

import android.os.AsyncTask;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.FileUtil;
import com.welrirel.launcher3.one.parse.callback.WeatherDataCallback;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 更新天气数据异步任务实现
 */

public class WeatherDataTask extends AsyncTask<String, Void, String> {
    private String mWeatherSavePath;
    private WeatherDataCallback weatherDataCallback;

    /*
     * 自定义参数路径
     *
     * */
    public WeatherDataTask(String weatherSavePath, WeatherDataCallback weatherDataCallback) {
        mWeatherSavePath = weatherSavePath;
        this.weatherDataCallback = weatherDataCallback;
    }

    @Override
    protected String doInBackground(String... params) {
        String pUrl = params[0];
        String jsonData = null;
        String pResult = mWeatherSavePath + ".tmp";

        try {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            Request request = new Request.Builder().url(pUrl).build();
            try {
                jsonData = client.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
                // A null path tells onPostExecute the fetch failed, and it then sends no callback
                // at all.
                pResult = null;
            }
        } catch (Exception e) {
            // This also catches failures that are not IOExceptions, such as the
            // IllegalArgumentException OkHttp throws for a URL it cannot parse.
            e.printStackTrace();
            pResult = null;
        }

        try {
            FileUtil.SaveStringtoFile(pResult, jsonData);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return pResult;
    }

    @Override
    protected void onPostExecute(String result) {
        try {
            if (null != result) {
                String data_json = FileUtil.LoadStringFromFile(new File(result));
                if (!data_json.contains("renderData")) {
                    LogUtil.d("weather update error:" + data_json);
                    weatherDataCallback.onError(data_json);
                } else {
                    // For example, renderData({"t":1}) becomes {"renderData":{"t":1}};
                    // String.replace changes every occurrence, including any "})" inside the
                    // payload.
                    data_json = data_json.replace("renderData(", "{\"renderData\":").replace("})", "}}");

                    // If saving fails, neither onSuccess nor onError is called.
                    if (FileUtil.SaveStringtoFile(mWeatherSavePath, data_json)) {
                        weatherDataCallback.onSuccess(mWeatherSavePath);
                    }
                }
            }
        } catch (NullPointerException npe) {
            // A NullPointerException anywhere in the block, such as from a null
            // weatherDataCallback, ends the method here without any callback.
            return;
        }
    }
}
