/*
 * Builds the navigation descriptors and payloads that UI items use to open other pages. Each
 * create...Action method fills a new Action with a scheme constant, the shared host constant and a
 * path made of a page name, an optional sub-page and an optional "?key=value" query. The
 * create...JumpData methods copy model fields into a data bean and let fastjson turn it into a
 * JSONObject. A caller pairs an Action with its jump data; the two are built independently, so no
 * Action path carries the payload. Two builders cache their Action in static fields and return
 * that same instance on every later call.
 */
package com.norlelor.video.lib.share.uikit2.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.album.IAlbumInfoHelper;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.carousel.CarouselHistoryInfo;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.DailyLabelModel;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;
import com.norlelor.video.lib.share.uikit2.action.data.AppJumpData;
import com.norlelor.video.lib.share.uikit2.action.data.BindWechatJumpData;
import com.norlelor.video.lib.share.uikit2.action.data.CarouselHistoryJumpData;
import com.norlelor.video.lib.share.uikit2.action.data.DailyNewsJumpData;
import com.norlelor.video.lib.share.uikit2.action.data.HistoryJumpData;
import com.norlelor.video.lib.share.uikit2.action.data.LoginJumpData;
import com.norlelor.video.lib.share.uikit2.action.data.OprCustomAppJumpData;
import com.norlelor.video.lib.share.uikit2.action.server.data.ChannelModel;
import com.norlelor.video.lib.share.uikit2.data.data.Model.SettingModel;
import com.norlelor.video.lib.share.uikit2.data.data.processor.UIKitConfig;
import com.norlelor.video.lib.share.uikit2.loader.data.AppStore;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.io.File;
import java.util.List;

public class ActionFactory {
    private static final String AND_MARK = "&";
    /**
     * Separators for the page?key=value form of the paths built below.
     */
    private static final String EQUAL_MARK = "=";
    private static final String LOG_TAG = "ActionFactory";
    private static final String QUESTION_MARK = "?";

    /**
     * Lazily filled caches for createMoreNonStandSourcePageAction and createMoreSourcePageAction.
     * Once set they are never cleared, so every caller after the first gets the same Action
     * object, and any change a caller makes to its fields is seen by later callers.
     */
    private static Action sMoreNonStandSourcePageAction = null;
    private static Action sMoreSourcePageAction = null;

    /**
     * Maps a settings item type to a page path; a null model yields null. Most types open
     * setting_main with an item_type query, e.g. ITEM_TYPE_NET_SETTING gives
     * "setting_main?item_type=netsetting", while the desk and WeChat items go to their own pages
     * with no query.
     */
    public static Action createSettingAction(SettingModel settingModel) {
        Action action = null;
        if (settingModel != null) {
            action = new Action();
            action.scheme = ActionConstant.SCHEME_DETAIL;
            action.host = ActionConstant.host;
            StringBuilder path = new StringBuilder();
            switch (settingModel.type) {
                case UIKitConfig.ITEM_TYPE_NET_SETTING:
                    path.append("setting_main").append(QUESTION_MARK).append("item_type").append(EQUAL_MARK).append("netsetting");
                    break;
                case UIKitConfig.ITEM_TYPE_DISPLAY_SETTING:
                    path.append("setting_main").append(QUESTION_MARK).append("item_type").append(EQUAL_MARK).append("displaysetting");
                    break;
                case UIKitConfig.ITEM_TYPE_COMMON_SETTING:
                    path.append("setting_main").append(QUESTION_MARK).append("item_type").append(EQUAL_MARK).append("commsetting");
                    break;
                case UIKitConfig.ITEM_TYPE_DESK_SETTING:
                    path.append("tab_manager");
                    break;
                case UIKitConfig.ITEM_TYPE_HELP_CENTER_SETTING:
                    path.append("setting_main").append(QUESTION_MARK).append("item_type").append(EQUAL_MARK).append("helpcenter");
                    break;
                case UIKitConfig.ITEM_TYPE_FEED_BACK_SETTING:
                    path.append("setting_main").append(QUESTION_MARK).append("item_type").append(EQUAL_MARK).append("feedback");
                    break;
                case UIKitConfig.ITEM_TYPE_WECHAT_SETTING:
                    path.append("concern_we_chat");
                    break;
                case UIKitConfig.ITEM_TYPE_DEVICE_INFO_SETTING:
                    path.append("setting_main").append(QUESTION_MARK).append("item_type").append(EQUAL_MARK).append("deviceinfo");
                    break;
                case UIKitConfig.ITEM_TYPE_ACCOUNT_MANAGE_SETTING:
                    path.append("setting_main").append(QUESTION_MARK).append("item_type").append(EQUAL_MARK).append("accountsetting");
                    break;
            }
            // A type matched by no case leaves the builder empty, so the Action is returned with
            // an empty path rather than null.
            action.path = path.toString();
        }
        return action;
    }

