/*
 * Static helpers that open the album detail, star, player and playlist screens. The detail and
 * player methods each fill a fresh param builder from their arguments. They then pass it to the
 * player page provider that GetInterfaceTools returns. The playlist method instead builds an
 * ARouter postcard for the "/web/common" route. Nothing is kept between calls, so the methods can
 * be called in any order.
 */
package com.norlelor.video.lib.share.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.share.common.model.player.AlbumDetailPlayParamBuilder;
import com.norlelor.video.lib.share.common.model.player.BasePlayParamBuilder;
import com.norlelor.video.lib.share.ifimpl.web.utils.WebUtils;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.pingback.MultiSubjectPingbackUitls;
import com.norlelor.video.lib.share.pingback.PingbackRouterBase;
import com.norlelor.video.lib.share.pingback.PingbackUtils;
import com.norlelor.video.lib.share.sdk.player.AIWatchBIRecommendParams;
import com.norlelor.video.lib.share.sdk.player.PlayParams;
import com.norlelor.video.lib.share.sdk.player.SourceType;

import java.util.HashMap;

public class ActionUtils {

    /**
     * Sets every builder field from the arguments. The tab source is not an argument: it is read
     * from PingBackUtils at call time. detailType is written directly into the builder's
     * mDetailType field because there is no setter call for it.
     */
    public static void toDetailPage(Context context, Album album, int detailType, String from,
            PlayParams playParams, String buySource, AIWatchBIRecommendParams biParams, String aiJump) {

        AlbumDetailPlayParamBuilder paramBuilder = new AlbumDetailPlayParamBuilder();
        paramBuilder.setAlbumInfo(album);
        paramBuilder.setFrom(from);
        paramBuilder.setBuySource(buySource);
        paramBuilder.setTabSource(PingBackUtils.getTabSrc());
        paramBuilder.setPlayParam(playParams);
        paramBuilder.setBIRecommendParams(biParams);
        paramBuilder.setAiJump(aiJump);
        paramBuilder.mDetailType = detailType;
        GetInterfaceTools.getPlayerProvider().getPlayerPageProvider().startAlbumDetailPlayerPage(context, paramBuilder);
    }

    public static void toStarPage(Context context, PingbackRouterBase pingbackBase, Object object) {
        GetInterfaceTools.getPlayerProvider().getPlayerPageProvider().startStarPage(context, pingbackBase, object);
    }

    /**
     * The tabSrc argument goes into setFrom, while the builder's tab source is again taken from
     * PingBackUtils. Callers therefore control only the from value here.
     */
    public static void toDetailPage(Context context, Album album, String tabSrc, PlayParams playParams) {
        AlbumDetailPlayParamBuilder paramBuilder = new AlbumDetailPlayParamBuilder();
        paramBuilder.setAlbumInfo(album);
        paramBuilder.setFrom(tabSrc);
        paramBuilder.setTabSource(PingBackUtils.getTabSrc());
        paramBuilder.setPlayParam(playParams);
        GetInterfaceTools.getPlayerProvider().getPlayerPageProvider().startAlbumDetailPlayerPage(context, paramBuilder);
    }

    /**
     * Only the detail type, album and pingback params are set, so from, buy source and tab source
     * are not filled separately in this overload.
     */
    public static void toDetailPage(Context context, int detailType, @NonNull Album album, @Nullable AlbumDetailPlayParamBuilder.PingbackParams params) {
        AlbumDetailPlayParamBuilder paramBuilder = new AlbumDetailPlayParamBuilder();
        paramBuilder.mDetailType = detailType;
        paramBuilder.setAlbumInfo(album);
        paramBuilder.setPingbackParams(params);
        GetInterfaceTools.getPlayerProvider().getPlayerPageProvider().startAlbumDetailPlayerPage(context, paramBuilder);
    }

    public static void toPlayerPage(Context context,
            @NonNull Album album,
            @Nullable AlbumDetailPlayParamBuilder.PingbackParams params) {

        // Empty strings rather than null reach the builder when params is null.
        String tabSrc = "";
        String from = "";

        if (params != null) {
            from = params.mFrom;
            tabSrc = params.mTabSource;
        }
        BasePlayParamBuilder playParamBuilder = new BasePlayParamBuilder();

        // A new PlayParams is always marked VOD, whatever kind of album is passed in.
        PlayParams playParams = new PlayParams();
        playParams.sourceType = SourceType.VOD;
        playParamBuilder.setPlayParams(playParams);
        playParamBuilder.setTabSource(tabSrc);
        playParamBuilder.setFrom(from);
        playParamBuilder.setAlbumInfo(album);

        // The album's order is copied only for a series album whose isSourceType() is false; in
        // every other case the builder keeps its own default order.
        if (album.isSeries() && !album.isSourceType()) {
            playParamBuilder.setPlayOrder(album.order);
        }
        GetInterfaceTools.getPlayerProvider().getPlayerPageProvider().startBasePlayerPage(context, playParamBuilder);
    }

    public static void toPlayListPage(@NonNull Context context,
            @NonNull Album targetAlbum,
            @NonNull String playListId,
            String title,
            String from) {

        // tvQid is wrapped in a map and turned by WebUtils into the businessParams string under
        // the "startVideo" action. The id extra carries the playlist id, and play_type is fixed at
        // -1.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tvQid", targetAlbum.tvQid);
        Postcard postcard = ARouter.getInstance()
                .build("/web/common")
                .withBoolean("needPlayFunc", true)
                .withInt("play_type", -1)
                .withString("id", playListId)
                .withString("from", from)
                .withSerializable("album", targetAlbum)
                .withString("businessParams", WebUtils.generateBusinessParams("startVideo", params));
        // resGroupId is added only when the page found from this context is MultiSubject; its
        // value is the plid held by the MultiSubjectPingbackUitls singleton.
        if (PingbackUtils.getPingbackPage(context) == PingbackPage.MultiSubject) {
            postcard.withString("resGroupId", MultiSubjectPingbackUitls.getInstance().getPlid());
        }
        postcard.navigation(context);
    }
}
