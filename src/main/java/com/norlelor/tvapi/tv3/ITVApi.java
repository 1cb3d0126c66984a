package com.norlelor.tvapi.tv3;

import com.norlelor.tvapi.tv3.ItemApi.Group;
import com.norlelor.tvapi.tv3.requests.PageDataApi;
import com.norlelor.tvapi.tv3.requests.PageInfoPreviewApi;
import com.norlelor.tvapi.tv3.requests.PlayCheckApi;
import com.norlelor.tvapi.tv3.requests.RegisterApi;
import com.norlelor.tvapi.tv3.requests.ServerTimeApi;
import com.norlelor.tvapi.tv3.result.ActivityDetailResult;
import com.norlelor.tvapi.tv3.result.AlbumListResult;
import com.norlelor.tvapi.tv3.result.AuthVideoResult;
import com.norlelor.tvapi.tv3.result.BannerShowResult;
import com.norlelor.tvapi.tv3.result.CollectListResult;
import com.norlelor.tvapi.tv3.result.EpgInfoResult;
import com.norlelor.tvapi.tv3.result.EpgUpdatesResult;
import com.norlelor.tvapi.tv3.result.GenerateOptResult;
import com.norlelor.tvapi.tv3.result.MultipleSubjectResult;
import com.norlelor.tvapi.tv3.result.PointLoginInfoResult;
import com.norlelor.tvapi.tv3.result.PointNoLoginInfoResult;
import com.norlelor.tvapi.tv3.result.PointScoreAddLoginResult;
import com.norlelor.tvapi.tv3.result.PointScoreAddNoLoginResult;
import com.norlelor.tvapi.tv3.result.PointTaskListResult;
import com.norlelor.tvapi.tv3.result.RecommendResult;
import com.norlelor.tvapi.tv3.result.ResourceResult;
import com.norlelor.tvapi.tv3.result.SearchCouponsResult;
import com.norlelor.tvapi.tv3.result.SignResult;
import com.norlelor.tvapi.tv3.result.SubcribeResult;
import com.norlelor.tvapi.tv3.result.TinyUrlResult;
import com.norlelor.tvapi.tv3.result.VodInfoResult;
import com.norlelor.tvapi.tv3.result.HotWordsResult;
import com.norlelor.tvapi.tv3.result.PageInfoResult;
import com.norlelor.tvapi.tv3.result.PassportResult;
import com.norlelor.tvapi.tv3.result.RegisterResult;
import com.norlelor.tvapi.tv3.result.SuggestResult;
import com.norlelor.tvapi.tv3.result.TimeResult;
import com.norlelor.tvapi.tv3.result.UpgradeResult;
import com.norlelor.tvapi.tv3.result.VipUsersResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The tv3 requests, each a new IApi: callSync(callback, args...) or callAsync(callback, args...),
 * the args filling the item's URL template in order.
 */
public final class ITVApi {
    private ITVApi() {
    }

    /** Registers the device; its token is then sent as Authorization. No args. */
    public static IApi<RegisterResult> registerApi() {
        return new RegisterApi();
    }

    /** Server time. No args. */
    public static IApi<TimeResult> serverTimeApi() {
        return new ServerTimeApi<TimeResult>(TimeResult.class);
    }

    /** Page render on the register group; 29 args (see PageDataApi), an optional push-refresh last. */
    public static IApi<PageInfoResult> pageDataApi() {
        return new RegisterGroupApi<PageInfoResult>(new PageDataApi<PageInfoResult>(PageInfoResult.class));
    }

    public static IApi<PageInfoResult> pageInfoPreviewApi() {
        return new PageInfoPreviewApi<PageInfoResult>(PageInfoResult.class);
    }

    /** Play check of one qipuId. */
    public static <T extends ApiResult> IApi<T> playCheckApi(Class<T> clazz) {
        return new PlayCheckApi<T>(clazz);
    }

    /** Search: u, pu, key, chnId, isPurchase, purchaseType, pn, ps, drmEnabled. */
    public static IApi<AlbumListResult> searchApi() {
        return new ItemApi<AlbumListResult>(AlbumListResult.class, Group.ITV, "search");
    }

    /** Search answering an IControllableApiCallback. */
    public static IApi<AlbumListResult> searchControllableApi() {
        return searchApi();
    }

