/*
 * Keeps a local cache of branding and ad images whose URLs come from the dynamic configuration
 * model, and answers lookups for their file paths. startDownload loads the saved JSON record, then
 * download runs once per image slot and downloadWaterMark handles the two watermark images
 * together. On success each writes the URL and local path into the shared record, saves the whole
 * record to preferences and removes the file of a replaced URL. The getters read paths from the
 * same in-memory record, loading it from preferences on first use. A registered listener hears
 * about ad and watermark updates, and the home logo also triggers a bus event.
 */
package com.norlelor.video.lib.share.ifimpl.img;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.download.DownloaderAPI;
import com.norlelor.download.base.FileRequest;
import com.norlelor.download.base.IFileCallback;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.bus.ExtendDataBus;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.img.ILogoImageDownloadHelper;
import com.norlelor.video.lib.share.project.Project;
import com.norlelor.video.lib.share.system.preference.AppPreference;

public class LogoImageDownloadHelper extends ILogoImageDownloadHelper.Wrapper {
    private static final String TAG = "LogoImageDownloadHelper";
    /**
     * Folder the downloader stores every image in; deleteOldData passes the same folder so its
     * removal request targets the cached copy.
     */
    private final static String FOLDER_NAME = "LOGO_IMAGE_DOWNLOAD";
    /**
     * Preference key holding the whole record as one JSON string: for each image slot, a path key
     * maps to its local file and a URL key to the URL that file came from.
     */
    private static final String LOGO_SHARE_KEY = "logo_status_key";
    private static final String LOGO_SHARE_PREFERENCE_NAME = "logo_share";

    /**
     * Path keys; each is paired with one URL key below, and the pairing is set by the arguments
     * startDownload passes to download.
     */
    private static final String LOGO_IMAGE_PATH = "logo_image_path";
    private static final String LOGO_VIP_IMAGE_PATH = "logo_vip_image_path";
    private static final String LOGO_IMAGE_PATH_HOME = "logo_image_path_home";
    private static final String LOGO_VIP_IMAGE_PATH_HOME = "logo_vip_image_path_home";

    private static final String LOGO_DETAIL_IMAGE_PATH = "logo_detail_image_path";
    private static final String LOGO_BUTTON_IMAGE_PATH = "logo_button_image_path";

    private static final String LOGO_LOADING_AD_VIEW_IMAGE_PATH = "logo_loading_ad_view_image_path";//加载广告图片
    private static final String LOGO_LOADING_AD_VIP_VIEW_IMAGE_PATH = "logo_loading_ad_vip_view_image_path";//加载VIP广告图片

    private static final String LOGO_WATERMARK_KEY1_IMAGE_PATH = "logo_watermark_key1_image_path";//播放器水印key1
    private static final String LOGO_WATERMARK_KEY2_IMAGE_PATH = "logo_watermark_key2_image_path";//播放器水印key2

    private static final String LOGO_BOTTOM_VIP_IMAGE_PATH = "logo_bottom_vip_image_path";//底部VIP图

    /**
     * URL keys hold the last URL downloaded successfully, which is compared with the newly
     * configured URL to decide whether the old file is deleted.
     */
    private static final String LOGO_IMAGE_PATH_URL = "logo_image_url";
    private static final String LOGO_VIP_IMAGE_PATH_URL = "logo_vip_image_url";
    private static final String LOGO_IMAGE_PATH_URL_HOME = "logo_img_home_url";//home图片地址
    private static final String LOGO_VIP_IMAGE_PATH_URL_HOME = "logo_vip_home_img_url";
    private static final String LOGO_DETAIL_IMAGE_PATH_URL = "logo_img_detail_url";
    private static final String LOGO_BUTTON_IMAGE_PATH_URL = "logo_button_image_url";//按钮地址

    private static final String LOGO_LOADING_AD_VIEW_IMAGE_PATH_URL = "logo_loading_ad_view_image_url";
    private static final String LOGO_LOADING_AD_VIP_VIEW_IMAGE_PATH_URL = "logo_loading_ad_vip_view_image_url";

