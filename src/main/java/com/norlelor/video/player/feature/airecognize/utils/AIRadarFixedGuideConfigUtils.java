/*
 * Downloads and caches the left and right guide images for the normal, virtual and H5-player
 * character cases, and later shows a cached image in an ImageView. preloadFixedImgFromConfigJson
 * reads one URL per image type from a JSON config. When any URL differs from those recorded in the
 * "airecognize_shared" preferences, it first wipes the shared download folder, then queues a
 * download for each non-empty URL with the image type attached to the request. The download
 * callback records the URL under the type's key only on success, and getImgProloadPath and
 * setFixedGuideImg resolve that recorded URL back to a file on disk.
 */
package com.norlelor.video.player.feature.airecognize.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.download.DownloaderAPI;
import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IDownloader;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

import java.io.File;

/**
 * 引导图配置工具类
 */
public class AIRadarFixedGuideConfigUtils {
    private static final String TAG = "AIRadarFixedGuideConfigUtils";
    /**
     * Folder name given to the downloader when saving, clearing and resolving files; all image
     * types share this one folder, so a clear removes every cached guide image at once.
     */
    private static final String AIRADAR_FIXED_GUIDE_DOWNLOADER_DIR = "aiRadarFixedGuideImg";

    /**
     * 本地配置键值表
     */
    private static final String NORMAL_CHARACTER_FIXED_GUIDE_LEFT_IMG_CONFIG_KEY = "normalCharacterFixedGuideLeftImg";
    private static final String NORMAL_CHARACTER_FIXED_GUIDE_RIGHT_IMG_CONFIG_KEY = "normalCharacterFixedGuideRightImg";
    private static final String VIRTUAL_CHARACTER_FIXED_GUIDE_LEFT_IMG_CONFIG_KEY = "virtualCharacterFixedGuideLeftImg";
    private static final String VIRTUAL_CHARACTER_FIXED_GUIDE_RIGHT_IMG_CONFIG_KEY = "virtualCharacterFixedGuideRightImg";
    private static final String PLAYER_FROM_H5_CHARACTER_FIXED_GUIDE_LEFT_IMG_CONFIG_KEY = "h5PlayerCharacterFixedGuideLeftImg";
    private static final String PLAYER_FROM_H5_CHARACTER_FIXED_GUIDE_RIGHT_IMG_CONFIG_KEY = "h5PlayerCharacterFixedGuideRightImg";

    /**
     * 预加载各种图片
     */
    public static enum AIRadarFixedGuideImgEnum {
        /**
         * Each constant overrides getConfigKey with its own key, which is both the field name read
         * from the JSON config and the preference key holding the last URL downloaded for that
         * image.
         */
        NORMAL_CHARACTER_FIXED_GUIDE_LEFT_IMG{
            @Override
            public String getConfigKey() {
                return NORMAL_CHARACTER_FIXED_GUIDE_LEFT_IMG_CONFIG_KEY;
            }
        },
        NORMAL_CHARACTER_FIXED_GUIDE_RIGHT_IMG{
            @Override
            public String getConfigKey() {
                return NORMAL_CHARACTER_FIXED_GUIDE_RIGHT_IMG_CONFIG_KEY;
            }
        },
        VIRTUAL_CHARACTER_FIXED_GUIDE_LEFT_IMG{
            @Override
            public String getConfigKey() {
                return VIRTUAL_CHARACTER_FIXED_GUIDE_LEFT_IMG_CONFIG_KEY;
            }
        },
        VIRTUAL_CHARACTER_FIXED_GUIDE_RIGHT_IMG{
            @Override
            public String getConfigKey() {
                return VIRTUAL_CHARACTER_FIXED_GUIDE_RIGHT_IMG_CONFIG_KEY;
            }
        },
        PLAYER_FROM_H5_CHARACTER_FIXED_GUIDE_LEFT_IMG{
            @Override
            public String getConfigKey() {
                return PLAYER_FROM_H5_CHARACTER_FIXED_GUIDE_LEFT_IMG_CONFIG_KEY;
            }
        },
        PLAYER_FROM_H5_CHARACTER_FIXED_GUIDE_RIGHT_IMG{
            @Override
            public String getConfigKey() {
                return PLAYER_FROM_H5_CHARACTER_FIXED_GUIDE_RIGHT_IMG_CONFIG_KEY;
            }
        };

