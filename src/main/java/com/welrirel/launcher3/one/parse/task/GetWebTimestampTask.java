/*
 * Fetches the Date header of a web address on a background thread and passes it to a callback on
 * the UI thread as milliseconds since the epoch. A value of -1 means the connection or URL failed.
 */
package com.welrirel.launcher3.one.parse.task;

import android.os.AsyncTask;

import com.welrirel.launcher3.one.parse.callback.WebTimestampTaskCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class GetWebTimestampTask extends AsyncTask<String, Void, Long> {
    private WebTimestampTaskCallback callback;

    /*
    * 根据网址获取 timestamp
    *
    * */
    public GetWebTimestampTask(WebTimestampTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Long doInBackground(String... params) {
        long result = -1;
        try {
            URL url = new URL(params[0]);
            URLConnection uc = url.openConnection();
            uc.setConnectTimeout(30000);
            uc.connect();
            // URLConnection.getDate gives 0 when the reply has no Date header, so in that case
            // callers see 0 rather than -1.
            long ld = uc.getDate();
            InputStream in = uc.getInputStream();
            in.close();
            return ld;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Long result) {
        // With a null callback the result is simply dropped.
        if (callback != null) {
            callback.toDo(result);
        }
    }
}