    private static final String LOGO_WATERMARK_KEY1_IMAGE_PATH_URL = "logo_watermark_key1_image_url";
    private static final String LOGO_WATERMARK_KEY2_IMAGE_PATH_URL = "logo_watermark_key2_image_url";

    private static final String LOGO_BOTTOM_VIP_IMAGE_PATH_URL = "logo_bottom_vip_image_url";

    @Override
    public void setLogoImageDownloadListener(ILogoImageSuccessListener logoImageDownloadListener) {
        // Only one listener is held; a later call replaces the earlier one, and passing null stops
        // notifications.
        sLogoImageSuccessListener = logoImageDownloadListener;
    }
    /**
     * Each callback copies this into a local before use, so the null check and the call see the
     * same reference even if it is replaced meanwhile.
     */
    private ILogoImageSuccessListener sLogoImageSuccessListener = null;
    /**
     * In-memory copy of the saved record, shared by startDownload, every download callback and the
     * getters; callbacks change it and then save all of it, so each save also persists entries
     * changed by other callbacks.
     */
    private JSONObject mDataObject = null;

    /**
     * Opened with the application context when the helper is constructed, so the runtime
     * environment must hold a context by then.
     */
    private AppPreference mLogoSharePreference = new AppPreference(AppRuntimeEnv.get().getApplicationContext(), LOGO_SHARE_PREFERENCE_NAME);

    @Override
    public boolean isSupportLogo() {
        // Logos are supported on every build except the home version.
        return !Project.getInstance().getBuild().isHomeVersion();
    }

    @Override
    public boolean isSupportVipLogo() {
        String flag = Project.getInstance().getBuild().getLogoStatusFlag();
        LogUtils.d(TAG, "isSupportVipLogo = " , flag);
        // True for any flag other than exactly "false", including null or an empty value, so VIP
        // logos stay on unless the build turns them off explicitly.
        return ("true".equals(flag) || !"false".equals(flag));
    }

    @Override
    public void startDownload() {
        String data = mLogoSharePreference.get(LOGO_SHARE_KEY, "");
        // Empty preference data means nothing has been cached yet, so the record starts empty.
        if (StringUtils.isEmpty(data)) {
            mDataObject = new JSONObject();
        } else {
            // Unparsable data is ignored: mDataObject keeps whatever it held, and the null check
            // below replaces a null with an empty record, so the downloads always get an object to
            // write into.
            try {
                mDataObject = JSON.parseObject(data);
            } catch (JSONException e) {
            }
        }
        if (mDataObject == null) {
            mDataObject = new JSONObject();
        }
        // Each slot starts its download independently; completions may arrive in any order, and
        // each one saves the whole record.
        download(LOGO_IMAGE_PATH, LOGO_IMAGE_PATH_URL, mDataObject);
        download(LOGO_VIP_IMAGE_PATH, LOGO_VIP_IMAGE_PATH_URL, mDataObject);
        download(LOGO_IMAGE_PATH_HOME, LOGO_IMAGE_PATH_URL_HOME, mDataObject);
        download(LOGO_VIP_IMAGE_PATH_HOME, LOGO_VIP_IMAGE_PATH_URL_HOME, mDataObject);
        download(LOGO_DETAIL_IMAGE_PATH, LOGO_DETAIL_IMAGE_PATH_URL, mDataObject);
        download(LOGO_BUTTON_IMAGE_PATH, LOGO_BUTTON_IMAGE_PATH_URL, mDataObject);
        download(LOGO_BOTTOM_VIP_IMAGE_PATH, LOGO_BOTTOM_VIP_IMAGE_PATH_URL, mDataObject);

        download(LOGO_LOADING_AD_VIEW_IMAGE_PATH, LOGO_LOADING_AD_VIEW_IMAGE_PATH_URL, mDataObject);
        download(LOGO_LOADING_AD_VIP_VIEW_IMAGE_PATH, LOGO_LOADING_AD_VIP_VIEW_IMAGE_PATH_URL, mDataObject);
        // Watermarks use their own method because the two images are updated as a pair rather than
        // slot by slot.
        downloadWaterMark(mDataObject);
    }

