/*
 * Names the item kinds as an enum, each paired with a lowercase string returned by getValue(), and
 * maps a TV API resource to one of them through getTypeByTv.
 */
package com.norlelor.video.lib.share.uikit2.tclp;

import com.norlelor.tvapi.tv3.result.model.EPGData;

/**
 * Item kinds of the tile protocol that {@link TCLPApi} turns into actions.
 */
public class TCLP {
    public enum ItemDataType {
        NONE("none"),
        VIDEO("video"),
        LIVE("live"),
        PLAY_LIST("play_list"),
        LIVE_CHANNEL("live_channel"),
        CAROUSEL("carousel"),
        ALBUM("album"),
        PERSON("person"),
        RESOURCE_GROUP("resource_group"),
        SEARCH("search"),
        VIP_VIDEO("vip_video"),
        VIP_BUY("vip_buy"),
        MY_VIP("my_vip"),
        TENNIS_VIP("tennis_vip"),
        SUBSCRIBE("subscribe"),
        RECORD("record"),
        RECORD_V2("record_v2"),
        COLLECTION("collection"),
        DAILY("daily"),
        JUMP_TO_H5("jump_to_h5"),
        RECOMMEND_APP("recommend_app"),
        MSGCENTER("msgcenter"),
        CHANNEL("channel"),
        TV_TAG_ALL("tv_tag_all"),
        ENTER_ALL("enter_all"),
        UCENTER_RECORD_ALL("ucenter_record_all"),
        ADVERTISEMENT("advertisement"),
        MULTI_SCREEN("multi_screen"),
        SETTING_DESK("setting_desk"),
        SETTING_DISPLAY("setting_display"),
        SETTING_NET("setting_net"),
        SETTING_COMMON("setting_common"),
        SETTING_FEEDBACK("setting_feedback"),
        SETTING_LOGIN("setting_login"),
        SETTING_HELP("setting_help"),
        SETTING_MY("setting_my"),
        SETTING_UPDATE("setting_update"),
        SETTING_ACCOUNT("setting_account"),
        SETTING_LOGOUT("setting_logout"),
        SETTING_WECHAT("setting_wechat"),
        SETTING_DEVICEINFO("setting_deviceinfo");

        /**
         * The string form of the kind; no lookup from a string back to a constant is defined here.
         */
        private final String value;

        ItemDataType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * The kind of a TV API resource, from its resource type (a collection plays as a play list).
         */
        public static ItemDataType getTypeByTv(EPGData data) {
            // The case labels are constants of the enum that getType() returns; a null data or a
            // null type throws NullPointerException, as a switch on a null enum does.
            switch (data.getType()) {
                case VIDEO:
                    return VIDEO;
                case ALBUM:
                    return ALBUM;
                // ItemDataType.COLLECTION is never returned here, and neither is any kind not
                // listed in these cases.
                case COLLECTION:
                    return PLAY_LIST;
                case PERSON:
                    return PERSON;
                case RESOURCE_GROUP:
                    return RESOURCE_GROUP;
                case LIVE_CHANNEL:
                    return LIVE_CHANNEL;
                case LIVE:
                    return LIVE;
                // Every other resource type falls back to NONE, so a non-null type always gives a
                // non-null result.
                default:
                    return NONE;
            }
        }
    }
}