        /**
         * Fallback only; every constant above overrides it, so none of them returns the empty
         * string.
         */
        public String getConfigKey() {
            return "";
        }

        /**
         * Linear search over all constants; returns null when the key matches none.
         */
        public static AIRadarFixedGuideImgEnum getConfigEnumFromKey(String key) {
            AIRadarFixedGuideImgEnum ret = null;
            for (AIRadarFixedGuideImgEnum each : AIRadarFixedGuideImgEnum.values()) {
                if (StringUtils.equals(key, each.getConfigKey())) {
                    ret = each;
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * 通过url预加载
     */
    private static void preloadFixedGuideImgFromUrl(String configKey, String url) {
        // A key with no matching constant yields null, and then nothing is downloaded.
        AIRadarFixedGuideImgEnum type = AIRadarFixedGuideImgEnum.getConfigEnumFromKey(configKey);
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">>preloadFixedGuideImg configKey = ", configKey, " type = ", type, " url = ", url);
        }
        if (type != null) {
            // The constant travels with the request and comes back as its cookie, which is how
            // FileCallback knows which preference key to update.
            FileRequest request = new FileRequest(url, type);
            request.setSaveFolderName(AIRADAR_FIXED_GUIDE_DOWNLOADER_DIR);
            IDownloader iDownloader = DownloaderAPI.getDownloader();
            iDownloader.loadFile(request, new FileCallback());
        }
    }

    /**
     * 从jsonconfig中预加载配置
     */
    public static void preloadFixedImgFromConfigJson(String jsonConfig) {
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">>preloadFixedImgFromConfigJson jsonConfig = ", jsonConfig);
        }
        // A null or empty config does nothing: nothing is cleared and no download starts.
        if (!StringUtils.isEmpty(jsonConfig)) {
            JSONObject configJO = JSON.parseObject(jsonConfig);
            //判断是否要更新，如果更新则先清空
            if (checkConfigUpdate(configJO)) {
                // Clearing before queuing downloads removes the files for old URLs, but the stored
                // URLs stay until a new download succeeds, which is why getImgProloadPath checks
                // that the file still exists.
                clearPreloadedFixedImg();
            }
            for (AIRadarFixedGuideImgEnum each : AIRadarFixedGuideImgEnum.values()) {
                // A missing or empty field skips that image for this round.
                String url = configJO.getString(each.getConfigKey());
                if (!StringUtils.isEmpty(url)) {
                    preloadFixedGuideImgFromUrl(each.getConfigKey(), url);
                }
            }
        }
    }


    /**
     * 清空预加载的图片
     */
    public static void clearPreloadedFixedImg() {
        IDownloader iDownloader = DownloaderAPI.getDownloader();
        iDownloader.removeFilesInFolder(AIRADAR_FIXED_GUIDE_DOWNLOADER_DIR);
    }