    /**
     * Looks up the configured URL for the slot named by imagePathKey, downloads it into
     * FOLDER_NAME and records the result in newDataObject; a key matched by none of the branches
     * leaves the URL empty, which takes the withdrawal branch.
     */
    private void download(final String imagePathKey, final String imageUrlKey, final JSONObject newDataObject){
        String logo_url = "";
        if (imagePathKey.equals(LOGO_IMAGE_PATH)) {
            logo_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogoStatusUrl();
        } else if (imagePathKey.equals(LOGO_VIP_IMAGE_PATH)) {
            logo_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogoVipStatusUrl();
        } else if (imagePathKey.equals(LOGO_IMAGE_PATH_HOME)) {
            logo_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogoStatusUrlHome();
        } else if (imagePathKey.equals(LOGO_VIP_IMAGE_PATH_HOME)) {
            logo_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogoVipStatusUrlHome();
        } else if (imagePathKey.equals(LOGO_DETAIL_IMAGE_PATH)) {
            logo_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogoDetailUrl();
        }else if(imagePathKey.equals(LOGO_BUTTON_IMAGE_PATH)){
            logo_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogoBottonImgUrl();
        }else if(imagePathKey.equals(LOGO_LOADING_AD_VIEW_IMAGE_PATH)){
            logo_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLoadingAdUrlString();
        }else if(imagePathKey.equals(LOGO_LOADING_AD_VIP_VIEW_IMAGE_PATH)){
            logo_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLoadingViewAdVipUrl();
        }else if(imagePathKey.equals(LOGO_WATERMARK_KEY1_IMAGE_PATH)){
            logo_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getWaterMarkKey1Url();
        }else if(imagePathKey.equals(LOGO_WATERMARK_KEY2_IMAGE_PATH)){
            logo_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getWaterMarkKey2Url();
        }else if(imagePathKey.equals(LOGO_BOTTOM_VIP_IMAGE_PATH)){
            logo_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getLogoVipBottomImgUrl();
        }
        // Read before the request starts, so the callback compares against the URL recorded when
        // this download began, e.g. old a.png and new b.png means the a.png file is deleted once
        // b.png arrives.
        final String old_img_url = newDataObject.getString(imageUrlKey);
        final String new_logo_url = logo_url;
        FileRequest fileRequest = new FileRequest(logo_url);
        fileRequest.setSaveFolderName(FOLDER_NAME);
        // With a nonempty URL the record changes only when the download succeeds.
        if (!StringUtils.isEmpty(logo_url)) {
            DownloaderAPI.getDownloader().loadFile(fileRequest, new IFileCallback() {

                @Override
                public void onSuccess(FileRequest request, String filePath) {
                    // The new URL and path are stored and saved before the old file is removed.
                    newDataObject.put(imageUrlKey, new_logo_url);
                    newDataObject.put(imagePathKey, filePath);
                    mLogoSharePreference.save(LOGO_SHARE_KEY, newDataObject.toJSONString());
                    // Equal URLs mean the same URL was fetched again, so its file is kept.
                    if (!new_logo_url.equals(old_img_url)) {
                        deleteOldData(old_img_url);
                    }
                    ILogoImageSuccessListener listener = sLogoImageSuccessListener;
                    if(listener != null){
                        // Only the two loading-ad slots and the watermark slots notify the
                        // listener; the logo, detail, button and bottom VIP slots notify nobody.
                        if(imagePathKey.equals(LOGO_LOADING_AD_VIEW_IMAGE_PATH)){
                            listener.onSuccess(ILogoImageSuccessListener.TYPE_AD_VIEW_IMAGE, filePath);
                        }else if(imagePathKey.equals(LOGO_LOADING_AD_VIP_VIEW_IMAGE_PATH)){
                            listener.onSuccess(ILogoImageSuccessListener.TYPE_AD_VIP_VIEW_IMAGE, filePath);
                        }else if(imagePathKey.equals(LOGO_WATERMARK_KEY1_IMAGE_PATH) || imagePathKey.equals(LOGO_WATERMARK_KEY2_IMAGE_PATH)){
                            listener.onSuccess(ILogoImageSuccessListener.TYPE_WATER_MARK_IMAGE, filePath);
                        }
                    }
                    // Home logo readiness is posted on ExtendDataBus after the record is saved, so
                    // a subscriber calling getLogoImagePathHome sees the new path.
                    if (imagePathKey.equals(LOGO_IMAGE_PATH_HOME)) {
                        ExtendDataBus.getInstance().postValue(new LogoImageEvent(LogoImageEvent.LOGO_URL_READY));
                    }
                }

                @Override
                public void onFailure(FileRequest request, Exception e) {
                    // A failed download leaves the old URL, path and file in place, so the
                    // previous image stays in use.
                    LogUtils.e(TAG, "download failed, ", new_logo_url);
                }
            });
        } else {
            // An empty URL means the image is withdrawn: both entries are blanked and saved, and
            // then its cached file is deleted.
            newDataObject.put(imageUrlKey, "");
            newDataObject.put(imagePathKey, "");
            mLogoSharePreference.save(LOGO_SHARE_KEY, newDataObject.toJSONString());
            deleteOldData(old_img_url);
            // The bus event is also sent when the home logo is withdrawn, after which
            // getLogoImagePathHome returns an empty string.
            if (imagePathKey.equals(LOGO_IMAGE_PATH_HOME)) {
                ExtendDataBus.getInstance().postValue(new LogoImageEvent(LogoImageEvent.LOGO_URL_READY));
            }
        }
    }

