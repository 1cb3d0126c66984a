/*
 * Fetches one page of card data for the card loader and hands the parsed page to an
 * IUikit2DataFetcherCallback. call picks the API from the "FETCH_PAGE_API" property. fetchData and
 * callPreview then call their API through callSync with an anonymous IApiCallback. That callback
 * parses the raw JSON into a PageResultModel, runs TransformUtil over its data and reports success
 * only if the page has a base section. Every parse, null or API error path ends in exactly one
 * onFailed, so a caller gets one outcome per request.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.loader.IUikit2DataFetcherCallback;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageResultModel;
import com.norlelor.video.lib.share.uikit2.utils.TransformUtil;

/**
 * Holds only static entry points; the shared client-parameter JSON comes from buildLocal in
 * BaseDataRequest.
 */
public class CardDataRequest extends BaseDataRequest {
    private static final String TAG = "CardDataRequest";

    public static void call(int pageNo, String cardIds, UikitLoaderSetting inputLoaderSetting, int errorNo, IUikit2DataFetcherCallback callback) {
        // The property is read on every call, so changing it takes effect on the next request
        // without rebuilding anything.
        String branchTypeStr = SecretManager.getInstance().getPropString("FETCH_PAGE_API");

        // Any value containing "preview" selects the preview API, so both "preview" and
        // "page_preview" route there; every other value goes to the regular page API.
        if (branchTypeStr.contains("preview")) {
            callPreview(pageNo, cardIds, inputLoaderSetting, callback);
        } else {
            fetchData(pageNo, cardIds, inputLoaderSetting, errorNo, callback);
        }
    }