    /**
     * Chooses the target page from app_type and then appends "?data_type=local", e.g. a local app
     * gives "app_launcher?data_type=local". Null input returns null; any app type other than the
     * four handled here is logged and raises a RuntimeException, so callers must pass only those
     * types.
     */
    public static Action createAppAction(AppStore storeApp) {
        if (storeApp == null) {
            return null;
        }
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        if (storeApp.app_type == UIKitConfig.ITEM_TYPE_APP_STORE) {
            path.append("outer_call");
        } else if (storeApp.app_type == UIKitConfig.ITEM_TYPE_LOCAL_APP) {
            path.append("app_launcher");
        } else if (storeApp.app_type == UIKitConfig.ITEM_TYPE_ALL_APPS) {
            path.append("app_list");
        } else if (storeApp.app_type == UIKitConfig.ITEM_TYPE_APP_SERVER) {
            path.append("apptore_detail");
        } else {
            LogUtils.i("ActionFactory", "createAppAction Unsupport app type, type = ", Integer.valueOf(storeApp.app_type));
            throw new RuntimeException("Unsupport app type, type = " + storeApp.app_type);
        }
        path.append(QUESTION_MARK).append("data_type").append(EQUAL_MARK).append("local");
        action.path = path.toString();
        return action;
    }

    /**
     * Copies download URL, package name and app id into an AppJumpData bean and converts it with
     * fastjson; null input yields null.
     */
    public static JSONObject createAppJumpData(AppStore storeApp) {
        if (storeApp == null) {
            return null;
        }
        AppJumpData data = new AppJumpData();
        data.setDownloadUrl(storeApp.app_download_url);
        data.setPackageName(storeApp.app_package_name);
        data.setAppId(storeApp.app_id);
        return (JSONObject) JSON.toJSON(data);
    }

    /**
     * Payload for opening an app by an intent action string and a data URI; it has no null check
     * and always returns an object.
     */
    public static JSONObject createAppJumpDataByActionAndUri(String action, String uri) {
        AppJumpData data = new AppJumpData();
        data.setAction(action);
        data.setDataUri(uri);
        return (JSONObject) JSON.toJSON(data);
    }

    public static JSONObject createOprCustomAppJumpData(String packageName, String webAppUrl) {
        OprCustomAppJumpData data = new OprCustomAppJumpData();
        data.setPackageName(packageName);
        data.setWebAppUrl(webAppUrl);
        return (JSONObject) JSON.toJSON(data);
    }

    /**
     * General form of the app action: any page type plus a data_type query, e.g. ("app_list",
     * "remote") gives "app_list?data_type=remote".
     */
    public static Action createAppAction(String pageType, String dataType) {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append(pageType);
        path.append(QUESTION_MARK).append("data_type").append(EQUAL_MARK).append(dataType);
        action.path = path.toString();
        return action;
    }

    /**
     * historyInfo is only checked for null and none of its fields enter the path, which is always
     * "player/live_channel?data_type=local"; the channel details travel separately through
     * createCarouselHistoryJumpData.
     */
    public static Action createCarouseHistoryAction(CarouselHistoryInfo historyInfo) {
        if (historyInfo == null) {
            return null;
        }
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        // On Android File.separator is "/", which here splits page and sub-page, as in every path
        // built with it below.
        path.append("player").append(File.separator).append("live_channel").append(QUESTION_MARK).append("data_type").append(EQUAL_MARK).append("local");
        action.path = path.toString();
        return action;
    }

