/*
 * Integer event codes and string keys for the AI recognize feature's messages. Codes named
 * EVENT_RCV_ fill 4096 to 4112 and codes named EVENT_TRN_ fill 8192 to 8202, with no gaps or
 * repeats, so the value alone tells which group a code is in. The KEY_ strings name values carried
 * alongside these events.
 */
package com.norlelor.video.player.feature.airecognize.controller;

public interface IAIRecognizeEvents {
    /**
     * Each cancel code is one above its request code: star info request 4104 and cancel 4105, BGM
     * relative 4111 and 4112. The recognize task cancel 4102 sits just after start 4101.
     */
    public static final int EVENT_RCV_CANCEL_RECOGNIZE_TASK = 4102;
    public static final int EVENT_RCV_CANCEL_REQUEST_BGM_RELATIVE = 4112;
    public static final int EVENT_RCV_CANCEL_REQUEST_STAR_INFO = 4105;
    public static final int EVENT_RCV_CANCEL_REQUEST_VC_DEBUT = 4107;
    public static final int EVENT_RCV_CANCEL_REQUEST_VC_VIDEOS = 4109;
    public static final int EVENT_RCV_CHANGE_VIDEO = 4110;
    public static final int EVENT_RCV_HIDE_RECOGNIZE_PANEL = 4098;
    public static final int EVENT_RCV_RECOGNIZE_RESUME_GUIDE = 4100;
    public static final int EVENT_RCV_RECOGNIZE_STOP_GUIDE = 4099;
    public static final int EVENT_RCV_REQUEST_BGM_RELATIVE = 4111;
    public static final int EVENT_RCV_REQUEST_STAR_INFO = 4104;
    public static final int EVENT_RCV_REQUEST_VC_DEBUT = 4106;
    public static final int EVENT_RCV_REQUEST_VC_VIDEOS = 4108;
    public static final int EVENT_RCV_RETRY_RECOGNIZE_TASK = 4103;
    public static final int EVENT_RCV_SEGMENT = 4096;
    public static final int EVENT_RCV_SHOW_RECOGNIZE_PANEL = 4097;
    public static final int EVENT_RCV_START_RECOGNIZE_TASK = 4101;
    /**
     * The EVENT_TRN_ group starts at 8192, twice 4096, which keeps it apart from every EVENT_RCV_
     * code.
     */
    public static final int EVENT_TRN_AIRECOGNIZE_CHANGE_VIDEO = 8200;
    public static final int EVENT_TRN_AIRECOGNIZE_GOTO_H5 = 8202;
    public static final int EVENT_TRN_AIRECOGNIZE_INTRO_VIEW_HIDE = 8198;
    public static final int EVENT_TRN_AIRECOGNIZE_INTRO_VIEW_SHOW = 8197;
    public static final int EVENT_TRN_AIRECOGNIZE_NOTIFY_H5 = 8201;
    public static final int EVENT_TRN_AIRECOGNIZE_TO_DETAIL_PAGE = 8194;
    public static final int EVENT_TRN_AIRECOGNIZE_TO_PLAYER_PAGE = 8199;
    public static final int EVENT_TRN_AIRECOGNIZE_TO_STAR_PAGE = 8193;
    public static final int EVENT_TRN_AIRECOGNIZE_VIEW_HIDE = 8196;
    public static final int EVENT_TRN_AIRECOGNIZE_VIEW_SHOW = 8195;
    public static final int EVENT_TRN_SEGMENT = 8192;
    public static final String KEY_ALBUM_ID = "key_album_id";
    public static final String KEY_PAGE_COUNT = "key_page_count";
    public static final String KEY_PAGE_NO = "key_page_no";
    public static final String KEY_QIPU_ID = "key_qipu_id";
    public static final String KEY_TAG = "key_tag";
}
