/*
 * Loads one page of UI layout data from the page API, or from a preview API variant, and passes
 * the parsed PageInfoModel to an IUikit2DataFetcherCallback. call rejects pages beyond
 * lastPageIndex and switches to callPreview when the FETCH_PAGE_API secret property contains
 * preview; otherwise it runs fetchData with at most one retry. The inner PageInfoApiCallBack
 * shares isNeedTry and lastPageIndex with the outer instance: it sets isNeedTry on the first empty
 * or unparsable model and lowers lastPageIndex when the server reports no next page. After a page
 * is delivered, A/B-test buckets from the page base are pushed into the PingBack init params.
 */
package com.norlelor.video.lib.share.uikit2.loader.data;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norlelor.tvapi.tools.ITVApiDataProvider;
import com.norlelor.tvapi.tv2.TVApi;
import com.norlelor.tvapi.tv3.ApiException;
import com.norlelor.tvapi.tv3.IApiCallback;
import com.norlelor.tvapi.tv3.ITVApi;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.secret.SecretManager;
import com.norlelor.video.lib.framework.core.utils.DeviceUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.uikit2.loader.IUikit2DataFetcherCallback;
import com.norlelor.video.lib.share.uikit2.model.Base;
import com.norlelor.video.lib.share.uikit2.model.PageInfoModel;
import com.norlelor.video.lib.share.uikit2.model.PageResultModel;
import com.norlelor.video.lib.share.uikit2.utils.TransformUtil;

public class PageDataRequest extends BaseDataRequest
{
    private static final String TAG = "PageInfoDataRequest";
    /**
     * Set by PageInfoApiCallBack when the first attempt yields no model, and read by call to
     * decide on one more fetch. As an instance field it is shared by all calls on this object.
     */
    private boolean isNeedTry = false;
    /**
     * Highest page number still allowed. It starts at 50, is reset to 50 on a page 1 request or by
     * initLastPageNo, and is lowered to the server's page_index once a page reports no next page.
     */
    private int lastPageIndex = 50;

    /**
     * Reports onFailed without a network call when pageNo exceeds lastPageIndex. For example, if
     * page 3 came back with hasnext false and page_index 3, a later request for page 4 fails at
     * once until page 1 is requested again.
     */
    public void call(int pageNo, UikitLoaderSetting setting, int seqID, IUikit2DataFetcherCallback callback)
    {
        if (pageNo == 1)
            this.lastPageIndex = 50;
        if (pageNo > this.lastPageIndex)
        {
            callback.onFailed();
            return;
        }
        String fetchPath = SecretManager.getInstance().getPropString("FETCH_PAGE_API");
        if (fetchPath.contains("preview"))
        {
            callPreview(pageNo, setting, callback);
            return;
        }
        // The flag is cleared before the first attempt and checked after it, so the retry happens
        // only if the callback set it before fetchData returned. During the retry the flag is
        // still true, so a second failure reaches callback.onFailed instead of setting it again.
        this.isNeedTry = false;
        fetchData(pageNo, setting, seqID, callback);
        if (this.isNeedTry)
        {
            LogUtils.d("PageInfoDataRequest", new Object[]{"try to fetch page data again ", setting.getPageId()});
            fetchData(pageNo, setting, seqID, callback);
            this.isNeedTry = false;
        }
    }

