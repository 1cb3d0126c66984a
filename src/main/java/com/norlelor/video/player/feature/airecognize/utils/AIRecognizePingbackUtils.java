/*
 * Builds and posts pingback events for the AI recognition screens, one static method per event,
 * plus a helper that turns a recognition data type into a scene label. Each send method asks the
 * shared PingbackFactory instance for a pingback by numeric id, chains addItem calls with keys
 * from PingbackStore and ends the chain with post(). Show events use PAGE_SHOW keys, click events
 * mostly use PAGE_CLICK keys, and request-result events use the top-level CT, RI, ST, TD, C1, R,
 * S1, COUNT and TIME keys. The class keeps no state, so its methods can be called in any order and
 * from any caller. Wherever an album id is sent, it first goes through
 * AIRecognizeUtils.getValidAlbumId.
 */
package com.norlelor.video.player.feature.airecognize.utils;

import com.norlelor.video.player.feature.airecognize.ui.AIRecognizeUtils;
import com.norlelor.video.player.feature.pingback.PingbackFactory;
import com.norlelor.video.player.feature.pingback.PingbackStore;
import com.norlelor.video.player.feature.airecognize.bean.IAIRecognizeData;

/**
 * Holds only static methods and no fields, so callers never need an instance; each send method
 * builds and posts exactly one pingback per call.
 */
public class AIRecognizePingbackUtils {