    /**
     * Uses the global scheme instead of the detail one. The three arguments are appended unencoded
     * as query values, e.g. "a", "b", "c" give
     * "subscribe?subscribe_qpid=a&subscribe_type=b&subscribe_album_name=c".
     */
    public static Action createaSubscribebtnAction(String sibcribeid, String subtype, String tvname) {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_GLOBAL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("subscribe").append(QUESTION_MARK).append("subscribe_qpid").append(EQUAL_MARK).append(sibcribeid).append("&").append("subscribe_type").append(EQUAL_MARK).append(subtype).append("&").append("subscribe_album_name").append(EQUAL_MARK).append(tvname);
        action.path = path.toString();
        return action;
    }

    /**
     * Carries the carousel channel id, name and number for the live-channel player action from
     * createCarouseHistoryAction; null input yields null.
     */
    public static JSONObject createCarouselHistoryJumpData(CarouselHistoryInfo historyInfo) {
        if (historyInfo == null) {
            return null;
        }
        CarouselHistoryJumpData data = new CarouselHistoryJumpData();
        data.setId(historyInfo.getCarouselChannelId());
        data.setName(historyInfo.getCarouselChannelName());
        data.setTableNo(historyInfo.getCarouselChannelNo());
        return (JSONObject) JSONObject.toJSON(data);
    }