    public static IApi<AlbumListResult> searchIntentApi() {
        return new ItemApi<AlbumListResult>(AlbumListResult.class, Group.ITV, "search_intent");
    }

    public static IApi<HotWordsResult> hotWords() {
        return new ItemApi<HotWordsResult>(HotWordsResult.class, Group.ITV, "hot_words");
    }

    public static IApi<SuggestResult> suggest() {
        return new ItemApi<SuggestResult>(SuggestResult.class, Group.ITV, "suggest");
    }

    /** QR login token: agenttype, device_name, device_id. */
    public static IApi<PassportResult> genLoginTokenApi() {
        return new ItemApi<PassportResult>(PassportResult.class, Group.PASSPORT, "gen_login_token");
    }

    /** Whether the QR token was scanned and confirmed: agenttype, token, device_id. */
    public static IApi<PassportResult> isTokenLoginApi() {
        return new ItemApi<PassportResult>(PassportResult.class, Group.PASSPORT, "is_token_login");
    }

    /** User info: agenttype, authcookie, device_id, ptid. */
    public static IApi<PassportResult> userInfoApi() {
        return new ItemApi<PassportResult>(PassportResult.class, Group.PASSPORT, "user_info");
    }

    /** VIP users: platform, appVersion, deviceId, messageId, vipTypes, then the cookie. */
    public static IApi<VipUsersResult> vipUsersApi() {
        return new ItemApi<VipUsersResult>(VipUsersResult.class, Group.VINFO_VIP, "vip_users");
    }

    /** Host upgrade check: opVer, chip, platformModel, productModel, mem, sdkVer, apkVer. */
    public static IApi<UpgradeResult> hostUpgradeApi() {
        return new ItemApi<UpgradeResult>(UpgradeResult.class, Group.ITV, "host_update");
    }

    /** Plugin upgrade check: opVer, chip, platformModel, productModel, mem, sdkVer, pluginKeys, apkVer. */
    public static IApi<UpgradeResult> pluginUpgradeApi() {
        return new ItemApi<UpgradeResult>(UpgradeResult.class, Group.ITV, "plugin_update");
    }

    private static <T extends ApiResult> IApi<T> itv(Class<T> clazz, String item) {
        return new ItemApi<T>(clazz, Group.ITV, item);
    }

    public static IApi<ActivityDetailResult> activityDetailApi() {
        return itv(ActivityDetailResult.class, "activitydetail");
    }

    public static IApi<SignResult> signApi() {
        return itv(SignResult.class, "sign");
    }

    public static IApi<EpgInfoResult> epgInfoApi() {
        return itv(EpgInfoResult.class, "epginfo");
    }

    public static IApi<EpgUpdatesResult> epgUpdates() {
        return itv(EpgUpdatesResult.class, "epg_updates");
    }

    public static IApi<RecommendResult> recommendApi() {
        return itv(RecommendResult.class, "recommend");
    }

    public static IApi<ResourceResult> resourceApi() {
        return itv(ResourceResult.class, "resource");
    }

    /** Short url: url, expire (sent as a JSON body). */
    public static IApi<TinyUrlResult> tinyUrlApi() {
        return itv(TinyUrlResult.class, "tinyurl");
    }

    /** Token for another device: authcookie, dfp, to_device_id; agenttype, device_id and ptid come from the config. */
    public static IApi<GenerateOptResult> generateOptApi() {
        return new ItemApi<GenerateOptResult>(GenerateOptResult.class, Group.PASSPORT, "generate_opt") {
            @Override
            protected void execute(IApiCallback<GenerateOptResult> callback, String... params) {
                TVApiConfig config = TVApiConfig.get();
                super.execute(callback, params[0], config.getAgenttype(), config.getPassportId(), config.getPlatform(), params[1], params[2]);
            }
        };
    }

    /** Subscribe state of an album: "get", "post" or "delete", then qpid, uid, deviceId. */
    public static IApi<SubcribeResult> subscribeOnlineApi() {
        Map<String, String> items = new HashMap<String, String>();
        items.put("get", "get_subscribe_online");
        items.put("post", "subscribe_online");
        items.put("delete", "delete_subscribe_online");
        return new OperationApi<SubcribeResult>(SubcribeResult.class, items);
    }

