/*
 * Builds and posts analytics pingbacks for events in the interactive storyline view. Each static
 * method gets a builder from the shared PingbackFactory instance, using its own numeric id. It
 * chains addItem calls and ends with post(), so nothing is kept between calls. Show events fill
 * PAGE_SHOW fields: page, block, C1 and QPLD. Click events fill PAGE_CLICK fields: page, block,
 * seat, C1, R, NOW_C1 and NOW_QPID. Caller values pass through unchecked.
 */
package com.norlelor.video.player.feature.interact.utils;

import com.norlelor.video.player.feature.pingback.PingbackFactory;
import com.norlelor.video.player.feature.pingback.PingbackStore;

/**
 * Stateless holder of static helpers, so callers fire an event without creating or keeping an
 * instance.
 */
public class InteractPingbackUtils {

    /**
     * Show plot views
     */
    public static void sendInteractStoryLineShow(String C1, String QPid) {
        // Uses id 123 with the page fixed to "player" and the block to "hdmap". C1 and QPid go
        // into the show fields unchanged.
        PingbackFactory.instance().createPingback(123)
                .addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("player"))
                .addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("hdmap"))
                .addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(C1))
                .addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(QPid))
                .post();
    }

    /**
     * Show back page views
     */
    public static void sendInteractBackDialogShow(String C1, String QPid) {
        // Has the same four fields as the storyline show. Only id 124 and block "hdmap_back"
        // differ, so the two events are told apart by block.
        PingbackFactory.instance().createPingback(124)
                .addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("player"))
                .addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE("hdmap_back"))
                .addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(C1))
                .addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(QPid))
                .post();
    }

    /**
     * Storyline page click
     */
    public static void sendInteractStoryLineClick(String rseat, String now_c1, String now_qpId) {
        // C1 and R are always sent as empty strings here. The caller's current C1 and qpId travel
        // in the NOW_ fields instead, and rseat carries the clicked seat.
        PingbackFactory.instance().createPingback(125)
                .addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("player"))
                .addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE("hdmap"))
                .addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(rseat))
                .addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(""))
                .addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(""))
                .addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1))
                .addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpId))
                .post();
    }

    /**
     * click backDialog
     */
    public static void sendInteractBackDialogClick(String rseat, String now_c1, String now_qpId) {
        // Mirrors the storyline click field for field, differing only in id 126 and block
        // "hdmap_back".
        PingbackFactory.instance().createPingback(126)
                .addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("player"))
                .addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE("hdmap_back"))
                .addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(rseat))
                .addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(""))
                .addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(""))
                .addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1))
                .addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpId))
                .post();
    }

    /**
     * Storyline button click
     */
    public static void sendInteractStoryLineButtonClickPingback(String rpage, String now_c1, String now_qpId) {
        // Reverses the other click methods: the page comes from the caller, while the seat is
        // fixed to "hdmap" and the block to "common_function".
        PingbackFactory.instance().createPingback(127)
                .addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID(rpage))
                .addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE("common_function"))
                .addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE("hdmap"))
                .addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(""))
                .addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(""))
                .addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1))
                .addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpId))
                .post();
    }

    /**
     * Show storyline selection
     */
    public static void sendInteractStoryLineSelectionShow(String block, String hdID, String hdType,String C1, String qpid) {
        // The only show method whose block comes from the caller. It appends HD_ID and HD_TYPE
        // after the four common show fields.
        PingbackFactory.instance().createPingback(128)
                .addItem(PingbackStore.PAGE_SHOW.QTCURLTYPE.QTCURL_TYPE("player"))
                .addItem(PingbackStore.PAGE_SHOW.BLOCKTYPE.BLOCK_TYPE(block))
                .addItem(PingbackStore.PAGE_SHOW.C1TYPE.C1_TYPE(C1))
                .addItem(PingbackStore.PAGE_SHOW.QPLDTYPE.QPLD_TYPE(qpid))
                .addItem(PingbackStore.PAGE_SHOW.HDIDTYPE.HD_ID(hdID))
                .addItem(PingbackStore.PAGE_SHOW.HDTYPE.HD_TYPE(hdType))
                .post();
    }

    /**
     * Storyline selection click
     */
    public static void sendInteractStoryLineSelectionClick(String block, String rseat, String hdID, String hdType, String now_c1, String now_qpid) {
        // Click counterpart of the selection show. Both block and rseat come from the caller, and
        // HD_ID and HD_TYPE follow the NOW_ fields.
        PingbackFactory.instance().createPingback(129)
                .addItem(PingbackStore.PAGE_CLICK.RPAGETYPE.RPAGE_ID("player"))
                .addItem(PingbackStore.PAGE_CLICK.BLOCKTYPE.BLOCK_TYPE(block))
                .addItem(PingbackStore.PAGE_CLICK.RSEATTYPE.RSEAT_TYPE(rseat))
                .addItem(PingbackStore.PAGE_CLICK.C1TYPE.C1_TYPE(""))
                .addItem(PingbackStore.PAGE_CLICK.RTYPE.R_TYPE(""))
                .addItem(PingbackStore.PAGE_CLICK.NOW_C1TYPE.NOW_C1_TYPE(now_c1))
                .addItem(PingbackStore.PAGE_CLICK.NOW_QPIDTYPE.NOW_QPID_TYPE(now_qpid))
                .addItem(PingbackStore.PAGE_CLICK.HDIDTYPE.HD_ID(hdID))
                .addItem(PingbackStore.PAGE_CLICK.HDTYPE.HD_TYPE(hdType))
                .post();
    }
}