    public static Action createChnlistAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("album").append(File.separator).append("chnlist");
        action.path = path.toString();
        return action;
    }

    /**
     * Fills a ChannelModel whose type field receives groupId, e.g. (5, "Movies", 2) gives id 5,
     * name "Movies" and type 2 before conversion.
     */
    public static JSONObject createChnlistJumpData(int categoryId, String categoryName, int groupId) {
        ChannelModel channelModel = new ChannelModel();
        channelModel.setId(categoryId);
        channelModel.setType(groupId);
        channelModel.setName(categoryName);
        return (JSONObject) JSONObject.toJSON(channelModel);
    }

    public static Action createVipVideoPageAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("album").append(File.separator).append("vip_video");
        action.path = path.toString();
        return action;
    }

    public static Action createBindWechatPageAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("web_common").append(File.separator).append("bind_wechat");
        action.path = path.toString();
        return action;
    }

    /**
     * produceType is stored through setDay, so the bean exposes it as its day value.
     */
    public static JSONObject createBindWechatJumpData(int produceType, String s1) {
        BindWechatJumpData data = new BindWechatJumpData();
        data.setDay(produceType);
        data.setS1(s1);
        return (JSONObject) JSONObject.toJSON(data);
    }

    public static Action createPurchasePageAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("web_common").append(File.separator).append("vip_buy");
        action.path = path.toString();
        return action;
    }

    public static Action createTagTvAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("album").append(File.separator).append("tag_tv");
        action.path = path.toString();
        return action;
    }

    /**
     * The record_favourite page has several sub-pages; this one opens "record_favourite/record",
     * and sibling builders use playback, kids_record, subscribe, follow and collection.
     */
    public static Action createHistoryPageAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder("record_favourite");
        path.append(File.separator).append("record");
        action.path = path.toString();
        return action;
    }

    public static Action createPlaybackHistoryPageAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder("record_favourite");
        path.append(File.separator).append("playback");
        action.path = path.toString();
        return action;
    }

    public static Action createKidsHistoryPageAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder("record_favourite");
        path.append(File.separator).append("kids_record");
        action.path = path.toString();
        return action;
    }

    /**
     * Asks the album info helper how a history entry should open: HISTORY_DETAILS leads to the
     * album detail page, HISTORY_PLAY to the player, and any other kind returns null, so callers
     * must handle a null Action.
     */
    public static Action createHistoryToPlayAction(Album album) {
        Action action = null;
        switch (GetInterfaceTools.getAlbumInfoHelper().getHistoryJumpKind(album)) {
            case HISTORY_DETAILS:
                return createHistoryToAlbumDetailPageAction();
            case HISTORY_PLAY:
                return createHistoryToPlayerPageAction();
            default:
                return action;
        }
    }

    /**
     * Path "album_detail/record?data_type=local"; createVoiceVodToPlayAction reuses it for its
     * DETAILS case.
     */
    public static Action createHistoryToAlbumDetailPageAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("album_detail").append(File.separator).append("record");
        path.append(QUESTION_MARK).append("data_type").append(EQUAL_MARK).append("local");
        action.path = path.toString();
        return action;
    }

    /**
     * Path "player/record?data_type=local"; createVoiceVodToPlayAction reuses it for its PLAY
     * case.
     */
    public static Action createHistoryToPlayerPageAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("player").append(File.separator).append("record");
        path.append(QUESTION_MARK).append("data_type").append(EQUAL_MARK).append("local");
        action.path = path.toString();
        return action;
    }

    public static JSONObject createHistoryJumpData(Album album) {
        // Defaults from to "8" and buySource to an empty string.
        return createHistoryJumpData(album, "8", "");
    }

    /**
     * Builds HistoryJumpData with a fresh PlayParams whose source type is VOD and converts it; a
     * null album yields null.
     */
    public static JSONObject createHistoryJumpData(Album album, String from, String buySource) {
        if (album == null) {
            return null;
        }
        HistoryJumpData data = new HistoryJumpData();
        data.setBuySource(buySource);
        data.setFrom(from);
        PlayParams params = new PlayParams();
        params.sourceType = SourceType.VOD;
        data.setPlayParams(params);
        JSONObject json = (JSONObject) JSONObject.toJSON(data);
        // Added after conversion, so the album is stored under the key "album" in the form
        // produced by Album.toJsonObject rather than by fastjson's bean conversion.
        json.put("album", album.toJsonObject());
        return json;
    }

    public static Action createDailyNewsAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        action.path = "news_detail";
        return action;
    }

    /**
     * Returns the bean itself; createDailyNewsJumpJSONData converts this same bean for callers
     * that need a JSONObject.
     */
    public static DailyNewsJumpData createDailyNewsJumpData(int position, List<DailyLabelModel> dailyLabelModels) {
        DailyNewsJumpData dailyNewsJumpData = new DailyNewsJumpData();
        dailyNewsJumpData.setNewsPosition(position);
        dailyNewsJumpData.setDailyLabelModelList(dailyLabelModels);
        return dailyNewsJumpData;
    }

    public static JSONObject createDailyNewsJumpJSONData(int position, List<DailyLabelModel> dailyLabelModels) {
        return (JSONObject) JSON.toJSON(createDailyNewsJumpData(position, dailyLabelModels));
    }

    public static Action createLoginAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("login");
        action.path = path.toString();
        return action;
    }

    /**
     * Fills only s1 and the login-success value; createNewUserGiftLoginJumpData sets the same two
     * fields and adds a toast text.
     */
    public static JSONObject createLoginJumpData(String s1, int sucess) {
        LoginJumpData data = new LoginJumpData();
        data.setS1(s1);
        data.setLoginSucessTo(sucess);
        return (JSONObject) JSON.toJSON(data);
    }

    public static JSONObject createNewUserGiftLoginJumpData(String s1, int sucess, String toast) {
        LoginJumpData data = new LoginJumpData();
        data.setS1(s1);
        data.setLoginSucessTo(sucess);
        data.setToastText(toast);
        return (JSONObject) JSON.toJSON(data);
    }

    public static Action createSubscribePageAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("record_favourite").append(File.separator).append("subscribe");
        action.path = path.toString();
        return action;
    }

    public static Action createFollowPageAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("record_favourite").append(File.separator).append("follow");
        action.path = path.toString();
        return action;
    }

    public static Action createCollectionPageAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("record_favourite").append(File.separator).append("collection");
        action.path = path.toString();
        return action;
    }

    /**
     * Builds "allview/more_source" on the first call and returns the cached instance after that.
     */
    public static Action createMoreSourcePageAction() {
        if (sMoreSourcePageAction == null) {
            Action action = new Action();
            action.scheme = ActionConstant.SCHEME_DETAIL;
            action.host = ActionConstant.host;
            StringBuilder path = new StringBuilder();
            path.append("allview").append(File.separator).append("more_source");
            action.path = path.toString();
            sMoreSourcePageAction = action;
        }
        return sMoreSourcePageAction;
    }

    /**
     * Same caching pattern as createMoreSourcePageAction, for "allview/more_nonstand_source".
     */
    public static Action createMoreNonStandSourcePageAction() {
        if (sMoreNonStandSourcePageAction == null) {
            Action action = new Action();
            action.scheme = ActionConstant.SCHEME_DETAIL;
            action.host = ActionConstant.host;
            StringBuilder path = new StringBuilder();
            path.append("allview").append(File.separator).append("more_nonstand_source");
            action.path = path.toString();
            sMoreNonStandSourcePageAction = action;
        }
        return sMoreNonStandSourcePageAction;
    }

    public static JSONObject createMoreNonStandSourceJumpData(CardInfoModel model) {
        // Converts the whole card model into the payload for the non-standard more-source page.
        return (JSONObject) JSONObject.toJSON(model);
    }

    /**
     * Numbers are stored as strings, e.g. (12, 3456L) gives {"sourceId":"12","cardId":"3456"}.
     */
    public static JSONObject createMoreSourceJumpData(int sourceId, long cardId) {
        JSONObject json = new JSONObject();
        json.put("sourceId", String.valueOf(sourceId));
        json.put("cardId", String.valueOf(cardId));
        return json;
    }

    /**
     * Same as the two-argument form, with subcardId and moreParams stored as given.
     */
    public static JSONObject createMoreSourceJumpData(int sourceId, long cardId, String subcardId, String moreParams) {
        JSONObject json = new JSONObject();
        json.put("sourceId", String.valueOf(sourceId));
        json.put("cardId", String.valueOf(cardId));
        json.put("subcardId", subcardId);
        json.put("moreParams", moreParams);
        return json;
    }

    /**
     * Global-scheme action; the int is appended in decimal, e.g. vipType 2 gives
     * "new_user_gift?gift_type=2".
     */
    public static Action createTakenGiftAction(int vipType) {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_GLOBAL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("new_user_gift").append(QUESTION_MARK).append("gift_type").append(EQUAL_MARK).append(vipType);
        action.path = path.toString();
        return action;
    }

    /**
     * Same page as createTakenGiftAction but with a gift_toast query carrying the text unencoded.
     */
    public static Action createGiftToastAction(String toast) {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_GLOBAL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("new_user_gift").append(QUESTION_MARK).append("gift_toast").append(EQUAL_MARK).append(toast);
        action.path = path.toString();
        return action;
    }

    public static Action createStarDetailAction() {
        Action action = new Action();
        action.scheme = ActionConstant.SCHEME_DETAIL;
        action.host = ActionConstant.host;
        StringBuilder path = new StringBuilder();
        path.append("star");
        action.path = path.toString();
        return action;
    }

    /**
     * Like createHistoryToPlayAction but decided by getJumpType: DETAILS and PLAY reuse the
     * history detail and player actions, so the paths end in "/record", and any other kind returns
     * null.
     */
    public static Action createVoiceVodToPlayAction(Album album) {
        Action action = null;
        IAlbumInfoHelper.JumpKind jumpKind = GetInterfaceTools.getAlbumInfoHelper().getJumpType(album);
        LogUtils.i("ActionFactory", "jumpKind :", jumpKind);
        switch (jumpKind) {
            case DETAILS:
                return createHistoryToAlbumDetailPageAction();
            case PLAY:
                return createHistoryToPlayerPageAction();
            default:
                return action;
        }
    }
}
