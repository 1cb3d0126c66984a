/*
 * Bridges children mode and the main app in three ways: it copies the login cookie kept in the
 * account database into the account manager, it builds a JSON bundle of device and pingback
 * parameters for the child side, and it reads and writes a private shared JSON file.
 * updateUserInfoCache writes into the same AccountDbCache that the two cookie-sync methods query.
 * All file access goes through one SharedDataFile built with caching off, so each save and get
 * rereads the file before acting. The child UUID from setChildUUID is only carried into
 * getPingBackInfo.
 */
package com.norlelor.video.lib.share.ifimpl.share;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.norlelor.task.GalaTask;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.ifimpl.ucenter.history.cache.AccountDbCache;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.dynamic.IDynamicResult;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.share.IChildShareDataHelper;
import com.norlelor.video.lib.share.pingback.PingBackParams;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ChildrenShareDataHelper extends IChildShareDataHelper.Wrapper {
    private static final String TAG = "ChildrenShareDataHelper";
    private static final String SHARED_FILE_DIR = "plugin_share";
    private static final String SHARED_FILE_NAME = "share_child_data.pom";
    /**
     * Built at construction from the history cache manager's SQLite helper; the null checks below
     * guard each use of it.
     */
    private AccountDbCache accountDbCache = new AccountDbCache(GetInterfaceTools.getIHistoryCacheManager().getCacheSQLiteHelper());
    /**
     * Stays null until setChildUUID is called, and is then copied as is into the "child_uuid"
     * field of getPingBackInfo.
     */
    private String uuid;
    private final SharedDataFile mSharedDataFile;

    public ChildrenShareDataHelper() {
        // Caching is off, so every save and get on this file reads it from disk first instead of
        // reusing an in-memory copy.
        mSharedDataFile = new SharedDataFile(getSharedDataFilePath(), false);
    }

    /**
     * Syncs the stored cookie into the account manager at startup without posting any event. The
     * value "logout" forces a logout only if a session is active; any other non-empty cookie that
     * differs from the current auth cookie replaces it; an empty cookie, or one equal to the
     * current one, changes nothing.
     */
    @Override
    public void updateUserInfoForLaunch() {
        // Skipped unless both the build flag and the dynamic data flag enable children mode.
        if (!isSupportChildrenModel()) {
            return;
        }
        if (accountDbCache != null) {
            String cookie = accountDbCache.queryCookie();
            LogUtils.d(TAG, "cookie = ", cookie);
            boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
            // Comparing from the literal side keeps a null cookie from throwing here.
            if ("logout".equals(cookie)) {
                if (isLogin) {
                    //退出登录
                    GetInterfaceTools.getIGalaAccountManager().logOut(AppRuntimeEnv.get().getApplicationContext());
                }
            } else {
                if (!StringUtils.isEmpty(cookie) && !cookie.equals(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())) {
                    LogUtils.d(TAG, "update cookie: ", cookie);
                    GetInterfaceTools.getIGalaAccountManager().setCookie(cookie);
                }
            }
        }
    }

    /**
     * Same cookie sync as updateUserInfoForLaunch, but after an actual change it also posts the
     * sticky "update_userinfo_share" event, and on a new cookie it reloads user info first. When
     * nothing changed, no event is posted.
     */
    @Override
    public void updateUserInfoForModelChange() {
        if (!isSupportChildrenModel()) {
            return;
        }
        if (accountDbCache != null) {
            String cookie = accountDbCache.queryCookie();
            LogUtils.d(TAG, "cookie = ", cookie);
            boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext());
            if ("logout".equals(cookie)) {
                if (isLogin) {
                    //退出登录
                    GetInterfaceTools.getIGalaAccountManager().logOut(AppRuntimeEnv.get().getApplicationContext());
                    ExtendDataBus.getInstance().postStickyName("update_userinfo_share");
                }
            } else {
                if (!StringUtils.isEmpty(cookie) && !cookie.equals(GetInterfaceTools.getIGalaAccountManager().getAuthCookie())) {
                    LogUtils.d(TAG, "update cookie: ", cookie);
                    GetInterfaceTools.getIGalaAccountManager().setCookie(cookie);
                    // User info is reloaded under the new cookie before the change is announced.
                    GetInterfaceTools.getIGalaAccountManager().updateUserInfo();
                    ExtendDataBus.getInstance().postStickyName("update_userinfo_share");
                }
            }
        }
    }

    /**
     * Builds the JSON handed to the child side. Common pingback parameters from two sources are
     * merged into one nested "pingback" object. Device, version and package identifiers, the child
     * UUID, the fingerprint and the boot setting sit beside it at the top level.
     */
    @Override
    public JSONObject getPingBackInfo() {

        Context context = AppRuntimeEnv.get().getApplicationContext();
        String uri = PingBack.getInstance().getCommonParams();
        JSONObject pingback = new JSONObject();
        // The common parameters come as a URL or query string, which is split into key/value
        // pairs.
        parseJsonFromUri(uri, pingback);
        Map<String, String> map = PingBackParams.getCommonParams();

        // Runs after the URI parse, so a key present in both sources keeps the map's value: URI
        // "a=1&b=2" and map {b=3} give pingback {"a":"1","b":"3"}.
        parseJsonFromMap(map, pingback);
        JSONObject ret = new JSONObject();
        ret.put("apk_version", Project.getInstance().getBuild().getShowVersion());
        ret.put("uuid", Project.getInstance().getBuild().getVrsUUID());
        ret.put("device_id", TVApiConfig.get().getPassportId());
        ret.put("u", TVApiConfig.get().getAnonymity());
        ret.put("pingback", pingback);
        ret.put("package_name", context.getPackageName());
        // Null when setChildUUID has not been called.
        ret.put("child_uuid", uuid);
        ret.put("dfp", GetInterfaceTools.getFingerPrintHelper().getFingerPrint(context, null));
        //需要加上查询当前是否允许开机自启的开关
        ret.put("autostartsetting", isUserBoot(AppRuntimeEnv.get().getApplicationContext()));
        return ret;
    }

    /**
     * 取是否支持儿童模式的开关
     *
     * @return
     */
    @Override
    public boolean isSupportChildrenModel() {
        IDynamicResult dynamicResult = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel();
        // Both the build-time flag and the dynamic data flag must be true.
        return (Project.getInstance().getBuild().isSupportChildMode()
                && dynamicResult.enableChildMode());
    }

    /**
     * Stores the cookie in the account database for the two sync methods to read; storing "logout"
     * is what makes those methods log the user out.
     */
    @Override
    public void updateUserInfoCache(String cookie) {
        if (accountDbCache != null) {
            LogUtils.d(TAG, "update cookie to db : ", cookie);
            accountDbCache.update(cookie);
        }
    }

    /**
     * Reads the "user_boot" flag from the "boot" preference file, defaulting to false when it was
     * never set.
     */
    public static boolean isUserBoot(Context context) {
        final String BOOT_SETTING = "boot";
        final String BOOT = "user_boot";
        return AppPreference.get(context, BOOT_SETTING).getBoolean(BOOT, false);
    }

    /**
     * 这里的UUID只是用来透传一下,不需要做有效性检查
     *
     * @param uuid
     */
    @Override
    public void setChildUUID(String uuid) {
        this.uuid = uuid;
    }


    /**
     * Merges jsonObject into the shared file and always writes it to disk. With async true the
     * work runs as a background task and an IOException is only printed, so the caller never sees
     * it. The synchronous path passes the IOException on. refresh has no effect here because the
     * file's cache is disabled.
     */
    @Override
    public void saveFile(final JSONObject jsonObject, final boolean refresh, boolean async) throws IOException {
        if (async) {
            GalaTask.runBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        mSharedDataFile.save(jsonObject, refresh, true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mSharedDataFile.save(jsonObject, refresh, true);
        }
    }

    /**
     * Returns the value for key, the whole JSON object when key is empty, or null when the file
     * holds no data; the file is reread on each call.
     */
    @Override
    public Object getFile(String key, boolean refresh) {
        return mSharedDataFile.get(key, refresh);
    }

    /**
     * Replaces the file content with an empty JSON object. In async mode the IOException is only
     * printed, as in saveFile.
     */
    @Override
    public void clearFile(boolean async) throws IOException {
        if (async) {
            GalaTask.runBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        mSharedDataFile.clear(true);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mSharedDataFile.clear(true);
        }
    }

    /**
     * Drops the in-memory copy so the next get or save reads the file again.
     */
    @Override
    public void refreshFile(boolean async) {
        mSharedDataFile.refresh();
    }

    /**
     * Resolves share_child_data.pom inside the app-private "plugin_share" directory, which getDir
     * creates when missing.
     */
    private String getSharedDataFilePath() {
        final File dir = AppRuntimeEnv.get().getApplicationContext().getDir(SHARED_FILE_DIR, Context.MODE_PRIVATE);
        final File f = new File(dir, SHARED_FILE_NAME);
        return f.getAbsolutePath();
    }

    /**
     * 解析通用参数中的公参
     *
     * @param uri        通用参数
     * @param jsonObject
     * @return
     */
    private JSONObject parseJsonFromUri(String uri, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Accepts either a full URL or a bare query string: text containing "?" is parsed as a
        // URL, anything else as "k=v&k2=v2".
        if (!TextUtils.isEmpty(uri)) {
            android.net.UrlQuerySanitizer sanitizer = new android.net.UrlQuerySanitizer();
            // No parameters are registered with this sanitizer, so without this switch it would
            // drop every key.
            sanitizer.setAllowUnregisteredParamaters(true);
            if (uri.contains("?")) {
                sanitizer.parseUrl(uri);
            } else {
                sanitizer.parseQuery(uri);
            }
            List<UrlQuerySanitizer.ParameterValuePair> list = sanitizer.getParameterList();
            for (UrlQuerySanitizer.ParameterValuePair pair : list) {
                if (!TextUtils.isEmpty(pair.mParameter)) {
                    // Pairs with empty names are skipped and null values are stored as "".
                    jsonObject.put(pair.mParameter, pair.mValue == null ? "" : pair.mValue);
                }
            }
        }
        return jsonObject;
    }

    /**
     * Copies each entry with a non-empty key into jsonObject, overwriting keys already there and
     * storing null values as "". A null map leaves jsonObject unchanged.
     */
    private JSONObject parseJsonFromMap(Map<String, String> map, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                String key = (String) entry.getKey();
                if (!TextUtils.isEmpty(key)) {
                    String value = (String) entry.getValue();
                    jsonObject.put(key, value == null ? "" : value);
                }

            }
        }
        return jsonObject;
    }
}