    /**
     * Chooses one of four cases by which of the two watermark URLs are empty; every listener call
     * here passes a null path, so a listener must read the paths through the watermark getters.
     */
    private void downloadWaterMark(final JSONObject dataObject){
        final String new_key1_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getWaterMarkKey1Url();
        final String new_key2_url = GetInterfaceTools.getIDynamicQDataProvider().getDynamicQDataModel().getWaterMarkKey2Url();

        final String old_key1_url = dataObject.getString(LOGO_WATERMARK_KEY1_IMAGE_PATH_URL);
        final String old_key2_url = dataObject.getString(LOGO_WATERMARK_KEY2_IMAGE_PATH_URL);

        // Both URLs empty: both files are deleted and both slots cleared at once, with no
        // download.
        if(StringUtils.isEmpty(new_key1_url) && StringUtils.isEmpty(new_key2_url)) {
            deleteOldData(old_key1_url);
            deleteOldData(old_key2_url);
            dataObject.put(LOGO_WATERMARK_KEY1_IMAGE_PATH, "");
            dataObject.put(LOGO_WATERMARK_KEY1_IMAGE_PATH_URL, "");
            dataObject.put(LOGO_WATERMARK_KEY2_IMAGE_PATH, "");
            dataObject.put(LOGO_WATERMARK_KEY2_IMAGE_PATH_URL, "");
            mLogoSharePreference.save(LOGO_SHARE_KEY, dataObject.toJSONString());
            ILogoImageSuccessListener listener = sLogoImageSuccessListener;
            if(listener != null) {
                listener.onSuccess(ILogoImageSuccessListener.TYPE_WATER_MARK_IMAGE,null);
            }
        }else if(StringUtils.isEmpty(new_key1_url) && !StringUtils.isEmpty(new_key2_url)){
            FileRequest fileRequestKey2 = new FileRequest(new_key2_url);
            fileRequestKey2.setSaveFolderName(FOLDER_NAME);
            DownloaderAPI.getDownloader().loadFile(fileRequestKey2, new IFileCallback() {

                @Override
                public void onSuccess(FileRequest request, String path) {
                    deleteOldData(old_key1_url);
                    dataObject.put(LOGO_WATERMARK_KEY1_IMAGE_PATH, "");
                    dataObject.put(LOGO_WATERMARK_KEY1_IMAGE_PATH_URL, "");
                    if (!new_key2_url.equals(old_key2_url)) {
                        deleteOldData(old_key2_url);
                    }
                    dataObject.put(LOGO_WATERMARK_KEY2_IMAGE_PATH, path);
                    dataObject.put(LOGO_WATERMARK_KEY2_IMAGE_PATH_URL, new_key2_url);
                    mLogoSharePreference.save(LOGO_SHARE_KEY, dataObject.toJSONString());

                    ILogoImageSuccessListener listener = sLogoImageSuccessListener;
                    if(listener != null) {
                        listener.onSuccess(ILogoImageSuccessListener.TYPE_WATER_MARK_IMAGE,null);
                    }
                }

                @Override
                public void onFailure(FileRequest request, Exception e) {
                    LogUtils.e(TAG, "download failed, ", new_key2_url);
                }
            });
        }else if(!StringUtils.isEmpty(new_key1_url) && StringUtils.isEmpty(new_key2_url)){
            FileRequest fileRequestKey1 = new FileRequest(new_key1_url);
            fileRequestKey1.setSaveFolderName(FOLDER_NAME);
            DownloaderAPI.getDownloader().loadFile(fileRequestKey1, new IFileCallback() {

                @Override
                public void onSuccess(FileRequest request, String path) {
                    deleteOldData(old_key2_url);
                    dataObject.put(LOGO_WATERMARK_KEY2_IMAGE_PATH, "");
                    dataObject.put(LOGO_WATERMARK_KEY2_IMAGE_PATH_URL, "");
                    if (!new_key1_url.equals(old_key1_url)) {
                        deleteOldData(old_key1_url);
                    }
                    dataObject.put(LOGO_WATERMARK_KEY1_IMAGE_PATH, path);
                    dataObject.put(LOGO_WATERMARK_KEY1_IMAGE_PATH_URL, new_key1_url);
                    mLogoSharePreference.save(LOGO_SHARE_KEY, dataObject.toJSONString());

                    ILogoImageSuccessListener listener = sLogoImageSuccessListener;
                    if(listener != null) {
                        listener.onSuccess(ILogoImageSuccessListener.TYPE_WATER_MARK_IMAGE,null);
                    }
                }

                @Override
                public void onFailure(FileRequest request, Exception e) {
                    LogUtils.e(TAG, "download failed, ", new_key1_url);
                }
            });
        }else{
            FileRequest fileRequestKey1 = new FileRequest(new_key1_url);
            fileRequestKey1.setSaveFolderName(FOLDER_NAME);
            DownloaderAPI.getDownloader().loadFile(fileRequestKey1, new IFileCallback() {

                @Override
                public void onSuccess(FileRequest request, final String key1path) {
                    final FileRequest fileRequestKey2 = new FileRequest(new_key2_url);
                    fileRequestKey2.setSaveFolderName(FOLDER_NAME);
                    DownloaderAPI.getDownloader().loadFile(fileRequestKey2, new IFileCallback() {

                        @Override
                        public void onSuccess(FileRequest request, String key2path) {
                            dataObject.put(LOGO_WATERMARK_KEY1_IMAGE_PATH, key1path);
                            dataObject.put(LOGO_WATERMARK_KEY1_IMAGE_PATH_URL, new_key1_url);
                            // Old files are deleted only for URLs that changed.
                            if (!new_key1_url.equals(old_key1_url)) {
                                deleteOldData(old_key1_url);
                            }
                            dataObject.put(LOGO_WATERMARK_KEY2_IMAGE_PATH, key2path);
                            dataObject.put(LOGO_WATERMARK_KEY2_IMAGE_PATH_URL, new_key2_url);
                            if (!new_key2_url.equals(old_key2_url)) {
                                deleteOldData(old_key2_url);
                            }
                            mLogoSharePreference.save(LOGO_SHARE_KEY, dataObject.toJSONString());

                            ILogoImageSuccessListener listener = sLogoImageSuccessListener;
                            if(listener != null) {
                                listener.onSuccess(ILogoImageSuccessListener.TYPE_WATER_MARK_IMAGE,null);
                            }
                        }

                        @Override
                        public void onFailure(FileRequest request, Exception e) {
                            LogUtils.e(TAG, "download failed, ", new_key2_url);
                        }
                    });
                }

                @Override
                public void onFailure(FileRequest request, Exception e) {
                    LogUtils.e(TAG, "download failed, ", new_key1_url);
                }
            });
        }
    }

