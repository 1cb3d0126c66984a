/*
 * Retrofit service interface for the CMS endpoints: each method sends a GET to a path relative to
 * the base URL, and each annotated argument becomes a query parameter of that name. Results arrive
 * as RxJava Observables of the parsed response types, which CMSApi subscribes with a
 * ParserObserver. CMSApi builds the implementation once and calls these methods, supplying site
 * and the API version itself.
 */
package com.welrirel.fxc.lib.cms.api;

import com.welrirel.fxc.lib.cms.api.parser.epg.list.EpgList;
import com.welrirel.fxc.lib.cms.api.parser.event.EventVideos;
import com.welrirel.fxc.lib.cms.api.parser.newstitle.News;
import com.welrirel.fxc.lib.cms.api.parser.video.actor.VideoActor;
import com.welrirel.fxc.lib.cms.api.parser.video.feature.VideoFeature;
import com.welrirel.fxc.lib.cms.api.parser.video.info.VideoInfo;
import com.welrirel.fxc.lib.cms.api.parser.video.relate.VideoRelate;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolume;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The inline comments show sample query strings, but Retrofit appends parameters in argument
 * order, so getNews sends topID first even though its sample lists it last. Only getVideoFeature
 * takes numeric parameters.
 */
public interface ApiClient {
    //videoinfo?uuid=abc&site=1
    @GET("videoinfo?")
    Observable<VideoInfo> getVideoinfo(@Query("uuid") String uuid, @Query("site") String site);

    //videovolume?uuid=abc&pageNo=1&vid=1&version=3300&sort=0&site=1
    @GET("videovolume?")
    Observable<VideoVolume> getVideoVolume(@Query("uuid") String uuid,
                                           @Query("pageNo") String pageNo,
                                           @Query("vid") String vid,
                                           @Query("version") String version,
                                           @Query("sort") String sort,
                                           @Query("site") String site);

    //videofeature?uuid=456&pageNo=1&count=1
    @GET("videofeature?")
    Observable<VideoFeature> getVideoFeature(@Query("uuid") String uuid,
                                             @Query("pageNo") int pageNo,
                                             @Query("count") int count);

    //videoactor?uuid=ss
    @GET("videoactor?")
    Observable<VideoActor> getVideoActor(@Query("uuid") String uuid);

    //videorelate?uuid=456
    @GET("videorelate?")
    Observable<VideoRelate> getVideoRelate(@Query("uuid") String uuid);

    //eventtopic?uuid=123&site=1
    @GET("eventtopic?")
    Observable<EventVideos> getEventVideos(@Query("uuid") String uuid, @Query("site") String site);

    //itemtopic?pageNo=1&count=10&version=3300&site=1&topID=1&uuid=1
    @GET("itemtopic?")
    Observable<News> getNews(@Query("topID") String topID, @Query("uuid") String uuid,
                             @Query("pageNo") String pageNo, @Query("count") String count,
                             @Query("version") String version, @Query("site") String site);

    //epglist?channelId=CCTV1&site=1
    @GET("epglist?")
    Observable<EpgList> getEpgList(@Query("channelId") String channelId, @Query("site") String site);
}
