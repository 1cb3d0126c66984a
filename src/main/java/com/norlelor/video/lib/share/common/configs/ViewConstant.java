package com.norlelor.video.lib.share.common.configs;

public class ViewConstant {
    /** The poster styles an album view can take. */
    public enum AlbumViewType {
        DETAIL_HORIZONAL, DETAIL_VERTICAL, PLAYER_HORIZONAL, EXITDIALOG_VERTICAL, AI_RECOGNIZE_RECOMMEND_VIEW
    }
}
