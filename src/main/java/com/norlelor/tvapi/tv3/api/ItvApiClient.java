/*
 * Builds and holds a JAPIGroup that describes the TV backend's HTTP endpoints. init picks a host
 * and TLS setting from the platform check and TVApiConfig, attaches a JSON Content-Type common
 * header and creates the group with the DNS strategy inherited from DnsHosts. It then registers
 * named items, each pairing a URL template and request type with a callback object. getGroup hands
 * the group out and returns null until init has run. The private register helpers each repeat one
 * of init's registrations with the same arguments and read this.group, so they depend on init
 * having set it first.
 */
package com.norlelor.tvapi.tv3.api;

import com.norlelor.tvapi.util.CertHelper;
import com.norlelor.tvapi.log.Logger2;
import com.norlelor.tvapi.tv3.PlatformManager;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroup;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIGroupConfig;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIInitializeDataType.APIRequestType;
import com.norlelor.universalapi.wrapper.javawrapperforandroid.JAPIItemConfig;

import java.util.HashMap;
import java.util.Map;

public final class ItvApiClient extends DnsHosts {

    /**
     * Each of the 43 constants matches, character for character, the name literal that init passes
     * to createAPIItem for one of its 43 items. init uses its own literals rather than these
     * fields, so renaming an item means editing both places.
     */
    public static final class ApiItemNames {
        private static String funcsName = "funcs";
        private static String pageInfoName = "pageinfo";
        private static String activityDetailName = "activitydetail";
        private static String getGiftName = "getgift";
        private static String signName = "sign";
        private static String episodeListName = "episode_list";
        private static String pageInfoPreviewName = "pageinfo_preview";
        private static String newDeviceName = "new_device";
        private static String chnListName = "chn_list";
        private static String relationCardName = "relation_card";
        private static String pageInfoDetailName = "pageinfo_detail";
        private static String epgInfoName = "epginfo";
        private static String episodeVideoName = "episode_video";
        private static String albumListName = "album_list";
        private static String searchName = "search";
        private static String searchIntentName = "search_intent";
        private static String resourceName = "resource";
        private static String plsName = "pls";
        private static String starVideosName = "star_videos";
        private static String starInfoName = "star_info";
        private static String hotWordsName = "hot_words";
        private static String suggestName = "suggest";
        private static String recMessageName = "rec_message";
        private static String confsName = "confs";
        private static String recommendName = "recommend";
        private static String imgDocsName = "img_docs";
        private static String hostUpdateName = "host_update";
        private static String hostUpdateOtaName = "host_update_ota";
        private static String pluginUpdateName = "plugin_update";
        private static String pluginUpdateOtaName = "plugin_update_ota";
        private static String epgUpdatesName = "epg_updates";
        private static String tinyUrlName = "tinyurl";
        private static String abTestName = "abtest";
        private static String refreshTimeName = "refresh_time";
        private static String playCheckName = "play_check";
        private static String childrenModeName = "children_mode";
        private static String resGroupName = "res_group";
        private static String subscribeOnlineName = "subscribe_online";
        private static String getSubscribeOnlineName = "get_subscribe_online";
        private static String deleteSubscribeOnlineName = "delete_subscribe_online";
        private static String userRelateDeviceBoundName = "user_relate_device_bound";
        private static String userRelateDeviceUnboundName = "user_relate_device_unbound";
        private static String deleteAllSubscribeOnlineName = "delete_all_subscribe_online";
    }

    private String baseUrl;
    /**
     * Null until the first init call, then assigned once and never replaced. The early return in
     * init relies on this to make later calls do nothing.
     */
    private JAPIGroup group;

    @Override
    public final JAPIGroup getGroup() {
        return this.group;
    }

