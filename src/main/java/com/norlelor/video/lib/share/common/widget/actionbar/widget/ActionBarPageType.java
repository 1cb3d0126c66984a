package com.norlelor.video.lib.share.common.widget.actionbar.widget;

/**
 * 所在页面的类型 有 首页 列表页 详情页 消息中心 单品 长辈模式
 */
public enum ActionBarPageType {
    HOME_PAGE("home_page"),
    EPG_PAGE("epg_list_page"),
    DETAIL_PAGE("detail_page"),
    // 消息中心
    MSG_CENTER_PAGE("message_center_page"),
    // 单品
    SOLO_PAGE("solo_page"),

    // 长辈模式
    ELDER_MODE_PAGE("elder_mode_page");

    private String value = "";

    ActionBarPageType(String value) {
        this.value = value;
    }

    /**
     * Returns the key given to the constant, for example "epg_list_page" for EPG_PAGE.
     */
    public String getValue() {
        return value;
    }
}