    /**
     * Removes the cached file for a URL by sending the downloader a request for it in FOLDER_NAME
     * with removal enabled; empty URLs are skipped, and the outcome is ignored since both
     * callbacks are empty.
     */
    private void deleteOldData(String oldImageUrl) {
        if (!StringUtils.isEmpty(oldImageUrl)) {
            FileRequest fileRequest = new FileRequest(oldImageUrl);
            fileRequest.setSaveFolderName(FOLDER_NAME);
            fileRequest.setRemoveEnable();
            DownloaderAPI.getDownloader().loadFile(fileRequest, new IFileCallback() {

                @Override
                public void onSuccess(FileRequest request, String filePath) {
                }

                @Override
                public void onFailure(FileRequest request, Exception e) {
                }
            });
        }
    }

    /**
     * Returns the path stored under imagePathKey, or an empty string when no record exists or it
     * cannot be parsed; a slot never downloaded has no entry, so the lookup yields null.
     */
    private String getImagePath(String imagePathKey) {
        String filePath = "";
        // The saved record is read only while mDataObject is null, so after startDownload the
        // getters see the in-memory record, including updates from callbacks still arriving.
        if (mDataObject == null) {
            String data = mLogoSharePreference.get(LOGO_SHARE_KEY, "");
            if (!StringUtils.isEmpty(data)) {
                try {
                    mDataObject = JSON.parseObject(data);
                } catch (JSONException e) {
                }
            }
        }
        if (mDataObject == null) {
            return filePath;
        }
        try {
            filePath = (String) mDataObject.get(imagePathKey);
        } catch (JSONException e) {
        }
        return filePath;
    }

