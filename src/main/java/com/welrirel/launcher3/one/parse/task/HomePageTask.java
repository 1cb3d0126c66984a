/*
 * Downloads a URL with OkHttp on a background thread, saves the body to a file named after a
 * numeric step type, then reports through HomePageTaskCallback according to that type. params[0]
 * is the step type as a decimal string and params[1] is the URL. Every callback, success or error,
 * is invoked from doInBackground, so it runs on the worker thread, not the UI thread. The returned
 * path, or "error", goes only to onPostExecute, which this class does not override.
 */
package com.welrirel.launcher3.one.parse.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zentaria.lib.log.LogUtil;
import com.zentaria.lib.util.MD5Util;
import com.welrirel.launcher3.one.SharpOneService;
import com.welrirel.launcher3.one.parse.callback.HomePageTaskCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HomePageTask extends AsyncTask<String, Void, String> {
    private String mCustomFilePath;
    private HomePageTaskCallback homePageTaskCallback;

    public HomePageTask(String customFilePath, HomePageTaskCallback homePageTaskCallback) {
        mCustomFilePath = customFilePath;
        this.homePageTaskCallback = homePageTaskCallback;
    }

    @Override
    protected String doInBackground(String... params) {
        String sdkType = params[0];
        // A non-numeric type throws NumberFormatException here, outside the try, so no onError is
        // sent.
        int pParseTyle = Integer.valueOf(sdkType);
        String pUrl = params[1];
        String md5 = null;
        // The path is built by plain concatenation, so customFilePath must end with a separator:
        // "/data/cache/" and type "2" give "/data/cache/result_2_.txt".
        String pResult = mCustomFilePath + "result_" + sdkType + "_.txt";
        LogUtil.v("pUrl=" + pUrl);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        OkHttpClient client = builder.build();
        Request request = new Request.Builder().url(pUrl).build();
        try {
            Response response = client.newCall(request).execute();
            // isSuccessful accepts only 2xx codes; a 404, for example, sends onError and writes no
            // file.
            if (!response.isSuccessful()) {
                response.close();
                homePageTaskCallback.onError(pParseTyle, "response read error");
                return "error";
            }

            Headers responseHeaders = response.headers();
            for (int i = 0; i < responseHeaders.size(); i++) {
                LogUtil.v(responseHeaders.name(i) + ": " + responseHeaders.value(i));
                // Header names are matched ignoring case, and if Md5 appears more than once the
                // last value wins.
                if (responseHeaders.name(i).equalsIgnoreCase("Md5")) {
                    md5 = responseHeaders.value(i);
                }
            }

            FileOutputStream fos = new FileOutputStream(pResult);
            try {
                fos.write(response.body().bytes());
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            homePageTaskCallback.onError(pParseTyle, "IOException");
            return "error";
        }

        LogUtil.v("md5=" + md5 + ",pResult=" + pResult);

        // STEP_TYPE_CHECK_LAST_MODIFY skips verification, and STEP_TYPE_DOWNLOAD_DATA requires a
        // matching Md5 header. Any other type only writes the file and fires no success callback.
        if (pParseTyle == SharpOneService.STEP_TYPE_CHECK_LAST_MODIFY) {
            homePageTaskCallback.onCheckLastModify(pResult);
        } else if (pParseTyle == SharpOneService.STEP_TYPE_DOWNLOAD_DATA) {
            if (md5 != null && pResult != null) {
                // The hash is taken from the file just written, so the check covers the bytes on
                // disk, not just the header.
                if (TextUtils.equals(MD5Util.getFileMD5String(new File(pResult)), md5)) {
                    LogUtil.v("md5 check pass");
                    homePageTaskCallback.onDownloadSuccess(pResult);
                } else {
                    homePageTaskCallback.onDownloadError("md5 check fail");
                }
            } else {
                homePageTaskCallback.onDownloadError("md5 is null");
            }
        }

        return pResult;
    }
}