    /**
     * 检查config是否有更新
     */
    private static boolean checkConfigUpdate(JSONObject jo) {
        boolean ret = false;
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">>checkConfigUpdate ");
        }
        Context appContext = AppRuntimeEnv.get().getApplicationContext();
        AppPreference ap = AppPreference.get(appContext, "airecognize_shared");
        // Stops at the first difference. For example, if only the virtual right URL changed, this
        // returns true at that constant and the whole folder is cleared, including images whose
        // URL did not change.
        for (AIRadarFixedGuideImgEnum each : AIRadarFixedGuideImgEnum.values()) {
            String url = jo.getString(each.getConfigKey());
            //只要有一个不相等 则认为有更新
            if (!StringUtils.equals(ap.get(each.getConfigKey(), ""), url)) {
                ret = true;
                break;
            }
        }
        if (LogUtils.mIsDebug && !ret) {
            LogUtils.d(TAG, "<< checkConfigUpdate return false");
        }
        return ret;
    }

    /**
     * 获取预加载的图片路径
     */
    public static String getImgProloadPath(AIRadarFixedGuideImgEnum type) {
        String ret = "";
        if (LogUtils.mIsDebug) {
            LogUtils.d(TAG, ">>getImgProloadPath type = ", type);
        }
        if (type != null) {
            IDownloader iDownloader = DownloaderAPI.getDownloader();
            Context appContext = AppRuntimeEnv.get().getApplicationContext();
            AppPreference ap = AppPreference.get(appContext, "airecognize_shared");
            // The URL comes from preferences rather than the current config, so it is the last one
            // whose download succeeded; with none stored the result is the empty string.
            String url = ap.get(type.getConfigKey());
            if (!StringUtils.isEmpty(url)) {
                String downLoadPath = iDownloader.getFilePathFromUrl(url, AIRADAR_FIXED_GUIDE_DOWNLOADER_DIR);
                if (!StringUtils.isEmpty(downLoadPath)) {
                    File imgFile = new File(downLoadPath);
                    // Covers a stored URL whose file was removed by clearPreloadedFixedImg or was
                    // never written; in that case the empty string is returned.
                    if (imgFile.exists()) {
                        ret = downLoadPath;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * 设置引导图
     */
    public static boolean setFixedGuideImg(ImageView imageView, AIRadarFixedGuideImgEnum type) {
        boolean ret = true;
        Bitmap bitmap = null;
        // An empty path leaves bitmap null, so the method returns false and the ImageView is not
        // touched.
        String preLoadImgPath = AIRadarFixedGuideConfigUtils.getImgProloadPath(type);
        if (!StringUtils.isEmpty(preLoadImgPath)) {
            File file = new File(preLoadImgPath);
            if (file.exists()) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                options.inInputShareable = true;
                // An OutOfMemoryError is caught and printed, leaving bitmap null so the caller
                // gets false; a file that does not decode as an image also yields null.
                try {
                    bitmap = BitmapFactory.decodeFile(preLoadImgPath, options);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }
            }
        }
        if (bitmap == null) {
            ret = false;
        }
        else {
            imageView.setImageBitmap(bitmap);
        }
        return ret;
    }

    /**
     * Receives downloader results for preloadFixedGuideImgFromUrl; the request's cookie must be an
     * AIRadarFixedGuideImgEnum, as set there, or the casts fail.
     */
    static class FileCallback implements IFileCallback {
        @Override
        public void onSuccess(FileRequest fileRequest, String filePath) {
            AIRadarFixedGuideImgEnum type = (AIRadarFixedGuideImgEnum) fileRequest.getCookie();
            LogUtils.i(TAG, ">>loadImage --- succ type = ", type);
            String key = type.getConfigKey();
            String url = fileRequest.getUrl();
            if (!StringUtils.isEmpty(key)) {
                Context appContext = AppRuntimeEnv.get().getApplicationContext();
                AppPreference ap = AppPreference.get(appContext, "airecognize_shared");
                // Because the URL is recorded only here, a failed download keeps the previous URL,
                // so the next identical config still differs from the stored URL and clears the
                // folder again.
                ap.save(key, url);
            }
            LogUtils.i(TAG, "<<loadImage --- succ");
        }

        @Override
        public void onFailure(FileRequest fileRequest, Exception e) {
            // Failure is only logged; the stored URL is left unchanged.
            AIRadarFixedGuideImgEnum type = (AIRadarFixedGuideImgEnum) fileRequest.getCookie();
            LogUtils.i(TAG, ">>loadImage --- fail type = ", type);
        }
    }
}