    /**
     * Calls the page data API with the page id, page index, device and user ids, the shown card
     * ids and the recommendation ids held by the loader setting, then maps the answer to callback
     * outcomes.
     */
    private static void fetchData(final int pageNo, String cardIds, UikitLoaderSetting inputLoaderSetting,
                                  int errorNo,
                                  final IUikit2DataFetcherCallback callback) {
        ITVApi.pageDataApi().callSync(new IApiCallback<PageInfoResult>() {
            @Override
            public void onSuccess(PageInfoResult result) {
                // pageNo is final so this anonymous callback can log it.
                LogUtils.d(TAG, "Fetch page data success, pageNo=", pageNo);
                PageInfoModel page = null;

                // A null result or an empty result string fails at once without attempting a
                // parse.
                if (result != null && !StringUtils.isEmpty(result.result)) {
                    try {
                        // fastjson maps the whole response onto PageResultModel; only its data
                        // part, the PageInfoModel, is used.
                        PageResultModel response = JSON.parseObject(result.result, PageResultModel.class);
                        if (response != null) {
                            page = response.getData();
                        }
                        LogUtils.d("CardDataRequest", "parse java object success. ");
                        if (page == null) {
                            callback.onFailed();
                        } else {
                            // The transform runs before the base check, so the check sees the page
                            // as it will be delivered to onSuccess.
                            TransformUtil.transformPageInfoModel(page);
                            // A page that parsed but has no base section counts as a failure, so
                            // onSuccess only receives pages with a base.
                            if (page != null && page.getBase() != null) {
                                callback.onSuccess(page);
                            } else {
                                callback.onFailed();
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is turned into a plain failure instead of escaping from
                        // the API callback.
                        callback.onFailed();
                    }
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onException(ApiException e) {
                // API errors carry no detail to the caller; the exception is dropped and only
                // onFailed is sent.
                callback.onFailed();
            }
        }
                , inputLoaderSetting.getPageId()//pageid
                , String.valueOf(pageNo)//pageindex
                , "8"
                , AppRuntimeEnv.get().getDefaultUserId()//hdid
                , GetInterfaceTools.getIGalaAccountManager().getUID()//uid
                , buildCardLocal()//clientparam
                , "HOME_PAGE"
                , "TV_GALA"
                , cardIds//Displayed cards
                , "0"
                , "60"
                , "TV_IQIYI"
                , inputLoaderSetting.getChannelId()
                , GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? GetInterfaceTools.getIGalaAccountManager().getAuthCookie() : AppRuntimeEnv.get().getDefaultUserId()
                , GetInterfaceTools.getIGalaAccountManager().getUID()
                , inputLoaderSetting.getRecZebraVideoId()
                , inputLoaderSetting.getRecBeeVideoId()
                , inputLoaderSetting.getPersonId()
                , inputLoaderSetting.getEpisodeVideoId()
                , inputLoaderSetting.getCollectionQipuId()
                , ""
                , ""
                , ""
                , ""
                , ""
                , inputLoaderSetting.getTclp()
                , inputLoaderSetting.getEpisodeList()
                , inputLoaderSetting.getBiVideoRelatedRecommend()
                , inputLoaderSetting.getStarRecommend()
        );
    }

    /**
     * Same flow as fetchData against the preview API, with extra trailing arguments: the TV API
     * property's IP address, version and UUID, fixed constants, and the "pageinfo_branchId"
     * property.
     */
    private static void callPreview(final int pageNo, String cardIds, UikitLoaderSetting inputLoaderSetting, final IUikit2DataFetcherCallback callback) {
        ITVApi.pageInfoPreviewApi().callSync(new IApiCallback<PageInfoResult>() {
            @Override
            public void onSuccess(PageInfoResult result) {
                LogUtils.d(TAG, "Fetch page data success, pageNo=", pageNo);
                PageInfoModel page = null;

                // Unlike fetchData this only rejects a null string, so an empty string reaches the
                // JSON parser.
                if (result != null && result.result != null) {
                    try {
                        PageResultModel response = JSON.parseObject(result.result, PageResultModel.class);
                        if (response != null) {
                            page = response.getData();
                        }
                        LogUtils.d("CardDataRequest", "parse java object success. ");
                        if (page == null) {
                            callback.onFailed();
                        } else {
                            TransformUtil.transformPageInfoModel(page);
                            if (page != null && page.getBase() != null) {
                                callback.onSuccess(page);
                            } else {
                                callback.onFailed();
                            }
                        }
                    } catch (JSONException e) {
                        callback.onFailed();
                    }
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void onException(ApiException e) {
                callback.onFailed();
            }
        }
                , inputLoaderSetting.getPageId()//pageid
                , String.valueOf(pageNo)//pageindex
                , "8"
                , AppRuntimeEnv.get().getDefaultUserId()//hdid
                , GetInterfaceTools.getIGalaAccountManager().getUID()//uid
                , buildCardLocal()//clientparam
                , "HOME_PAGE"
                , "TV_GALA"
                , cardIds//Displayed cards
                , "0"
                , "60"
                , "TV_IQIYI"
                , inputLoaderSetting.getChannelId()
                , GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? GetInterfaceTools.getIGalaAccountManager().getAuthCookie() : AppRuntimeEnv.get().getDefaultUserId()
                , GetInterfaceTools.getIGalaAccountManager().getUID()
                , inputLoaderSetting.getRecZebraVideoId()
                , inputLoaderSetting.getRecBeeVideoId()
                , inputLoaderSetting.getPersonId()
                , inputLoaderSetting.getEpisodeVideoId()
                , inputLoaderSetting.getCollectionQipuId()
                , TVApi.getTVApiProperty().getIpAddress()
                , TVApi.getTVApiProperty().getVersion()
                , TVApi.getTVApiProperty().getUUID()
                , "20000051"
                , "1"
                , SecretManager.getInstance().getPropString("pageinfo_branchId")
                , ""
                , ""
                , ""
                , ""
                , ""
                , inputLoaderSetting.getTclp()
                , ""
                , ""
                , inputLoaderSetting.getStarRecommend()
        );
    }


    /**
     * Builds the client-parameter JSON sent with both requests: the common local fields from
     * buildLocal plus a flag asking for display-card data.
     */
    private static String buildCardLocal() {
        JSONObject obj = buildLocal();
        // For example, if buildLocal yields {"a":1}, the result is
        // {"a":1,"isFetchDisplayCardData":true} serialized as a string.
        obj.put("isFetchDisplayCardData", true);
        return obj.toJSONString();
    }
}