    /**
     * Reports that the recognition guide was shown on the player page, with block "airecog_tip";
     * this is the only tip-level show event here that also carries a time value.
     */
    public static void sendAIRecognizeGuideShowPingback(String c1, String now_qpid, String rseat, String album_id, String time) {
        // The single c1 argument fills both the C1 and NOW_C1 items, so a caller cannot send them
        // with different values from this method.
        PingbackFactory.instance().createPingback(93).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("player")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("airecog_tip")).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.RSEATTYEP.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).
                addItem(PingbackStore.PAGE_SHOW.TIMETYPE.TIME_TYPE(time)).post();
    }

    /**
     * Uses the same pingback id 93 and the same items as the guide show event, but with block
     * "airecog_statictip" and no TIME item; the block value is what tells the two events apart.
     */
    public static void sendAIRecognizeStaticTipPingback(String c1, String now_qpid, String rseat, String album_id) {
        PingbackFactory.instance().createPingback(93).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("player")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("airecog_statictip")).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.RSEATTYEP.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Reports the in-progress recognition state (block "airecog_ing") under id 94; it sends S1
     * instead of RSEAT, and the back-key click event below uses the same block name.
     */
    public static void sendAIRecognizeInProcessShowPingback(String c1, String now_qpid, String s1, String album_id, String time) {
        PingbackFactory.instance().createPingback(94).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("player")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("airecog_ing")).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.S1TYPE.S1_TYPE(s1)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).
                addItem(PingbackStore.PAGE_SHOW.TIMETYPE.TIME_TYPE(time)).post();
    }

    /**
     * Result-empty event under id 95. It is the only one of the three id-95 events that carries a
     * POSITION item, and it also sends the TD, recognize code and retry values given by the
     * caller.
     */
    public static void sendAIRecognizeResultEmptyShowPingback(String c1, String now_qpid, String td, String position, String code, String retry, String album_id, String time) {
        PingbackFactory.instance().createPingback(95).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("player")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("airecog_empty")).
                addItem(PingbackStore.PAGE_SHOW.POSITIONTYPE.POSITION_TYPE(position)).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.TDTYPE.TD_TYPE(td)).
                addItem(PingbackStore.PAGE_SHOW.RECOGNIZECODETYPE.RECOGNIZECODE_TYPE(code)).
                addItem(PingbackStore.PAGE_SHOW.RECOGNIZERETRYTYPE.RECOGNIZERETRY_TYPE(retry)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).
                addItem(PingbackStore.PAGE_SHOW.TIMETYPE.TIME_TYPE(time)).post();
    }

    /**
     * Error result under id 95 with block "airecog_error"; the items match the empty-result event
     * except that POSITION is left out.
     */
    public static void sendAIRecognizeResultErrorShowPingback(String c1, String now_qpid, String td, String code, String retry, String album_id, String time) {
        PingbackFactory.instance().createPingback(95).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("player")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("airecog_error")).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.TDTYPE.TD_TYPE(td)).
                addItem(PingbackStore.PAGE_SHOW.RECOGNIZECODETYPE.RECOGNIZECODE_TYPE(code)).
                addItem(PingbackStore.PAGE_SHOW.RECOGNIZERETRYTYPE.RECOGNIZERETRY_TYPE(retry)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).
                addItem(PingbackStore.PAGE_SHOW.TIMETYPE.TIME_TYPE(time)).post();
    }

    /**
     * Picture-error result under id 95 with block "airecog_picerror"; unlike the empty and error
     * events it sends neither a retry count nor a time.
     */
    public static void sendAIRecognizeResultPicErrorShowPingback(String c1, String now_qpid, String td, String code, String album_id) {
        PingbackFactory.instance().createPingback(95).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("player")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("airecog_picerror")).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.TDTYPE.TD_TYPE(td)).
                addItem(PingbackStore.PAGE_SHOW.RECOGNIZECODETYPE.RECOGNIZECODE_TYPE(code)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Success event for the result panel under id 96, block "airecog_panel". The result and count
     * strings are added unchanged, so any formatting of the count must be done by the caller.
     */
    public static void sendAIRecognizeResultSuccessShowPingback(String c1, String now_qpid, String td, String result, String count, String retry, String album_id, String time) {
        PingbackFactory.instance().createPingback(96).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("player")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("airecog_panel")).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.TDTYPE.TD_TYPE(td)).
                addItem(PingbackStore.PAGE_SHOW.RESULTTYPE.RESULT_TYPE(result)).
                addItem(PingbackStore.PAGE_SHOW.COUNTTYPE.ITEM(count)).
                addItem(PingbackStore.PAGE_SHOW.RECOGNIZERETRYTYPE.RECOGNIZERETRY_TYPE(retry)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).
                addItem(PingbackStore.PAGE_SHOW.TIMETYPE.TIME_TYPE(time)).post();
    }

    /**
     * From here on, card show events use "airecog_panel" as QTCURL instead of "player", and the
     * caller picks the block name. Star cards use id 97 with the same items as the comic card
     * event, so the two differ only by the block the caller passes.
     */
    public static void sendAIRecognizeResultStarCardShowPingback(String block, String c1, String now_qpid, String rseat, String album_id) {
        PingbackFactory.instance().createPingback(97).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("airecog_panel")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE(block)).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.RSEATTYEP.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Lottery card show uses id 117 with the fixed block "collect"; the now_c1 argument fills both
     * NOW_C1 and C1, matching the other show events that copy one value into both items.
     */
    public static void sendAIRecognizeResultLotteryCardShowPingback(String rseat, String now_c1, String now_qpid, String album_id) {
        PingbackFactory.instance().createPingback(117).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("airecog_panel")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("collect")).
                addItem(PingbackStore.PAGE_SHOW.RSEATTYEP.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Goods card show under id 105; it sends no RSEAT item, so the caller's block is the only
     * value that tells one goods card from another.
     */
    public static void sendAIRecognizeResultGoodsCardShowPingback(String block, String c1, String now_qpid, String album_id) {
        PingbackFactory.instance().createPingback(105).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("airecog_panel")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE(block)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Music card show under id 116; it carries the same items as the star card event, but its
     * pingback id is different.
     */
    public static void sendAIRecognizeResultBgmCardShowPingback(String block, String c1, String now_qpid, String rseat, String album_id) {
        PingbackFactory.instance().createPingback(116).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("airecog_panel")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE(block)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.RSEATTYEP.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Comic card show shares id 97 and every item with the star card event; change both together
     * if the item set for id 97 changes.
     */
    public static void sendAIRecognizeResultComicCardShowPingback(String block, String c1, String now_qpid, String rseat, String album_id) {
        PingbackFactory.instance().createPingback(97).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("airecog_panel")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE(block)).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.RSEATTYEP.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Relationship card show under id 98, the id also used by the recommend, episodes and
     * music-album card events; it sends no RSEAT, only the caller's block.
     */
    public static void sendAIRecognizeRelationShipCardShowPingback(String block, String c1, String now_qpid, String album_id) {
        PingbackFactory.instance().createPingback(98).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("airecog_panel")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE(block)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Recommend card show; its code matches the relationship card event line for line, so the
     * block argument alone separates the two under id 98.
     */
    public static void sendAIRecognizeResultRecommendCardShowPingback(String block, String c1, String now_qpid, String album_id) {
        PingbackFactory.instance().createPingback(98).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("airecog_panel")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE(block)).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Episodes card show with the block fixed to "comic_epi"; the click event for the episode card
     * sends the same block name, which lets the two events be paired.
     */
    public static void sendAIRecognizeEpisodesCardShowPingback(String c1, String now_qpid, String album_id) {
        // 发送comic_epi pingback
        PingbackFactory.instance().createPingback(98).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("airecog_panel")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("comic_epi")).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Music-album card show under id 98 with the fixed block "music_album", the same block that
     * the music card click event sends.
     */
    public static void sendAIRecognizeRelationMusicCardShowPingback(String c1, String now_qpid, String album_id) {
        PingbackFactory.instance().createPingback(98).
                addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("airecog_panel")).
                addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("music_album")).
                addItem(PingbackStore.PAGE_SHOW.NOW_C1TYPE.NOW_C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_SHOW.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Click on the guide overlay under id 99, sent with rpage "airecog_panel" and both block and
     * rseat set to "tip". The C1 and R items are added with literal empty values rather than left
     * out, while the caller's values go into NOW_C1 and NOW_QPID.
     */
    public static void sendAIRecognizeGuideOverlayClickPingback(String now_c1, String now_qpid, String album_id) {
        PingbackFactory.instance().createPingback(99).
                addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("airecog_panel")).
                addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE("tip")).
                addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE("tip")).
                addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE("")).
                addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE("")).
                addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_CLICK.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Click on the recognition entry under id 92. The rpage comes from the caller and the rseat is
     * fixed to "airecog_tip", the block name used by the guide show event; the cast value is added
     * unchanged.
     */
    public static void sendAIRecognizeItemClickPingback(String rpage, String c1, String r, String cast, String album_id) {
        PingbackFactory.instance().createPingback(92).
                addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID(rpage)).
                addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE("common_function")).
                addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE("airecog_tip")).
                addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(r)).
                addItem(PingbackStore.PAGE_CLICK.CASTTYPE.CAST_TYPE(cast)).
                addItem(PingbackStore.PAGE_CLICK.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Back-key click during recognition under id 100, tied to the in-progress show event by its
     * block "airecog_ing" and its rseat "back"; the s1 value is sent along with NOW_C1 and
     * NOW_QPID.
     */
    public static void sendAIRecognizeGuideBackKeyClickPingback(String now_c1, String now_qpid, String s1, String album_id) {
        PingbackFactory.instance().createPingback(100).
                addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("player")).
                addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE("airecog_ing")).
                addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE("back")).
                addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE("")).
                addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE("")).
                addItem(PingbackStore.PAGE_CLICK.S1TYPE.S1_TYPE(s1)).
                addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_CLICK.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();

    }

    /**
     * Star card click under id 101; block and rseat come from the caller, and C1 and R are added
     * with literal empty values.
     */
    public static void sendAIRecognizeResultStarCardClickPingback(String block, String rseat, String now_c1, String now_qpid, String album_id) {
        PingbackFactory.instance().createPingback(101).
                addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("airecog_panel")).
                addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE(block)).
                addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE("")).
                addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE("")).
                addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_CLICK.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Relationship star card click; it sends the same items as the result star card click, and
     * only the pingback id (111 instead of 101) differs.
     */
    public static void sendAIRecognizeRelationStarCardClickPingback(String block, String rseat, String now_c1, String now_qpid, String album_id) {
        PingbackFactory.instance().createPingback(111).
                addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("airecog_panel")).
                addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE(block)).
                addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE("")).
                addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE("")).
                addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_CLICK.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Comic card click under id 113. Unlike the star card clicks it leaves out the C1 and R items
     * entirely instead of sending them with empty values.
     */
    public static void sendAIRecognizeComicCardClickPingback(String block, String rseat, String now_c1, String now_qpid, String album_id) {
        PingbackFactory.instance().createPingback(113).
                addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("airecog_panel")).
                addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE(block)).
                addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_CLICK.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Recommend card click under id 102; it is the only id-102 event whose block comes from the
     * caller, and it forwards both the c1/r pair and the now_c1/now_qpId pair.
     */
    public static void sendAIRecognizeResultRecommendCardClickPingback(String block, String rseat, String c1, String r, String now_c1, String now_qpId, String album_id) {
        PingbackFactory.instance().createPingback(102).
                addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("airecog_panel")).
                addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE(block)).
                addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(r)).
                addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpId)).
                addItem(PingbackStore.PAGE_CLICK.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();

    }

    /**
     * Episode card click under id 102 with the block fixed to "comic_epi"; the other items follow
     * the recommend card click.
     */
    public static void sendAIRecognizeResultEpisodeCardClickPingback(String rseat, String c1, String r, String now_c1, String now_qpId, String album_id) {
        PingbackFactory.instance().createPingback(102).
                addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("airecog_panel")).
                addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE("comic_epi")).
                addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(r)).
                addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpId)).
                addItem(PingbackStore.PAGE_CLICK.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Music-album card click under id 102 with the block fixed to "music_album", the same block
     * used by the music-album show event.
     */
    public static void sendAIRecognizeResultRelationMusicCardClickPingback(String rseat, String c1, String r, String now_c1, String now_qpId, String album_id) {
        PingbackFactory.instance().createPingback(102).
                addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("airecog_panel")).
                addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE("music_album")).
                addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(c1)).
                addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(r)).
                addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpId)).
                addItem(PingbackStore.PAGE_CLICK.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Tab-change click on the panel under id 118 with block "tab"; it is the only click event here
     * that sends TD, RFR and STATE, all taken unchanged from the caller.
     */
    public static void sendAIRecognizeResultTabChangedClickPingback(String rseat, String td, String rfr, String state, String now_c1, String now_qpId, String album_id) {
        PingbackFactory.instance().createPingback(118).
                addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("airecog_panel")).
                addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE("tab")).
                addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_CLICK.TDTYPE.TD_TYPE(td)).
                addItem(PingbackStore.PAGE_CLICK.RFRTYPE.RFR_TYPE(rfr)).
                addItem(PingbackStore.PAGE_CLICK.STATETYPE.STATE_TYPE(state)).
                addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpId)).
                addItem(PingbackStore.PAGE_CLICK.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();
    }

    /**
     * Click on an error view under id 112 with rpage "player"; block, rseat and the recognize code
     * come from the caller, while C1 and R are added with literal empty values.
     */
    public static void sendAIRecognizeOnErrorClickPingback(String block, String rseat, String code, String now_c1, String now_qpid, String album_id) {
        PingbackFactory.instance().createPingback(112).
                addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("player")).
                addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE(block)).
                addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(rseat)).
                addItem(PingbackStore.PAGE_SHOW.RECOGNIZECODETYPE.RECOGNIZECODE_TYPE(code)).
                addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE("")).
                addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE("")).
                addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1)).
                addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpid)).
                addItem(PingbackStore.PAGE_CLICK.ALBUMIDTYPE.ITEM(AIRecognizeUtils.getValidAlbumId(album_id))).post();

    }

    /**
     * Result of a picture request under id 114. It uses the top-level store keys instead of the
     * page keys, with CT "150619_request" and RI fixed to "airecog_pic"; it carries S1 and TIME
     * but no album id.
     */
    public static void sendAIRecognizePicRequestResultPingback(String st, String td, String c1, String r, String s1, String time) {
        PingbackFactory.instance().createPingback(114).
                addItem(PingbackStore.CT.ITEM("150619_request")).
                addItem(PingbackStore.RI.ITEM("airecog_pic")).
                addItem(PingbackStore.ST.ST_TYPE(st)).
                addItem(PingbackStore.TD.TD_TYPE(td)).
                addItem(PingbackStore.C1.C1_TYPE(c1)).
                addItem(PingbackStore.R.R_TYPE(r)).
                addItem(PingbackStore.S1.S1_TYPE(s1)).
                addItem(PingbackStore.TIME.TIME_TYPE(time)).post();
    }

    /**
     * General request-result event under id 115. The caller chooses the RI value, so the same id
     * covers several request kinds, told apart only by that value.
     */
    public static void sendAIRecognizeRequestResultPingback(String ri, String st, String td, String c1, String r, String time) {
        PingbackFactory.instance().createPingback(115).
                addItem(PingbackStore.CT.ITEM("150619_request")).
                addItem(PingbackStore.RI.ITEM(ri)).
                addItem(PingbackStore.ST.ST_TYPE(st)).
                addItem(PingbackStore.TD.TD_TYPE(td)).
                addItem(PingbackStore.C1.C1_TYPE(c1)).
                addItem(PingbackStore.R.R_TYPE(r)).
                addItem(PingbackStore.TIME.TIME_TYPE(time)).post();
    }

    /**
     * Lottery-draw request result under id 115 with RI fixed to "airecog_collect"; it sends COUNT
     * in place of TD and TIME, so its items differ from the general request event under the same
     * id.
     */
    public static void sendAIRecognizeRequestResultLotteryDrawPingback(String st, String count, String c1, String r) {
        PingbackFactory.instance().createPingback(115).
                addItem(PingbackStore.CT.ITEM("150619_request")).
                addItem(PingbackStore.RI.ITEM("airecog_collect")).
                addItem(PingbackStore.ST.ST_TYPE(st)).
                addItem(PingbackStore.COUNT.ITEM(count)).
                addItem(PingbackStore.C1.C1_TYPE(c1)).
                addItem(PingbackStore.R.R_TYPE(r)).post();

    }

    /**
     * Maps a recognition data type to the scene label used in pingbacks, for example TYPE_BGM
     * gives "music" and TYPE_ACTIVITY gives "collect"; the TYPE_BP_ variants give the same label
     * as their plain types.
     */
    public static String parseTypeToScene(int type) {
        // Starting from an empty label means an unknown type falls through the switch and comes
        // back as the empty string, not null and not an exception.
        String scene = "";
        // Switch case labels must be distinct compile-time constants, so two IAIRecognizeData type
        // constants with the same value would stop this switch from compiling.
        switch (type) {
            case IAIRecognizeData.TYPE_GOODS:
                scene = "goods";
                break;
            case IAIRecognizeData.TYPE_BGM:
                scene = "music";
                break;
            case IAIRecognizeData.TYPE_ACTIVITY:
                scene = "collect";
                break;
            case IAIRecognizeData.TYPE_PERSON:
                scene = "man";
                break;
            // TYPE_BP_PERSON gives "man", the same label as TYPE_PERSON, so pingbacks built from
            // the label alone cannot tell the two types apart.
            case IAIRecognizeData.TYPE_BP_PERSON:
                scene = "man";
                break;
            case IAIRecognizeData.TYPE_VC:
                scene = "comic";
                break;
            // TYPE_BP_VC maps to "comic" just like TYPE_VC, and TYPE_BP_GOODS below maps to
            // "goods" just like TYPE_GOODS.
            case IAIRecognizeData.TYPE_BP_VC:
                scene = "comic";
                break;
            case IAIRecognizeData.TYPE_BP_GOODS:
                scene = "goods";
                break;
        }
        // The result is never null: it is either one of the five labels set in the switch or the
        // empty string it started with.
        return scene;
    }
}