    @Override
    protected final synchronized void init() {
        if (this.group != null) {
            return;
        }

        // Default host used when the platform check below is false. It reaches the group config
        // only in the last three branches; the staging and test branches pass fixed addresses
        // instead.
        String server = "api.vendor.example";

        // 台湾平台使用对应的域名
        if (PlatformManager.isTWPlatform()) {
            // The search text is a substring of the literal, so only that part is swapped and the
            // letters before it stay. For a configured domain of "foo.tv" the host becomes
            // "apitw.ifoo.tv".
            server = "apitw.ivendor.example".replace("vendor.example", TVApiConfig.get().getDomain());
        }

        JAPIGroupConfig groupCfg;
        // Branch order matters. The server string is tested for "staging" first, so a value
        // containing both "staging" and "test" takes this branch. Only when neither substring
        // matches does the HTTPS flag decide, and only then is the host chosen above used.
        if (TVApiConfig.get().getServer().contains("staging")) {
            groupCfg = new JAPIGroupConfig("10.16.94.198", "http", false, "", 2, 10000L, 15000L);
        } else if (TVApiConfig.get().getServer().contains("test")) {
            groupCfg = new JAPIGroupConfig("10.16.94.199", "http", false, "", 2, 10000L, 15000L);
        } else if (!TVApiConfig.get().isHttps()) {
            groupCfg = new JAPIGroupConfig(server, "http", false, "", 2, 10000L, 15000L);
        } else if (CertHelper.certFileExists()) {
            groupCfg = new JAPIGroupConfig(server, "http", true, CertHelper.getCertPath(), 2, 10000L, 15000L);
            Logger2.log("ITVUniversalApi", "cert file exists");
        } else {
            // HTTPS is requested but no certificate file is found, so the group falls back to the
            // plain configuration. This log line is the only trace of that fallback.
            Logger2.log("ITVUniversalApi", "cert file not exists");
            groupCfg = new JAPIGroupConfig(server, "http", false, "", 2, 10000L, 15000L);
        }

        // Capacity 1 because there is a single entry. Being on the group config, this header goes
        // out with every item that uses the common header, including GET items and tinyurl.
        Map<String, String> commonHeaders = new HashMap<String, String>(1);
        commonHeaders.put("Content-Type", "application/json");
        // Set after the branch so it lands on whichever of the five configs was chosen.
        groupCfg.commonHeader = commonHeaders;

        // Must be assigned before any item is registered, because every createAPIItem call below
        // goes through this field. The second argument is passed as null, and the DNS strategy
        // comes from the DnsHosts superclass.
        this.group = new JAPIGroup(groupCfg, null, getDnsStrategy());

        // The only item whose eighth constructor argument is false; every other item passes true
        // there. Its path has no %s slots, so it takes no per-call values.
        JAPIItemConfig config1 = new JAPIItemConfig("api/funcs", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
        FuncsCallback callback1 = new FuncsCallback();
        this.group.createAPIItem("funcs", config1, callback1);

        // Ten %s slots, pageId through drmEnabled, in that order. api/page/render is also the path
        // of relation_card and pageinfo_detail, which differ only in their query sets, so the item
        // name is what decides which callback is attached.
        JAPIItemConfig config2 = new JAPIItemConfig("api/page/render?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        // This callback, like many below, is handed the client itself. The callbacks constructed
        // with no argument receive no reference to it.
        PageInfoCallback callback2 = new PageInfoCallback(this);
        this.group.createAPIItem("pageinfo", config2, callback2);

        // activitydetail
        JAPIItemConfig config = new JAPIItemConfig("api/activitydetail?uid=%s&deviceId=%s&activityType=%s&signType=%s",
                APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        // The config variable is reused for the next two items. A new JAPIItemConfig is assigned
        // before each reuse, so the object passed here is not changed later. activitydetail passes
        // false as the sixth argument, as do getgift and sign.
        ActivityDetailCallback callback = new ActivityDetailCallback();
        group.createAPIItem("activitydetail", config, callback);

        // getgift
        config = new JAPIItemConfig("api/getgift?code=%s&uid=%s&deviceId=%s&giftId=%s&agenttype=%s&activityType=%s&signType=%s",
                APIRequestType.APIRequestType_POST, false, false, 0, false, true, true, false);
        // A POST whose values all travel in the query string: seven slots, code through signType.
        // Nothing in this registration sets a body.
        GetGiftCallback getGiftCallback = new GetGiftCallback();
        group.createAPIItem("getgift", config, getGiftCallback);

        // sign
        config = new JAPIItemConfig("api/sign?code=%s&uid=%s&deviceId=%s&type=%s&agenttype=%s&activityType=%s&signType=%s&t=%s",
                APIRequestType.APIRequestType_POST, false, false, 0, false, true, true, false);
        // Another POST with its values in the query: eight slots, the last being t.
        SignCallback getSignCallback = new SignCallback();
        group.createAPIItem("sign", config, getSignCallback);

        // episode list
        JAPIItemConfig cfg4 = new JAPIItemConfig("api/episodeList/%s?pos=%s&num=%s&status=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        // The first slot sits in the path before the question mark, followed by pos, num, status
        // and drmEnabled, five slots in all.
        EpisodeListCallback cb4 = new EpisodeListCallback();
        this.group.createAPIItem("episode_list", cfg4, cb4);

        // Thirty-nine %s slots. recEntitySource and recPayType are fixed in the template and take
        // no value, so the caller's values pass over them: the fifteenth value fills recSrc and
        // the sixteenth fills recCid.
        JAPIItemConfig cfg5 = new JAPIItemConfig("api/page/preview?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&cardRelationId=%s&dataPos=%s&dataNum=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s&ip=%s&clientVersion=%s&uuid=%s&modId=%s&siteId=%s&branchId=%s&ipRecommend=%s&cubeRecommend=%s&sessionId=%s&vipType=%s&userActions=%s&tclp=%s&episodeList=%s&biVideoRelatedRecommend=%s&starRecommend=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        PageInfoPreviewCallback cb5 = new PageInfoPreviewCallback();
        this.group.createAPIItem("pageinfo_preview", cfg5, cb5);

        // Two slots, devNo then prodNo.
        JAPIItemConfig cfg6 = new JAPIItemConfig("api/isNewDev?devNo=%s&prodNo=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        NewDeviceCallback cb6 = new NewDeviceCallback();
        this.group.createAPIItem("new_device", cfg6, cb6);

        // Two slots, pos then num, and no drmEnabled slot, unlike the other list items.
        JAPIItemConfig cfg7 = new JAPIItemConfig("api/chnList?pos=%s&num=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        ChnListCallback cb7 = new ChnListCallback();
        this.group.createAPIItem("chn_list", cfg7, cb7);

        // Twenty-one slots. Compared with pageinfo, it drops pageNo, pageSize and area and adds
        // cardRelationId, dataPos, dataNum and the rec and QipuId fields, so a value list built
        // for pageinfo does not line up here.
        JAPIItemConfig cfg8 = new JAPIItemConfig("api/page/render?pageId=%s&u=%s&pu=%s&local=%s&deviceId=%s&playPlatform=%s&drmEnabled=%s&cardRelationId=%s&dataPos=%s&dataNum=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        RelationCardCallback cb8 = new RelationCardCallback();
        this.group.createAPIItem("relation_card", cfg8, cb8);

        // Twenty-one slots: pageinfo's ten in the same order, then recPlayPlatform and recSrc,
        // then nine more from recCid to collectionQipuId. The fixed recEntitySource and recPayType
        // take none.
        JAPIItemConfig cfg9 = new JAPIItemConfig("api/page/render?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        PageInfoDetailCallback cb9 = new PageInfoDetailCallback();
        this.group.createAPIItem("pageinfo_detail", cfg9, cb9);

        // Two slots: the first goes into the path, the second is drmEnabled.
        JAPIItemConfig cfg10 = new JAPIItemConfig("api/epgInfo/%s?drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        EpgInfoCallback cb10 = new EpgInfoCallback();
        this.group.createAPIItem("epginfo", cfg10, cb10);

        // Five slots: the path segment first, then pos, num, purchaseType and drmEnabled.
        JAPIItemConfig cfg11 = new JAPIItemConfig("api/episodeVideo/%s?pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        EpisodeVideoCallback cb11 = new EpisodeVideoCallback();
        this.group.createAPIItem("episode_video", cfg11, cb11);

        // Ten slots; pn and ps come after the purchase fields and before drmEnabled.
        JAPIItemConfig cfg12 = new JAPIItemConfig("api/albumList?u=%s&pu=%s&tagValues=%s&fromChnId=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        AlbumListCallback cb12 = new AlbumListCallback();
        this.group.createAPIItem("album_list", cfg12, cb12);

        // Nine slots, with key third. search_intent below uses the same path without key and adds
        // mode, type and kv, so the two items need different value lists.
        JAPIItemConfig cfg13 = new JAPIItemConfig("api/search?u=%s&pu=%s&key=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        SearchCallback cb13 = new SearchCallback();
        this.group.createAPIItem("search", cfg13, cb13);

        // Eleven slots: u, pu, chnId, isPurchase, purchaseType, pn, ps, drmEnabled, mode, type and
        // kv.
        JAPIItemConfig cfg14 = new JAPIItemConfig("api/search?u=%s&pu=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s&mode=%s&type=%s&kv=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        SearchIntentCallback cb14 = new SearchIntentCallback();
        this.group.createAPIItem("search_intent", cfg14, cb14);

        // Five slots, resId first, all in the query.
        JAPIItemConfig cfg15 = new JAPIItemConfig("api/res?resId=%s&pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        ResourceCallback cb15 = new ResourceCallback();
        this.group.createAPIItem("resource", cfg15, cb15);

        JAPIItemConfig cfg16 = new JAPIItemConfig("api/pls/%s?pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        // The path slot comes first, then four query slots; the callback receives the client.
        PlsCallback cb16 = new PlsCallback(this);
        this.group.createAPIItem("pls", cfg16, cb16);

        // The sixth argument is false here, as it is for activitydetail, getgift, sign, hot_words,
        // suggest, rec_message, confs and star_info. Every other item passes true there.
        JAPIItemConfig cfg17 = new JAPIItemConfig("api/starVideos?qipuId=%s&chnIds=%s&pn=%s&ps=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        StarVideosCallback cb17 = new StarVideosCallback();
        this.group.createAPIItem("star_videos", cfg17, cb17);

        // Two slots, u then pu.
        JAPIItemConfig cfg18 = new JAPIItemConfig("api/hotWords?u=%s&pu=%s", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        HotWordsCallback cb18 = new HotWordsCallback(this);
        this.group.createAPIItem("hot_words", cfg18, cb18);

        // Three slots, with key last.
        JAPIItemConfig cfg19 = new JAPIItemConfig("api/suggest?u=%s&pu=%s&key=%s", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        SuggestCallback cb19 = new SuggestCallback(this);
        this.group.createAPIItem("suggest", cfg19, cb19);

        // Five slots, from deviceId through drmEnabled.
        JAPIItemConfig cfg20 = new JAPIItemConfig("api/recMessage?deviceId=%s&passportId=%s&playPlatform=%s&purchaseType=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        RecMessageCallback cb20 = new RecMessageCallback(this);
        this.group.createAPIItem("rec_message", cfg20, cb20);

        // Seven slots, opVer through apkVer. host_update_ota uses the same slots under an ota/
        // prefix, with its own callback.
        JAPIItemConfig cfg21 = new JAPIItemConfig("api/upgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&apkVer=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        HostUpdateCallback cb21 = new HostUpdateCallback(this);
        this.group.createAPIItem("host_update", cfg21, cb21);

        // Eight slots: the host_update set with pluginKeys inserted before apkVer, so apkVer is
        // the eighth value here but the seventh there.
        JAPIItemConfig cfg22 = new JAPIItemConfig("api/pluginupgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&pluginKeys=%s&apkVer=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        PluginUpdateCallback cb22 = new PluginUpdateCallback(this);
        this.group.createAPIItem("plugin_update", cfg22, cb22);

        // Two slots, deviceId then uid.
        JAPIItemConfig cfg23 = new JAPIItemConfig("api/confs?deviceId=%s&uid=%s", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        ConfsCallback cb23 = new ConfsCallback(this);
        this.group.createAPIItem("confs", cfg23, cb23);

        // Eleven slots: the path segment, then area, playPlatform, payType, cid, uid, ppuid,
        // recLocationMode, purchaseType, num and drmEnabled. entitySource is fixed in the
        // template.
        JAPIItemConfig cfg24 = new JAPIItemConfig("api/recommend/%s?area=%s&playPlatform=%s&entitySource=ppc&payType=%s&cid=%s&uid=%s&ppuid=%s&recLocationMode=%s&purchaseType=%s&num=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        RecommendCallback cb24 = new RecommendCallback(this);
        this.group.createAPIItem("recommend", cfg24, cb24);

        // No slots. It passes true as the ninth argument; of the items registered above, only the
        // four page/render and page/preview items do the same.
        JAPIItemConfig cfg25 = new JAPIItemConfig("api/imgDocs", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        ImgDocsCallback cb25 = new ImgDocsCallback();
        this.group.createAPIItem("img_docs", cfg25, cb25);

        // One slot, qipuIds.
        JAPIItemConfig cfg61 = new JAPIItemConfig("api/epgUpdates?qipuIds=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        EpgUpdatesCallback cb61 = new EpgUpdatesCallback();
        this.group.createAPIItem("epg_updates", cfg61, cb61);

        // The same seven slots as host_update, under api/ota/.
        JAPIItemConfig cfg26 = new JAPIItemConfig("api/ota/upgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&apkVer=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        HostUpdateOtaCallback cb26 = new HostUpdateOtaCallback(this);
        this.group.createAPIItem("host_update_ota", cfg26, cb26);

        // The same eight slots as plugin_update, under api/ota/.
        JAPIItemConfig cfg27 = new JAPIItemConfig("api/ota/pluginupgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&pluginKeys=%s&apkVer=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        PluginUpdateOtaCallback cb27 = new PluginUpdateOtaCallback(this);
        this.group.createAPIItem("plugin_update_ota", cfg27, cb27);

        // A POST whose template has no slots at all; the callback receives the client.
        JAPIItemConfig cfg28 = new JAPIItemConfig("api/tinyurl", APIRequestType.APIRequestType_POST, false, false, 0, true, true, true, true);
        TinyUrlCallback cb28 = new TinyUrlCallback(this);
        this.group.createAPIItem("tinyurl", cfg28, cb28);

        // Two slots, deviceId then type.
        JAPIItemConfig cfg29 = new JAPIItemConfig("api/abtest?deviceId=%s&type=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        AbTestCallback cb29 = new AbTestCallback(this);
        this.group.createAPIItem("abtest", cfg29, cb29);

        // No slots. The ninth argument is false, as for abtest and the two ota items just above.
        JAPIItemConfig cfg30 = new JAPIItemConfig("api/refreshTime", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        RefreshTimeCallback cb30 = new RefreshTimeCallback(this);
        this.group.createAPIItem("refresh_time", cfg30, cb30);

        // Two slots, qipuId then drmEnabled.
        JAPIItemConfig cfg31 = new JAPIItemConfig("api/playCheck?qipuId=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        PlayCheckCallback cb31 = new PlayCheckCallback(this);
        this.group.createAPIItem("play_check", cfg31, cb31);

        // Six slots, from deviceId through lastPopTimestamp.
        JAPIItemConfig cfg32 = new JAPIItemConfig("api/children/mode?deviceId=%s&passportId=%s&playPlatform=%s&timing=%s&currentMode=%s&lastPopTimestamp=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        ChildrenModeCallback cb32 = new ChildrenModeCallback(this);
        this.group.createAPIItem("children_mode", cfg32, cb32);

        // The path segment first, then resId, secondaryId, purchaseType and drmEnabled.
        JAPIItemConfig cfg33 = new JAPIItemConfig("api/resgroup/%s?resId=%s&secondaryId=%s&purchaseType=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        ResGroupCallback cb33 = new ResGroupCallback();
        this.group.createAPIItem("res_group", cfg33, cb33);

        // This path and query are shared by the next two items, which differ only in request type
        // and callback. There are three slots: the path segment, then uid and deviceId.
        JAPIItemConfig cfg34 = new JAPIItemConfig("api/user/subscribe/%s?uid=%s&deviceId=%s", APIRequestType.APIRequestType_POST, false, false, 0, true, true, true, true);
        SubscribeOnlineCallback cb34 = new SubscribeOnlineCallback(this);
        this.group.createAPIItem("subscribe_online", cfg34, cb34);

        // The same template as subscribe_online, sent as GET.
        JAPIItemConfig cfg35 = new JAPIItemConfig("api/user/subscribe/%s?uid=%s&deviceId=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        GetSubscribeOnlineCallback cb35 = new GetSubscribeOnlineCallback(this);
        this.group.createAPIItem("get_subscribe_online", cfg35, cb35);

        // The same template, sent with the DELETE request type, whose constant is named
        // ApiRequestType_DELETE.
        JAPIItemConfig cfg36 = new JAPIItemConfig("api/user/subscribe/%s?uid=%s&deviceId=%s", APIRequestType.ApiRequestType_DELETE, false, false, 0, true, true, true, true);
        DeleteSubscribeOnlineCallback cb36 = new DeleteSubscribeOnlineCallback(this);
        this.group.createAPIItem("delete_subscribe_online", cfg36, cb36);

        // User
        JAPIItemConfig cfg37 = new JAPIItemConfig("api/user/relate/device?uid=%s&deviceId=%s", APIRequestType.APIRequestType_POST, false, false, 0, true, true, true, true);
        // A POST filling uid and deviceId. The unbound item below sends the same template as
        // DELETE, and only this item's callback receives the client.
        UserRelateDeviceBoundCallback cb37 = new UserRelateDeviceBoundCallback(this);
        this.group.createAPIItem("user_relate_device_bound", cfg37, cb37);

        JAPIItemConfig cfg38 = new JAPIItemConfig("api/user/relate/device?uid=%s&deviceId=%s", APIRequestType.ApiRequestType_DELETE, false, false, 0, true, true, true, true);
        // A DELETE on the same template as the bound item, with a callback built without the
        // client.
        UserRelateDeviceUnboundCallback cb38 = new UserRelateDeviceUnboundCallback();
        this.group.createAPIItem("user_relate_device_unbound", cfg38, cb38);

        // A DELETE on api/user/subscribe without the path segment that the single-subscription
        // items carry, so only uid and deviceId are filled.
        JAPIItemConfig cfg39 = new JAPIItemConfig("api/user/subscribe?uid=%s&deviceId=%s", APIRequestType.ApiRequestType_DELETE, false, false, 0, true, true, true, true);
        DeleteAllSubscribeOnlineCallback cb39 = new DeleteAllSubscribeOnlineCallback();
        this.group.createAPIItem("delete_all_subscribe_online", cfg39, cb39);

        // One slot, qipuId; batch=1 is fixed in the template. It is registered last, after the
        // user items.
        JAPIItemConfig cfg40 = new JAPIItemConfig("api/starInfo?qipuId=%s&batch=1", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        StarInfoCallback cb40 = new StarInfoCallback();
        this.group.createAPIItem("star_info", cfg40, cb40);
    }

    /**
     * Repeats init's epg_updates block with identical arguments. Like every helper below, it reads
     * this.group, so calling it before init has assigned the field throws NullPointerException.
     * Each helper mirrors one block of init, so a change to an item's template, request type,
     * flags or callback has to be made in both places to keep them alike.
     */
    private void registerEpgUpdates() {
        JAPIItemConfig cfg61 = new JAPIItemConfig("api/epgUpdates?qipuIds=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        EpgUpdatesCallback cb61 = new EpgUpdatesCallback();
        this.group.createAPIItem("epg_updates", cfg61, cb61);
    }

    /**
     * Mirrors init's funcs block, including the false eighth argument that no other item uses.
     */
    private void registerFuncs() {
        JAPIItemConfig cfg = new JAPIItemConfig("api/funcs", APIRequestType.APIRequestType_GET, false, false, 0, true, true, false, false);
        FuncsCallback cb = new FuncsCallback();
        this.group.createAPIItem("funcs", cfg, cb);
    }

    /**
     * Mirrors init's img_docs block: no slots, ninth argument true.
     */
    private void registerImgDocs() {
        JAPIItemConfig cfg25 = new JAPIItemConfig("api/imgDocs", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        ImgDocsCallback cb25 = new ImgDocsCallback();
        this.group.createAPIItem("img_docs", cfg25, cb25);
    }

    /**
     * Mirrors init's pageinfo block, with the same ten slots and a callback that receives the
     * client.
     */
    private void registerPageInfo() {
        JAPIItemConfig cfg2 = new JAPIItemConfig("api/page/render?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        PageInfoCallback cb2 = new PageInfoCallback(this);
        this.group.createAPIItem("pageinfo", cfg2, cb2);
    }

    /**
     * Mirrors init's pageinfo_detail block with its twenty-one slots. Any slot added here must
     * also be added in init.
     */
    private void registerPageInfoDetail() {
        JAPIItemConfig cfg9 = new JAPIItemConfig("api/page/render?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        PageInfoDetailCallback cb9 = new PageInfoDetailCallback();
        this.group.createAPIItem("pageinfo_detail", cfg9, cb9);
    }

    /**
     * Mirrors init's relation_card block, which shares the api/page/render path with the two
     * helpers above.
     */
    private void registerRelationCard() {
        JAPIItemConfig cfg8 = new JAPIItemConfig("api/page/render?pageId=%s&u=%s&pu=%s&local=%s&deviceId=%s&playPlatform=%s&drmEnabled=%s&cardRelationId=%s&dataPos=%s&dataNum=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        RelationCardCallback cb8 = new RelationCardCallback();
        this.group.createAPIItem("relation_card", cfg8, cb8);
    }

    /**
     * Mirrors init's thirty-nine-slot preview template. The two are separate string literals, so a
     * slot added to one does not appear in the other.
     */
    private void registerPageInfoPreview() {
        JAPIItemConfig cfg5 = new JAPIItemConfig("api/page/preview?pageId=%s&pageNo=%s&pageSize=%s&u=%s&pu=%s&local=%s&deviceId=%s&area=%s&playPlatform=%s&drmEnabled=%s&cardRelationId=%s&dataPos=%s&dataNum=%s&recPlayPlatform=%s&recSrc=%s&recEntitySource=ppc&recPayType=7&recCid=%s&recUid=%s&recPpuid=%s&recLocationMode=%s&recZebraQipuId=%s&recBeeQipuId=%s&personQipuId=%s&episodeQipuId=%s&collectionQipuId=%s&ip=%s&clientVersion=%s&uuid=%s&modId=%s&siteId=%s&branchId=%s&ipRecommend=%s&cubeRecommend=%s&sessionId=%s&vipType=%s&userActions=%s&tclp=%s&episodeList=%s&biVideoRelatedRecommend=%s&starRecommend=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        PageInfoPreviewCallback cb5 = new PageInfoPreviewCallback();
        this.group.createAPIItem("pageinfo_preview", cfg5, cb5);
    }

    /**
     * Mirrors init's activitydetail block, including the false sixth argument.
     */
    private void registerActivityDetail() {
        JAPIItemConfig cfg = new JAPIItemConfig("api/activitydetail?uid=%s&deviceId=%s&activityType=%s&signType=%s", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        ActivityDetailCallback cb = new ActivityDetailCallback();
        this.group.createAPIItem("activitydetail", cfg, cb);
    }

    /**
     * Mirrors init's getgift POST, with its seven query slots.
     */
    private void registerGetGift() {
        JAPIItemConfig cfg = new JAPIItemConfig("api/getgift?code=%s&uid=%s&deviceId=%s&giftId=%s&agenttype=%s&activityType=%s&signType=%s", APIRequestType.APIRequestType_POST, false, false, 0, false, true, true, false);
        GetGiftCallback cb = new GetGiftCallback();
        this.group.createAPIItem("getgift", cfg, cb);
    }

    /**
     * Mirrors init's sign POST, with its eight query slots ending in t.
     */
    private void registerSign() {
        JAPIItemConfig cfg = new JAPIItemConfig("api/sign?code=%s&uid=%s&deviceId=%s&type=%s&agenttype=%s&activityType=%s&signType=%s&t=%s", APIRequestType.APIRequestType_POST, false, false, 0, false, true, true, false);
        SignCallback cb = new SignCallback();
        this.group.createAPIItem("sign", cfg, cb);
    }

    /**
     * Mirrors init's episode_list block, with the path slot first.
     */
    private void registerEpisodeList() {
        JAPIItemConfig cfg4 = new JAPIItemConfig("api/episodeList/%s?pos=%s&num=%s&status=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        EpisodeListCallback cb4 = new EpisodeListCallback();
        this.group.createAPIItem("episode_list", cfg4, cb4);
    }

    /**
     * Mirrors init's episode_video block, with the path slot first.
     */
    private void registerEpisodeVideo() {
        JAPIItemConfig cfg11 = new JAPIItemConfig("api/episodeVideo/%s?pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        EpisodeVideoCallback cb11 = new EpisodeVideoCallback();
        this.group.createAPIItem("episode_video", cfg11, cb11);
    }

    /**
     * Mirrors init's new_device block.
     */
    private void registerNewDevice() {
        JAPIItemConfig cfg6 = new JAPIItemConfig("api/isNewDev?devNo=%s&prodNo=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        NewDeviceCallback cb6 = new NewDeviceCallback();
        this.group.createAPIItem("new_device", cfg6, cb6);
    }

    /**
     * Mirrors init's chn_list block, which has no drmEnabled slot.
     */
    private void registerChnList() {
        JAPIItemConfig cfg7 = new JAPIItemConfig("api/chnList?pos=%s&num=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        ChnListCallback cb7 = new ChnListCallback();
        this.group.createAPIItem("chn_list", cfg7, cb7);
    }

    /**
     * Mirrors init's epginfo block, with the path slot first.
     */
    private void registerEpgInfo() {
        JAPIItemConfig cfg10 = new JAPIItemConfig("api/epgInfo/%s?drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        EpgInfoCallback cb10 = new EpgInfoCallback();
        this.group.createAPIItem("epginfo", cfg10, cb10);
    }

    /**
     * Mirrors init's album_list block and its ten slots.
     */
    private void registerAlbumList() {
        JAPIItemConfig cfg12 = new JAPIItemConfig("api/albumList?u=%s&pu=%s&tagValues=%s&fromChnId=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        AlbumListCallback cb12 = new AlbumListCallback();
        this.group.createAPIItem("album_list", cfg12, cb12);
    }

    /**
     * Mirrors init's search block, with key as the third slot.
     */
    private void registerSearch() {
        JAPIItemConfig cfg13 = new JAPIItemConfig("api/search?u=%s&pu=%s&key=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        SearchCallback cb13 = new SearchCallback();
        this.group.createAPIItem("search", cfg13, cb13);
    }

    /**
     * Mirrors init's search_intent block, which shares the api/search path with search.
     */
    private void registerSearchIntent() {
        JAPIItemConfig cfg14 = new JAPIItemConfig("api/search?u=%s&pu=%s&chnId=%s&isPurchase=%s&purchaseType=%s&pn=%s&ps=%s&drmEnabled=%s&mode=%s&type=%s&kv=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        SearchIntentCallback cb14 = new SearchIntentCallback();
        this.group.createAPIItem("search_intent", cfg14, cb14);
    }

    /**
     * Mirrors init's resource block.
     */
    private void registerResource() {
        JAPIItemConfig cfg15 = new JAPIItemConfig("api/res?resId=%s&pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        ResourceCallback cb15 = new ResourceCallback();
        this.group.createAPIItem("resource", cfg15, cb15);
    }

    /**
     * Mirrors init's pls block, whose callback receives the client.
     */
    private void registerPls() {
        JAPIItemConfig cfg16 = new JAPIItemConfig("api/pls/%s?pos=%s&num=%s&purchaseType=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        PlsCallback cb16 = new PlsCallback(this);
        this.group.createAPIItem("pls", cfg16, cb16);
    }

    /**
     * Mirrors init's star_videos block, including the false sixth argument.
     */
    private void registerStarVideos() {
        JAPIItemConfig cfg17 = new JAPIItemConfig("api/starVideos?qipuId=%s&chnIds=%s&pn=%s&ps=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        StarVideosCallback cb17 = new StarVideosCallback();
        this.group.createAPIItem("star_videos", cfg17, cb17);
    }

    /**
     * Mirrors init's star_info block, with batch=1 fixed in the template.
     */
    private void registerStarInfo() {
        JAPIItemConfig cfg40 = new JAPIItemConfig("api/starInfo?qipuId=%s&batch=1", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        StarInfoCallback cb40 = new StarInfoCallback();
        this.group.createAPIItem("star_info", cfg40, cb40);
    }

    /**
     * Mirrors init's hot_words block.
     */
    private void registerHotWords() {
        JAPIItemConfig cfg18 = new JAPIItemConfig("api/hotWords?u=%s&pu=%s", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        HotWordsCallback cb18 = new HotWordsCallback(this);
        this.group.createAPIItem("hot_words", cfg18, cb18);
    }

    /**
     * Mirrors init's suggest block.
     */
    private void registerSuggest() {
        JAPIItemConfig cfg19 = new JAPIItemConfig("api/suggest?u=%s&pu=%s&key=%s", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        SuggestCallback cb19 = new SuggestCallback(this);
        this.group.createAPIItem("suggest", cfg19, cb19);
    }

    /**
     * Mirrors init's rec_message block.
     */
    private void registerRecMessage() {
        JAPIItemConfig cfg20 = new JAPIItemConfig("api/recMessage?deviceId=%s&passportId=%s&playPlatform=%s&purchaseType=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        RecMessageCallback cb20 = new RecMessageCallback(this);
        this.group.createAPIItem("rec_message", cfg20, cb20);
    }

    /**
     * Mirrors init's host_update_ota block, with the seven slots under api/ota/.
     */
    private void registerHostUpdateOta() {
        JAPIItemConfig cfg26 = new JAPIItemConfig("api/ota/upgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&apkVer=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        HostUpdateOtaCallback cb26 = new HostUpdateOtaCallback(this);
        this.group.createAPIItem("host_update_ota", cfg26, cb26);
    }

    /**
     * Mirrors init's host_update block. Its slots must stay in step with the ota variant above if
     * both are meant to take the same values.
     */
    private void registerHostUpdate() {
        JAPIItemConfig cfg21 = new JAPIItemConfig("api/upgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&apkVer=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        HostUpdateCallback cb21 = new HostUpdateCallback(this);
        this.group.createAPIItem("host_update", cfg21, cb21);
    }

    /**
     * Mirrors init's plugin_update block, where pluginKeys comes just before apkVer.
     */
    private void registerPluginUpdate() {
        JAPIItemConfig cfg22 = new JAPIItemConfig("api/pluginupgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&pluginKeys=%s&apkVer=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        PluginUpdateCallback cb22 = new PluginUpdateCallback(this);
        this.group.createAPIItem("plugin_update", cfg22, cb22);
    }

    /**
     * Mirrors init's plugin_update_ota block.
     */
    private void registerPluginUpdateOta() {
        JAPIItemConfig cfg27 = new JAPIItemConfig("api/ota/pluginupgrade?opVer=%s&chip=%s&platformModel=%s&productModel=%s&mem=%s&sdkVer=%s&pluginKeys=%s&apkVer=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        PluginUpdateOtaCallback cb27 = new PluginUpdateOtaCallback(this);
        this.group.createAPIItem("plugin_update_ota", cfg27, cb27);
    }

    /**
     * Mirrors init's confs block.
     */
    private void registerConfs() {
        JAPIItemConfig cfg23 = new JAPIItemConfig("api/confs?deviceId=%s&uid=%s", APIRequestType.APIRequestType_GET, false, false, 0, false, true, true, false);
        ConfsCallback cb23 = new ConfsCallback(this);
        this.group.createAPIItem("confs", cfg23, cb23);
    }

    /**
     * Mirrors init's recommend block and its eleven slots.
     */
    private void registerRecommend() {
        JAPIItemConfig cfg24 = new JAPIItemConfig("api/recommend/%s?area=%s&playPlatform=%s&entitySource=ppc&payType=%s&cid=%s&uid=%s&ppuid=%s&recLocationMode=%s&purchaseType=%s&num=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        RecommendCallback cb24 = new RecommendCallback(this);
        this.group.createAPIItem("recommend", cfg24, cb24);
    }

    /**
     * Mirrors init's tinyurl POST, which has no slots.
     */
    private void registerTinyUrl() {
        JAPIItemConfig cfg28 = new JAPIItemConfig("api/tinyurl", APIRequestType.APIRequestType_POST, false, false, 0, true, true, true, true);
        TinyUrlCallback cb28 = new TinyUrlCallback(this);
        this.group.createAPIItem("tinyurl", cfg28, cb28);
    }

    /**
     * Mirrors init's abtest block.
     */
    private void registerAbTest() {
        JAPIItemConfig cfg29 = new JAPIItemConfig("api/abtest?deviceId=%s&type=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        AbTestCallback cb29 = new AbTestCallback(this);
        this.group.createAPIItem("abtest", cfg29, cb29);
    }

    /**
     * Mirrors init's refresh_time block.
     */
    private void registerRefreshTime() {
        JAPIItemConfig cfg30 = new JAPIItemConfig("api/refreshTime", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, false);
        RefreshTimeCallback cb30 = new RefreshTimeCallback(this);
        this.group.createAPIItem("refresh_time", cfg30, cb30);
    }

    /**
     * Mirrors init's play_check block.
     */
    private void registerPlayCheck() {
        JAPIItemConfig cfg31 = new JAPIItemConfig("api/playCheck?qipuId=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        PlayCheckCallback cb31 = new PlayCheckCallback(this);
        this.group.createAPIItem("play_check", cfg31, cb31);
    }

    /**
     * Mirrors init's children_mode block and its six slots.
     */
    private void registerChildrenMode() {
        JAPIItemConfig cfg32 = new JAPIItemConfig("api/children/mode?deviceId=%s&passportId=%s&playPlatform=%s&timing=%s&currentMode=%s&lastPopTimestamp=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        ChildrenModeCallback cb32 = new ChildrenModeCallback(this);
        this.group.createAPIItem("children_mode", cfg32, cb32);
    }

    /**
     * Mirrors init's res_group block, with the path slot first.
     */
    private void registerResGroup() {
        JAPIItemConfig cfg33 = new JAPIItemConfig("api/resgroup/%s?resId=%s&secondaryId=%s&purchaseType=%s&drmEnabled=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        ResGroupCallback cb33 = new ResGroupCallback();
        this.group.createAPIItem("res_group", cfg33, cb33);
    }

    /**
     * Mirrors init's subscribe_online POST.
     */
    private void registerSubscribeOnline() {
        JAPIItemConfig cfg34 = new JAPIItemConfig("api/user/subscribe/%s?uid=%s&deviceId=%s", APIRequestType.APIRequestType_POST, false, false, 0, true, true, true, true);
        SubscribeOnlineCallback cb34 = new SubscribeOnlineCallback(this);
        this.group.createAPIItem("subscribe_online", cfg34, cb34);
    }

    /**
     * Mirrors init's GET on the same subscribe template.
     */
    private void registerGetSubscribeOnline() {
        JAPIItemConfig cfg35 = new JAPIItemConfig("api/user/subscribe/%s?uid=%s&deviceId=%s", APIRequestType.APIRequestType_GET, false, false, 0, true, true, true, true);
        GetSubscribeOnlineCallback cb35 = new GetSubscribeOnlineCallback(this);
        this.group.createAPIItem("get_subscribe_online", cfg35, cb35);
    }

    /**
     * Mirrors init's DELETE on the same subscribe template.
     */
    private void registerDeleteSubscribeOnline() {
        JAPIItemConfig cfg36 = new JAPIItemConfig("api/user/subscribe/%s?uid=%s&deviceId=%s", APIRequestType.ApiRequestType_DELETE, false, false, 0, true, true, true, true);
        DeleteSubscribeOnlineCallback cb36 = new DeleteSubscribeOnlineCallback(this);
        this.group.createAPIItem("delete_subscribe_online", cfg36, cb36);
    }

    /**
     * Mirrors init's device-binding POST.
     */
    private void registerUserRelateDeviceBound() {
        JAPIItemConfig cfg37 = new JAPIItemConfig("api/user/relate/device?uid=%s&deviceId=%s", APIRequestType.APIRequestType_POST, false, false, 0, true, true, true, true);
        UserRelateDeviceBoundCallback cb37 = new UserRelateDeviceBoundCallback(this);
        this.group.createAPIItem("user_relate_device_bound", cfg37, cb37);
    }

    /**
     * Mirrors init's device-unbinding DELETE.
     */
    private void registerUserRelateDeviceUnbound() {
        JAPIItemConfig cfg38 = new JAPIItemConfig("api/user/relate/device?uid=%s&deviceId=%s", APIRequestType.ApiRequestType_DELETE, false, false, 0, true, true, true, true);
        UserRelateDeviceUnboundCallback cb38 = new UserRelateDeviceUnboundCallback();
        this.group.createAPIItem("user_relate_device_unbound", cfg38, cb38);
    }

    /**
     * Mirrors init's DELETE on api/user/subscribe without a path segment.
     */
    private void registerDeleteAllSubscribeOnline() {
        JAPIItemConfig cfg39 = new JAPIItemConfig("api/user/subscribe?uid=%s&deviceId=%s", APIRequestType.ApiRequestType_DELETE, false, false, 0, true, true, true, true);
        DeleteAllSubscribeOnlineCallback cb39 = new DeleteAllSubscribeOnlineCallback();
        this.group.createAPIItem("delete_all_subscribe_online", cfg39, cb39);
    }
}