    /**
     * Both branches send the same arguments, except that a non-negative seqID is appended as a
     * final string and a negative one is left out. The user token is the auth cookie when logged
     * in and the default user id otherwise. The session id is sent empty for page 1 and as the
     * stored value for later pages.
     */
    private void fetchData(int pageNo, UikitLoaderSetting setting, int seqID, IUikit2DataFetcherCallback callback)
    {
        if (seqID >= 0)
        {
            ITVApi.pageDataApi().callSync(new PageInfoApiCallBack(pageNo, callback, setting),
                    setting.getPageId(), String.valueOf(pageNo), "8", AppRuntimeEnv.get().getDefaultUserId(),
                    GetInterfaceTools.getIGalaAccountManager().getUID(), buildLocal().toJSONString(), "HOME_PAGE",
                    "TV_GALA", String.valueOf(setting.getCardId()), "0", "60", "TV_IQIYI", setting.getChannelId(),
                    GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? GetInterfaceTools.getIGalaAccountManager().getAuthCookie() : AppRuntimeEnv.get().getDefaultUserId(),
                    GetInterfaceTools.getIGalaAccountManager().getUID(),
                    setting.getRecZebraVideoId(), setting.getRecBeeVideoId(), setting.getPersonId(),
                    setting.getEpisodeVideoId(), setting.getCollectionQipuId(),
                    setting.getIpRecommend(),
                    setting.getCubeRecommend(), pageNo == 1 ? "" : getSessionId(), getVipType(), setting.getAction(), setting.getTclp(),
                    setting.getEpisodeList(), setting.getBiVideoRelatedRecommend(),setting.getStarRecommend(), String.valueOf(seqID));
        }
        else
        {
            ITVApi.pageDataApi().callSync(new PageInfoApiCallBack(pageNo, callback, setting),
                    setting.getPageId(), String.valueOf(pageNo), "8", AppRuntimeEnv.get().getDefaultUserId(),
                    GetInterfaceTools.getIGalaAccountManager().getUID(), buildLocal().toJSONString(), "HOME_PAGE",
                    "TV_GALA", String.valueOf(setting.getCardId()), "0", "60", "TV_IQIYI", setting.getChannelId(),
                    GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? GetInterfaceTools.getIGalaAccountManager().getAuthCookie() : AppRuntimeEnv.get().getDefaultUserId(),
                    GetInterfaceTools.getIGalaAccountManager().getUID(),
                    setting.getRecZebraVideoId(), setting.getRecBeeVideoId(), setting.getPersonId(),
                    setting.getEpisodeVideoId(), setting.getCollectionQipuId(),
                    setting.getIpRecommend(),
                    setting.getCubeRecommend(), pageNo == 1 ? "" : getSessionId(), getVipType(), setting.getAction(), setting.getTclp(),
                    setting.getEpisodeList(), setting.getBiVideoRelatedRecommend(),setting.getStarRecommend());
        }

    }

    /**
     * Restores the default page limit, so pages beyond a previously reported last page can be
     * requested again.
     */
    public void initLastPageNo()
    {
        this.lastPageIndex = 50;
    }

