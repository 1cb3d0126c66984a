/*
 * Builds a navigation Action for an EPGData entry by turning it into JSON, choosing a scheme, host
 * and path from its item data type, and converting that JSON back into an Action. The one-argument
 * buildAction serializes the entry and hands the object to the two-argument form, which asks
 * TCLP.ItemDataType for the type and getAction for the target. getAction maps each type to a path
 * segment, adds an optional item_type query through TCLPUtils.buildPath, and returns null only for
 * NONE. Errors anywhere in building are printed and yield null.
 */
package com.norlelor.video.lib.share.uikit2.tclp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.video.lib.share.uikit2.action.Action;

import java.util.HashMap;
import java.util.Map;

public class TCLPApi {
    /**
     * Round-trips the entry through a JSON string so getAction can read fields such as kvPairs, id
     * and jump by name; a null entry, empty string or parse failure gives null.
     */
    public static Action buildAction(EPGData epg) {
        Action tAction = null;
        if (epg != null) {
            try {
                String jsonString = JSON.toJSONString(epg);
                if (!TextUtils.isEmpty(jsonString)) {
                    JSONObject jsonObj = JSONObject.parseObject(jsonString);
                    if (jsonObj != null) {
                        tAction = buildAction(epg, jsonObj);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tAction;
    }

    public static Action buildAction(EPGData data, JSONObject jsonObj) {
        if (data == null) {
            return null;
        }
        if (jsonObj == null) {
            return null;
        }
        try {
            TCLP.ItemDataType itemDataType = TCLP.ItemDataType.getTypeByTv(data);
            JSONObject jsonObject = getAction(itemDataType, jsonObj);
            // The target object is mapped onto Action by field name through a second JSON
            // round-trip; a NONE type ends here as null.
            return jsonObject == null ? null : JSON.parseObject(jsonObject.toJSONString(), Action.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Defaults are scheme detail, host gala and an empty path, and host is never changed; a null
     * type throws at the switch, which buildAction catches, and any type not listed keeps the
     * empty path.
     */
    public static JSONObject getAction(TCLP.ItemDataType itemDataType, JSONObject item) {
        if (item == null) {
            return null;
        }
        String scheme = "detail";
        JSONObject jSONObject = new JSONObject();
        String path = "";
        String host = "gala";
        // Every branch puts at most one entry, so query order never matters for these paths.
        Map<String, String> extParams = new HashMap();
        switch (itemDataType) {
            case VIDEO:
                path = "player/common";
                break;
            case LIVE:
                // A missing kvPairs object makes getString return its default, so the entry falls
                // through to player/live; any non-empty tv_livecollection value selects the live
                // subject page instead.
                if (!TextUtils.isEmpty(TCLPUtils.getString(item.getJSONObject("kvPairs"), "tv_livecollection", ""))) {
                    path = "web_subject/live";
                    break;
                }
                path = "player/live";
                break;
            case PLAY_LIST:
                path = "web_subject/play_list";
                break;
            case LIVE_CHANNEL:
                path = "player/live_channel";
                break;
            case CAROUSEL:
                path = "player/live_channel";
                break;
            case ALBUM:
                path = "album_detail";
                break;
            case PERSON:
                path = "star";
                break;
            case RESOURCE_GROUP:
                path = "multi_subject";
                break;
            case SEARCH:
                path = "qsearch";
                break;
            case VIP_VIDEO:
                path = "solo_tab/vip_video";
                // Example: VIP_VIDEO yields path solo_tab/vip_video?item_type= followed by the
                // type's own value.
                extParams.put("item_type", itemDataType.getValue());
                break;
            case VIP_BUY:
            case MY_VIP:
            case TENNIS_VIP:
                path = "web_common/vip_buy";
                extParams.put("item_type", itemDataType.getValue());
                break;
            case SUBSCRIBE:
                path = "record_favourite/subscribe";
                break;
            // Returns null instead of an object, so buildAction produces no Action for this type.
            case NONE:
                return null;
            case RECORD:
            case RECORD_V2:
                path = "record_favourite/record";
                break;
            case COLLECTION:
                path = "record_favourite/collection";
                break;
            case DAILY:
                path = "news_detail";
                break;
            case JUMP_TO_H5:
                path = "web_common/jump_to_h5";
                break;
            case RECOMMEND_APP:
                path = "thirdpartyapp";
                // Only this case and the update, account and logout settings switch to the global
                // scheme.
                scheme = "global";
                break;
            case MSGCENTER:
                path = "msg_center";
                break;
            case CHANNEL:
                // id 1000005 is routed to the live channel player with
                // item_type=list_live_channel; any other id, or a missing id read as 0, opens
                // album/chnlist.
                if (item.getIntValue("id") == 1000005) {
                    path = "player/live_channel";
                    extParams.put("item_type", "list_live_channel");
                    break;
                }
                path = "album/chnlist";
                break;
            case TV_TAG_ALL:
                // A missing or unreadable jump reads as -1; 2 opens the solo tab, 1 and 3 the
                // album tag page, anything else leaves an empty path.
                int jump = TCLPUtils.getInt(item, "jump", -1);
                if (jump == 2) {
                    path = "solo_tab/tag_tv";
                    break;
                } else if (jump == 1) {
                    path = "album/tag_tv";
                    break;
                } else if (jump == 3) {
                    path = "album/tag_tv";
                    break;
                }
                path = "";
                break;
            case ENTER_ALL:
                // The path is empty, so buildPath yields only the query, for example ?item_type=
                // plus the type value.
                path = "";
                extParams.put("item_type", itemDataType.getValue());
                break;
            case UCENTER_RECORD_ALL:
                path = "record_favourite/ucenter_record";
                break;
            case ADVERTISEMENT:
                path = "";
                extParams.put("item_type", itemDataType.getValue());
                break;
            case MULTI_SCREEN:
                path = "web_common/multi_screen";
                break;
            case SETTING_DESK:
                path = "tab_manager";
                break;
            case SETTING_DISPLAY:
            case SETTING_NET:
            case SETTING_COMMON:
            case SETTING_FEEDBACK:
            case SETTING_LOGIN:
                path = "setting_main";
                extParams.put("item_type", itemDataType.getValue());
                break;
            case SETTING_HELP:
                path = "web_common/jump_to_h5";
                extParams.put("item_type", itemDataType.getValue());
                break;
            case SETTING_MY:
                path = "ucenter";
                break;
            case SETTING_UPDATE:
                path = "upgrade";
                scheme = "global";
                break;
            case SETTING_ACCOUNT:
                path = "security";
                scheme = "global";
                break;
            case SETTING_LOGOUT:
                path = "logout_account";
                scheme = "global";
                break;
            case SETTING_WECHAT:
                path = "concern_we_chat";
                break;
            case SETTING_DEVICEINFO:
                path = "about";
                break;
        }
        // Example: RECORD produces scheme detail, host gala and path record_favourite/record with
        // no query string.
        jSONObject.put("scheme", scheme);
        jSONObject.put("host", host);
        jSONObject.put("path", TCLPUtils.buildPath(path, extParams));
        return jSONObject;
    }
}
