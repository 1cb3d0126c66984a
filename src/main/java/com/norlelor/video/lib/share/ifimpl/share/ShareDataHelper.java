/*
 * Keeps string key/value pairs in one JSON document on external storage, read with Utils.fetchData
 * and written with Utils.saveData. Both save and get run as background tasks and create the file
 * if it is absent. They load the stored text into the jsonData field only while that field is
 * empty, so later calls reuse the in-memory text. save merges one key and writes the whole
 * document back; get reports one key's value through IShareDataCallback.
 */
package com.norlelor.video.lib.share.ifimpl.share;

import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.task.GalaTask;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.share.IShareDataHelper;
import com.seccenter.Utils;

import java.io.File;
import java.io.IOException;

public class ShareDataHelper extends IShareDataHelper.Wrapper {
    private static final String PATH_SEGMENT = "/gala/user/share.info";
    /**
     * In-memory copy of the stored JSON text; while it is empty, the next call reads the file.
     */
    private String jsonData = "";

    @Override
    public void save(final String key, final String value) {
        GalaTask.runBackground(new Runnable() {
            @Override
            public void run() {
                makeFile(getFilePath());
                if (StringUtils.isEmpty(jsonData)) {
                    jsonData = Utils.fetchData(AppRuntimeEnv.get().getApplicationContext(), getFilePath());
                }
                // Still empty means nothing is stored yet, so a new object holding only this pair
                // becomes the whole document.
                if (StringUtils.isEmpty(jsonData)) {
                    JSONObject json2 = new JSONObject();
                    json2.put(key, value);
                    jsonData = json2.toJSONString();
                    Utils.saveData(AppRuntimeEnv.get().getApplicationContext(), getFilePath(), jsonData);
                } else {
                    JSONObject json = JSON.parseObject(jsonData);
                    if (json.containsKey(key)) {
                        json.remove(key);
                    }
                    json.put(key, value);
                    jsonData = json.toJSONString();
                    Utils.saveData(AppRuntimeEnv.get().getApplicationContext(), getFilePath(), jsonData);
                }

            }
        });
    }

    @Override
    public void get(final String key, final IShareDataCallback callback) {
        GalaTask.runBackground(new Runnable() {
            @Override
            public void run() {
                makeFile(getFilePath());
                if (StringUtils.isEmpty(jsonData)) {
                    jsonData = Utils.fetchData(AppRuntimeEnv.get().getApplicationContext(), getFilePath());
                }
                if (StringUtils.isEmpty(jsonData)) {
                    // Reports null on an empty store; the callback runs on the background task,
                    // not on the caller's thread.
                    callback.onSuccess(null);
                } else {
                    JSONObject json = JSON.parseObject(jsonData);
                    // A key that is not present yields null.
                    String value = (String) json.get(key);
                    callback.onSuccess(value);
                }

            }
        });
    }


    /**
     * Fixed location: the external storage root followed by "/gala/user/share.info".
     */
    private String getFilePath() {
        return Environment.getExternalStorageDirectory() + PATH_SEGMENT;
    }

    /**
     * Creates missing parent directories and an empty file; a creation failure is only printed,
     * and the read or write that follows still runs.
     */
    private static void makeFile(String path) {
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