    /**
     * Holds the page number, callback and setting of one request; as an inner class it writes the
     * outer isNeedTry and lastPageIndex fields.
     */
    private class PageInfoApiCallBack
            implements IApiCallback<PageInfoResult>
    {
        private int pageNo;
        private IUikit2DataFetcherCallback callback;
        private UikitLoaderSetting setting;

        public PageInfoApiCallBack(int pageNo, IUikit2DataFetcherCallback callback, UikitLoaderSetting setting)
        {
            this.pageNo = pageNo;
            this.callback = callback;
            this.setting = setting;
        }

        @Override
        public void onSuccess(PageInfoResult pageInfoResult)
        {
            LogUtils.d("PageInfoDataRequest", new Object[]{"Fetch page data success, pageNo=", Integer.valueOf(this.pageNo)});
            // A null or empty result string fails at once, with no retry.
            if ((pageInfoResult == null) || (StringUtils.isEmpty(pageInfoResult.result)))
            {
                this.callback.onFailed();
                return;
            }
            PageInfoModel pageInfoModel = null;
            try
            {
                PageResultModel pageResultModel = JSON.parseObject(pageInfoResult.result, PageResultModel.class);
                if (pageResultModel != null)
                    pageInfoModel = pageResultModel.getData();
                LogUtils.d("PageInfoDataRequest", "parse java object success. ");
                // On the first attempt a null model only sets isNeedTry and leaves the callback
                // uncalled, so the outcome comes from the retry in call; on the retry it reports
                // onFailed.
                if (pageInfoModel == null)
                    if (isNeedTry)
                    {
                        LogUtils.e("PageInfoDataRequest", new Object[]{"try again failed ", this.setting.getPageId()});
                        this.callback.onFailed();
                    }
                    else
                        isNeedTry = true;
                else
                {
                    // transformPageInfoModel runs before the base is checked, and a model without
                    // a base fails.
                    TransformUtil.transformPageInfoModel(pageInfoModel);
                    if ((pageInfoModel == null) || (pageInfoModel.getBase() == null))
                    {
                        this.callback.onFailed();
                        return;
                    }
                    // When the server reports no next page, its page_index becomes the new limit
                    // that call checks first.
                    if (!pageInfoModel.getBase().getHasnext())
                        lastPageIndex = pageInfoModel.getBase().getPage_index();
                    // The session id is stored only for pages after the first that returned cards;
                    // a page 1 response never overwrites it.
                    if ((!ListUtils.isEmpty(pageInfoModel.getCards())) && (this.pageNo != 1))
                        setSessionId(pageInfoModel.getBase().getSessionId());
                    // When the setting does not allow a theme, theme and style suffix are blanked
                    // before delivery.
                    if (!this.setting.isThemeAvailable())
                    {
                        pageInfoModel.getBase().setTheme("");
                        pageInfoModel.getBase().setStyle_suffix("");
                    }
                    // The page is delivered before the A/B strategies are reported, so a failure
                    // in formatAbtest cannot hold back the page.
                    this.callback.onSuccess(pageInfoModel);
                    formatAbtest(pageInfoModel.getBase().recStrategy, this.pageNo);
                    formatAbtest(pageInfoModel.getBase().biFeedStrategy, this.pageNo);
                    formatAbtest(pageInfoModel.getBase().biPosterStrategy, this.pageNo);
                    formatAbtest(pageInfoModel.getBase().biTab6TplStrategy, this.pageNo);
                    formatAbtest(pageInfoModel.getBase().biRecBeeStrategy, this.pageNo);
                }
            }
            catch (JSONException e)
            {
                // A JSON parse error follows the same one-retry rule as a null model; other
                // exception types are not caught here.
                if (isNeedTry)
                {
                    LogUtils.e("PageInfoDataRequest", new Object[]{"try again failed ", this.setting.getPageId()});
                    this.callback.onFailed();
                }
                else
                {
                    isNeedTry = true;
                }
            }
        }

        @Override
        public void onException(ApiException e)
        {
            // API errors fail at once and never set isNeedTry, so they never trigger the retry.
            LogUtils.d("PageInfoDataRequest", new Object[]{"Fetch page data failed, pageNo=", Integer.valueOf(this.pageNo)});
            this.callback.onFailed();
        }
    }

    /**
     * Skips a strategy that is null or lacks a bucket or type. Otherwise it maps type to bucket in
     * PingBack's sAbtest params and reinitializes PingBack with them, so a later strategy with the
     * same type overwrites the earlier bucket. pageid receives the page number and is used only in
     * the log line.
     */
    private void formatAbtest(Base.RecStrategy rec, int pageid)
    {
        if ((rec == null) || (StringUtils.isEmpty(rec.bucket)) || (StringUtils.isEmpty(rec.type)))
            return;
        Log.d("PageInfoDataRequest", "formatAbtest, pageid = " + pageid + ", bucket = " + rec.bucket + ", type = " + rec.type);
        PingBack.PingBackInitParams params = PingBack.getInstance().getPingbackInitParams();
        params.sAbtest.put(rec.type, rec.bucket);
        PingBack.getInstance().initialize(AppRuntimeEnv.get().getApplicationContext(), params);
    }

