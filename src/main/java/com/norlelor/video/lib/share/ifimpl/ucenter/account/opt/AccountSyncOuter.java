/*
 * Writes the account's login state, VIP flag and auth cookie to a file on external storage for
 * other apps, reads that file back, and refreshes the child share-data cache with the current
 * token. syncUserInfo gathers the state from the account manager, serializes it with fastjson and
 * writes it through Utils.saveData after makeFile has created the path. getUserInfo reads the same
 * path through Utils.fetchData and parses it with org.json. Both methods are synchronized on the
 * class, so within this process a read never overlaps a write. When external storage is not
 * mounted, no file is touched and only the cache is updated.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt;

import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.data.UserInfo;
import com.norlelor.video.lib.share.ifimpl.ucenter.account.opt.utils.FileUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.seccenter.Utils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类，用来把当前的登陆态以及当前的用户是否是VIP用户的信息同步到外部，
 * 供两外部的app使用，在特殊需求的情况下
 */
public class AccountSyncOuter {

    public static final String TAG = "AccountSyncOuter";

    /**
     * 未登陆情况下的cookie标识
     */
    public static final String LOG_OUT = "logout";

    /**
     * 输出文件路径
     */
    private static final String PATH_SEGMENT = "/gala/user/user.info";


    public static synchronized void syncUserInfo() {
        if (FileUtils.isMountedSDCard()) {
            // Flags are stored as 1 or 0; for example, a logged-in user without VIP gives isLogin
            // 1 and isVip 0.
            boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(ResourceUtil.getContext());
            boolean isVip = GetInterfaceTools.getIGalaAccountManager().isVip();

            UserInfo userInfo = new UserInfo(isLogin ? 1 : 0, isVip ? 1 : 0);
            // A logged-out user gets the "logout" marker both in the file and in the cache.
            String token = LOG_OUT;
            if (isLogin) {
                token = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
                userInfo.setCookie(GetInterfaceTools.getIGalaAccountManager().getAuthCookie());
            } else {
                userInfo.setCookie(LOG_OUT);
            }
            String userInfoStr = JSON.toJSONString(userInfo);
            Log.e(TAG, "syncUserInfo path :" + Environment.getExternalStorageDirectory() + PATH_SEGMENT);
            Log.e(TAG, "syncUserInfo isLoginB :" + isLogin + " ,isVipB :" + isVip);
            Log.e(TAG, "syncUserInfo  getFilePath() :" + getFilePath());
            // Creates any missing parent folders and an empty file before saving, so the write has
            // a target.
            makeFile(getFilePath());
            Log.e(TAG, "syncUserInfo  after makeFile ");
            Utils.saveData(ResourceUtil.getContext(), getFilePath(), userInfoStr);
            //update local cache
            GetInterfaceTools.getChildShareDataHelper().updateUserInfoCache(token);
        } else {
            // Even without the file, the cache receives the same token that the mounted branch
            // would give it.
            boolean isLogin = GetInterfaceTools.getIGalaAccountManager().isLogin(ResourceUtil.getContext());
            String token = LOG_OUT;
            if (isLogin) {
                token = GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
            }
            GetInterfaceTools.getChildShareDataHelper().updateUserInfoCache(token);
        }


    }


    public static synchronized UserInfo getUserInfo() {
        if (FileUtils.isMountedSDCard()) {
            String userData = Utils.fetchData(ResourceUtil.getContext(), getFilePath());
            Log.d(TAG, "Get user info");
            // Empty or missing data gives null, the same result as unmounted storage.
            if (!(StringUtils.isEmpty(userData))) {
                UserInfo userInfo = new UserInfo();
                try {
                    // Expects the keys that syncUserInfo writes. A missing key or bad JSON stops
                    // filling at that field, and the partly filled object is still returned.
                    JSONObject jsPost = new JSONObject(userData);
                    userInfo.setCookie(jsPost.getString("cookie"));
                    userInfo.setIsLogin(jsPost.getInt("isLogin"));
                    userInfo.setIsVip(jsPost.getInt("isVip"));
                    userInfo.setTime(jsPost.getLong("time"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return userInfo;
            }
        }
        return null;
    }

    private static String getFilePath() {
        // The path is the external storage root plus /gala/user/user.info; syncUserInfo and
        // getUserInfo both use it.
        return Environment.getExternalStorageDirectory() + PATH_SEGMENT;
    }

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