    /** Binds ("post") or unbinds ("delete") the device to a user: then uid, deviceId. */
    public static IApi<SubcribeResult> userRelateDeviceApi() {
        Map<String, String> items = new HashMap<String, String>();
        items.put("post", "user_relate_device_bound");
        items.put("delete", "user_relate_device_unbound");
        return new OperationApi<SubcribeResult>(SubcribeResult.class, items);
    }

    /*
     * The requests below name items that no group registers yet (collect, points, market, pay
     * information); until one does, they answer with the "network error" (-50) of a missing item.
     */

    public static IApi<ApiResult> checkCollect() {
        return itv(ApiResult.class, "check_collect");
    }

    public static IApi<ApiResult> checkCollectAnonymity() {
        return itv(ApiResult.class, "check_collect_anonymity");
    }

    public static IApi<ApiResult> uploadCollect() {
        return itv(ApiResult.class, "upload_collect");
    }

    public static IApi<ApiResult> uploadCollectAnonymity() {
        return itv(ApiResult.class, "upload_collect_anonymity");
    }

    public static IApi<ApiResult> cancelCollect() {
        return itv(ApiResult.class, "cancel_collect");
    }

    public static IApi<ApiResult> cancelCollectAnonymity() {
        return itv(ApiResult.class, "cancel_collect_anonymity");
    }

    public static IApi<ApiResult> clearCollect() {
        return itv(ApiResult.class, "clear_collect");
    }

    public static IApi<ApiResult> clearCollectAnonymity() {
        return itv(ApiResult.class, "clear_collect_anonymity");
    }

    public static IApi<CollectListResult> collectList() {
        return itv(CollectListResult.class, "collect_list");
    }

    public static IApi<CollectListResult> collectListAnonymity() {
        return itv(CollectListResult.class, "collect_list_anonymity");
    }

    public static IApi<AuthVideoResult> authVipVideoApi() {
        return itv(AuthVideoResult.class, "auth_vip_video");
    }

    public static IApi<BannerShowResult> bannerShowApi() {
        return itv(BannerShowResult.class, "banner_show");
    }

    public static IApi<VodInfoResult> queryVodInfo() {
        return itv(VodInfoResult.class, "query_vod_info");
    }

    public static IApi<SearchCouponsResult> searchCouponsApi() {
        return itv(SearchCouponsResult.class, "search_coupons");
    }

    public static IApi<MultipleSubjectResult> marketLayerApi() {
        return itv(MultipleSubjectResult.class, "market_layer");
    }

    public static IApi<PointLoginInfoResult> pointLoginInfoApi() {
        return itv(PointLoginInfoResult.class, "point_login_info");
    }

    public static IApi<PointNoLoginInfoResult> pointNoLoginInfoApi() {
        return itv(PointNoLoginInfoResult.class, "point_nologin_info");
    }

    public static IApi<PointScoreAddLoginResult> pointScoreAddLoginApi() {
        return itv(PointScoreAddLoginResult.class, "point_score_add_login");
    }

    public static IApi<PointScoreAddNoLoginResult> pointScoreAddNoLoginApi() {
        return itv(PointScoreAddNoLoginResult.class, "point_score_add_nologin");
    }

    public static IApi<PointTaskListResult> pointTaskListApi() {
        return itv(PointTaskListResult.class, "point_task_list");
    }

    /**
     * A request whose first argument names the operation, which picks the item; the other
     * arguments fill that item's template.
     */
    private static final class OperationApi<T extends ApiResult> extends Api<T> {
        private final Map<String, String> items;

        OperationApi(Class<T> clazz, Map<String, String> items) {
            super(clazz);
            this.items = items;
        }

        @Override
        protected void execute(IApiCallback<T> callback, String... params) {
            String item = params == null || params.length == 0 ? null : items.get(params[0]);
            if (item == null) {
                callback.onException(new ApiException(0, new Exception("unknown operation")));
                return;
            }
            new ItemApi<T>(clazz, Group.ITV, item).callSync(callback, Arrays.copyOfRange(params, 1, params.length));
        }
    }

    /**
     * Runs an api of the register group after making sure the group is set up.
     */
    private static final class RegisterGroupApi<T extends ApiResult> extends Api<T> {
        private final Api<T> api;

        RegisterGroupApi(Api<T> api) {
            super(null);
            this.api = api;
        }

        @Override
        protected void execute(IApiCallback<T> callback, String... params) {
            groupHolder.init();
            api.callSync(callback, params);
        }
    }
}