    @Override
    public String getLogoImagePath() {
        return getImagePath(LOGO_IMAGE_PATH);
    }

    @Override
    public String getLogoVipImagePath() {
        return getImagePath(LOGO_VIP_IMAGE_PATH);
    }

    @Override
    public String getLogoImagePathHome() {
        return getImagePath(LOGO_IMAGE_PATH_HOME);
    }

    @Override
    public String getLogoVipImagePathHome() {
        return getImagePath(LOGO_VIP_IMAGE_PATH_HOME);
    }
    @Override
    public String getLogoDetailPath() {
        return getImagePath(LOGO_DETAIL_IMAGE_PATH);
    }

    @Override
    public String getLogoButtonImagePath() {
        return getImagePath(LOGO_BUTTON_IMAGE_PATH);
    }

    @Override
    public String getLogoLoadingAdViewImagePath() {
        return getImagePath(LOGO_LOADING_AD_VIEW_IMAGE_PATH);
    }

    @Override
    public String getLogoLoadingAdVipViewImagePath() {
        return getImagePath(LOGO_LOADING_AD_VIP_VIEW_IMAGE_PATH);
    }

    @Override
    public String getLogoPlayerWaterMarkKey1ImagePath() {
        return getImagePath(LOGO_WATERMARK_KEY1_IMAGE_PATH);
    }

    @Override
    public String getLogoPlayerWaterMarkKey2ImagePath() {
        return getImagePath(LOGO_WATERMARK_KEY2_IMAGE_PATH);
    }

    @Override
    public String getLogoBottomVipImagePath() {
        return getImagePath(LOGO_BOTTOM_VIP_IMAGE_PATH);
    }
}