    /**
     * Does the same parsing and bookkeeping as PageInfoApiCallBack but without the retry: a null
     * result, a null model or a parse error goes straight to onFailed. It also sends the device
     * IP, API version, UUID, the getSubManId value and the pageinfo_branchId property, sends the
     * session id even for page 1, and never sends a seqID.
     */
    private void callPreview(final int pageNo, final UikitLoaderSetting setting, final IUikit2DataFetcherCallback callback)
    {
        ITVApi.pageInfoPreviewApi().callSync(new IApiCallback<PageInfoResult>()
        {
            public void onSuccess(PageInfoResult pageInfoResult)
            {
                LogUtils.d("PageInfoDataRequest", new Object[]{"Fetch page data success, pageNo=", Integer.valueOf(pageNo)});
                // Unlike the regular path, only a null result string fails here; an empty string
                // goes on to parsing.
                if ((pageInfoResult == null) || (pageInfoResult.result == null))
                {
                    callback.onFailed();
                    return;
                }
                PageInfoModel pageInfoModel = null;
                try
                {
                    PageResultModel parse = JSON.parseObject(pageInfoResult.result, PageResultModel.class);
                    if (parse != null)
                        pageInfoModel = parse.getData();
                    LogUtils.d("PageInfoDataRequest", "parse java object success. ");
                    if (pageInfoModel == null)
                    {
                        callback.onFailed();
                        return;
                    }
                    TransformUtil.transformPageInfoModel(pageInfoModel);
                    if ((pageInfoModel == null) || (pageInfoModel.getBase() == null))
                    {
                        callback.onFailed();
                        return;
                    }
                    // Lowers the shared lastPageIndex just as the regular path does, so preview
                    // and regular requests on one instance share one page limit.
                    if (!pageInfoModel.getBase().getHasnext())
                        lastPageIndex = pageInfoModel.getBase().getPage_index();
                    if ((!ListUtils.isEmpty(pageInfoModel.getCards())) && (pageNo != 1))
                        setSessionId(pageInfoModel.getBase().getSessionId());
                    if (!setting.isThemeAvailable())
                    {
                        pageInfoModel.getBase().setTheme("");
                        pageInfoModel.getBase().setStyle_suffix("");
                    }
                    callback.onSuccess(pageInfoModel);
                    formatAbtest(pageInfoModel.getBase().recStrategy, pageNo);
                    formatAbtest(pageInfoModel.getBase().biFeedStrategy, pageNo);
                    formatAbtest(pageInfoModel.getBase().biPosterStrategy, pageNo);
                    formatAbtest(pageInfoModel.getBase().biTab6TplStrategy, pageNo);
                    formatAbtest(pageInfoModel.getBase().biRecBeeStrategy, pageNo);
                }
                catch (JSONException e)
                {
                    callback.onFailed();
                }
            }

            public void onException(ApiException e)
            {
                callback.onFailed();
            }
        }, setting.getPageId(), String.valueOf(pageNo),
                "8",
                AppRuntimeEnv.get().getDefaultUserId(),
                GetInterfaceTools.getIGalaAccountManager().getUID(),
                buildLocal().toJSONString(), "HOME_PAGE",
                "TV_GALA",
                String.valueOf(setting.getCardId()),
                "0",
                "60",
                "TV_IQIYI",
                setting.getChannelId(),
                GetInterfaceTools.getIGalaAccountManager().isLogin(AppRuntimeEnv.get().getApplicationContext()) ? GetInterfaceTools.getIGalaAccountManager().getAuthCookie() : AppRuntimeEnv.get().getDefaultUserId(),
                GetInterfaceTools.getIGalaAccountManager().getUID(),
                setting.getRecZebraVideoId(),
                setting.getRecBeeVideoId(),
                setting.getPersonId(),
                setting.getEpisodeVideoId(),
                setting.getCollectionQipuId(),
                DeviceUtils.getIpAddress(), TVApi.getTVApiProperty().getVersion(), TVApi.getTVApiProperty().getUUID(), String.valueOf(ITVApiDataProvider.getInstance().getSubManId()), "1", SecretManager.getInstance().getPropString("pageinfo_branchId"),
                setting.getIpRecommend(), setting.getCubeRecommend(), getSessionId(), getVipType(), setting.getAction(), setting.getTclp(),
                setting.getEpisodeList(), setting.getBiVideoRelatedRecommend(),setting.getStarRecommend());
    }
}
