/*
 * Fetches an app's download URL from the app backend and reports it through an
 * AppDownloadUrlListener. getAppDownloadURLRequest turns the TV version-4 codes into an agent type
 * via Dictionary, appDetail builds the info.action query, and getHttpResponseBean performs the
 * HTTP GET and parses the JSON body into an AppDetailResponse. The listener is called from inside
 * the Runnable handed to GalaTask.runBackground, not on the caller's stack.
 */
package com.norlelor.video.lib.share.appstore;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.task.GalaTask;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.appstore.bean.AppDetailResponse;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppStoreRequest {

    private static final String TAG = "AppStoreRequest";

    /**
     * onFail is called when no response arrives, when its data is null, or when the URL is null or
     * empty; onSuccess gets the URL otherwise.
     */
    public static void getAppDownloadURLRequest(
            final AppDownloadUrlListener downloadUrlListener, final String packageName, final String uuid) {
        GalaTask.runBackground(new Runnable() {

            @Override
            public void run() {
                // The app_id and app_ver arguments are empty, so the package name is the only app
                // identifier sent. The three TV constants match the TV branch in Dictionary, so
                // agent_type becomes the TV version-3 code.
                AppDetailResponse response = appDetail(AppConstants.APPBACKEND_ENDPOINT, "", packageName, "",
                        AppConstants.APPDETAIL_FIELDS, Dictionary.platformIDFromVer4(
                                AppConstants.PINGBACK_4_0_PF_Q_TV, AppConstants.PINGBACK_4_0_P_TV_APP,
                                AppConstants.PINGBACK_4_0_P1_ANDROID_TV_APP), uuid);
                if (response != null && response.data != null) {
                    String downloadUrl = response.data.basic.app_download_url;
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        LogUtils.i(TAG, "download url:", downloadUrl);
                        downloadUrlListener.onSuccess(downloadUrl);
                    } else {
                        downloadUrlListener.onFail();
                    }
                } else {
                    downloadUrlListener.onFail();
                }
            }
        });
    }


    /**
     * Values are appended exactly as given, with no encoding. A null argument appears as the text
     * null. For package p, agent type a and uuid u, the query ends in
     * app_package_name=p&app_ver=&fields=basic,res&agent_type=a&uuid=u.
     */
    public static AppDetailResponse appDetail(String endPoint, String app_id, String app_package_name,
            String app_ver, String fields, String agent_type, String uuid) {
        StringBuilder urlData = new StringBuilder();

        urlData.append(endPoint).append("/apis/app/info.action?").append("app_id=").append(app_id)
                .append("&app_package_name=").append(app_package_name).append("&app_ver=")
                .append(app_ver).append("&fields=").append(fields).append("&agent_type=")
                .append(agent_type).append("&uuid=").append(uuid);

        LogUtils.i(TAG, "urlData:", urlData);
        return getHttpResponseBean(urlData, AppDetailResponse.class);
    }

    /**
     * Fetches the URL and parses the body as JSON into type. It returns null on a malformed URL, on
     * any I/O error, including a timeout, or on a body that is not valid JSON, so callers must
     * treat null as failure. The finally
     * block always releases the connection.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getHttpResponseBean(StringBuilder urlData, Type type) {
        HttpURLConnection urlConnection = null;
        T bean = null;
        try {
            String urlString = urlData.toString();
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Each timeout is 10 seconds. When one expires an IOException subclass is thrown, and
            // the catch below turns it into a null result.
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            // The cast is unchecked because the parsed object's type is only known at runtime from
            // the Type argument. For an error HTTP status, getInputStream throws an IOException,
            // so that case also ends up returning null.
            bean = (T) JSON.parseObject(urlConnection.getInputStream(), type);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bean;
    }
}
