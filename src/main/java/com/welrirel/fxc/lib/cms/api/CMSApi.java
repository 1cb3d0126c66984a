/*
 * Wraps the Retrofit CMS service so callers get results through ApiResponse callbacks instead of
 * raw Observables. Each public request method wraps the callback in a ParserObserver and records
 * it in parserObservers. It then subscribes the observer to a service call that retries through
 * RetryFunction, runs on the io scheduler and delivers on the Android main thread. cancelApi
 * disposes every recorded observer. getVideoVolume also keeps one reusable observer plus a request
 * key, so identical first-page requests made while one is pending share a single network call.
 */
package com.welrirel.fxc.lib.cms.api;

import com.zentaria.lib.FxcDefine;
import com.zentaria.lib.api.BaseApi;
import com.welrirel.fxc.lib.cms.api.callback.ApiResponse;
import com.welrirel.fxc.lib.cms.api.callback.ParserObserver;
import com.welrirel.fxc.lib.cms.api.callback.RetryFunction;
import com.welrirel.fxc.lib.cms.api.parser.epg.list.EpgList;
import com.welrirel.fxc.lib.cms.api.parser.event.EventVideos;
import com.welrirel.fxc.lib.cms.api.parser.newstitle.News;
import com.welrirel.fxc.lib.cms.api.parser.video.actor.VideoActor;
import com.welrirel.fxc.lib.cms.api.parser.video.feature.VideoFeature;
import com.welrirel.fxc.lib.cms.api.parser.video.info.VideoInfo;
import com.welrirel.fxc.lib.cms.api.parser.video.relate.VideoRelate;
import com.welrirel.fxc.lib.cms.api.parser.video.volume.VideoVolume;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class CMSApi extends BaseApi {


    /**
     * Sent as the version query value by getVideoVolume, getVideoVolumeMore and getNews.
     */
    private static final String API_VERSION = "3300";
    /**
     * Static, so one service proxy is shared by all CMSApi instances; it is built from the
     * retrofit of whichever instance is constructed first.
     */
    private static ApiClient apiClient;
    /**
     * Observers of this instance's requests; entries stay here after their request ends until
     * cancelApi clears the list.
     */
    private ArrayList<ParserObserver<?>> parserObservers = new ArrayList<>();
    /**
     * Reused across getVideoVolume calls while they carry the same key; replaced when a call with
     * a different key arrives during a load.
     */
    private ParserObserver<VideoVolume> videoVolumeParserObserver;
    /**
     * Identifies the first-page request last sent through videoVolumeParserObserver.
     */
    private String videoVolumeKey;

    public ParserObserver<VideoVolume> getVideoVolumeParserObserver() {
        return videoVolumeParserObserver;
    }

    public CMSApi() {
        // Only the first construction creates the proxy; later instances reuse the static one.
        if (apiClient == null) {
            apiClient = retrofit.create(ApiClient.class);
        }
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once the proxy exists, and the
     * inner check inside the lock stops two threads from both building it.
     */
    public static ApiClient getInstance() {
        if (apiClient == null) {
            synchronized (CMSApi.class) {
                if (apiClient == null) {
                    // the constructor fills in apiClient
                    new CMSApi();
                }
            }
        }
        return apiClient;
    }

    /**
     * Picks the base URL. The test flag wins; otherwise site 1 and site 2 get their own hosts and
     * any other value falls back to the default host. site is only assigned in the non-test branch
     * here, so in test mode it keeps whatever value it already had.
     */
    @Override
    protected void initURL() {
        if (FxcDefine.isTest) {
            useUrl = "http://test.cms.example/api3.0/";
        } else {
            site = FxcDefine.getSite();
            if (site.equals("1")) {
                useUrl = "http://openapi.site1.example/api3.0/";
            } else if (site.equals("2")) {
                useUrl = "http://openapi.site2.example/api3.0/";
            } else {
                useUrl = "http://openapi.default.example/api3.0/";
            }
        }
    }

    /**
     * Disposes every request this instance started, so their callbacks are no longer delivered,
     * then forgets them; disposing a request that already finished has no further effect.
     */
    public void cancelApi() {
        if (parserObservers != null && parserObservers.size() > 0) {
            for (int i = 0; i < parserObservers.size(); i++) {
                parserObservers.get(i).onCancel();
            }
        }
        parserObservers.clear();
    }


    /**
     * Typical request shape: a fresh observer and a fresh RetryFunction per call, because both
     * hold per-request state (loading flag, retry count). Results and errors reach the callback on
     * the main thread.
     */
    public void getVideoInfo(ApiResponse<VideoInfo> callback, String uuid) {
        ParserObserver<VideoInfo> parserObserver = new ParserObserver<>(callback);
        parserObservers.add(parserObserver);
        getInstance().getVideoinfo(uuid, site)
                .retryWhen(new RetryFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parserObserver);
    }

    /**
     * Deduplicates first-page loads by a key built from the request arguments. For example, uuid
     * "a", pageNo "1", vid "7", sort "0" give "a|1|7|0". A call with the same key while that
     * request is pending sends nothing: the pending result goes to the newest callback, and the
     * caller gets onLoading. A call with a different key cancels the pending request first.
     */
    public void getVideoVolume(ApiResponse<VideoVolume> callback, String uuid, String pageNo, String vid,
                               String sort) {
        String key = uuid + "|" + pageNo + "|" + vid + "|" + sort;
        // A different request while one is loading: cancel it and drop the observer so a new one
        // is built below; the old callback hears nothing more.
        if (videoVolumeParserObserver != null && videoVolumeParserObserver.isLoading()
                && !key.equals(videoVolumeKey)) {
            videoVolumeParserObserver.onCancel();
            parserObservers.remove(videoVolumeParserObserver);
            videoVolumeParserObserver = null;
        }
        if (videoVolumeParserObserver == null)
            videoVolumeParserObserver = new ParserObserver<>(callback);
        // cancelApi may have cleared the list while this field kept the observer, so the observer
        // is re-added if missing.
        if (parserObservers.indexOf(videoVolumeParserObserver) < 0)
            parserObservers.add(videoVolumeParserObserver);
        // The latest caller takes over delivery, including delivery of a response already in
        // flight.
        videoVolumeParserObserver.setCallback(callback);
        // While a request for the same page is pending, no second request is sent. The caller only gets onLoading.
        if (!videoVolumeParserObserver.isLoading()) {
            // ParserObserver.onSubscribe runs during this subscribe call and sets isLoading, so an
            // immediate repeat call with the same key takes the onLoading branch.
            videoVolumeKey = key;
            getInstance().getVideoVolume(uuid, pageNo, vid, API_VERSION, sort, site)
                    .retryWhen(new RetryFunction())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(videoVolumeParserObserver);
        } else if (callback != null) {
            callback.onLoading();
        }
    }

    /**
     * Later pages bypass the shared observer and the key check: they never cancel a first-page
     * load or get cancelled by one, and each call sends its own request.
     */
    public void getVideoVolumeMore(ApiResponse<VideoVolume> callback, String uuid, String pageNo, String vid,
                               String sort) {
        ParserObserver<VideoVolume> parserObserver = new ParserObserver<>(callback);
        parserObservers.add(parserObserver);
        getInstance().getVideoVolume(uuid, pageNo, vid, API_VERSION, sort, site)
                .retryWhen(new RetryFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parserObserver);
    }

    /**
     * Unlike the info, volume, event, news and EPG requests, this one sends no site value;
     * getVideoActor and getVideoRelate likewise send only the uuid.
     */
    public void getVideoFeature(ApiResponse<VideoFeature> callback, String uuid, int pageNo,
                                int count) {
        ParserObserver<VideoFeature> parserObserver = new ParserObserver<>(callback);
        parserObservers.add(parserObserver);
        getInstance().getVideoFeature(uuid, pageNo, count)
                .retryWhen(new RetryFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parserObserver);
    }

    public void getVideoActor(ApiResponse<VideoActor> callback, String uuid) {
        ParserObserver<VideoActor> parserObserver = new ParserObserver<>(callback);
        parserObservers.add(parserObserver);
        getInstance().getVideoActor(uuid)
                .retryWhen(new RetryFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parserObserver);
    }

    public void getVideoRelate(ApiResponse<VideoRelate> callback, String uuid) {
        ParserObserver<VideoRelate> parserObserver = new ParserObserver<>(callback);
        parserObservers.add(parserObserver);
        getInstance().getVideoRelate(uuid)
                .retryWhen(new RetryFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parserObserver);
    }

    public void getEventVideos(ApiResponse<EventVideos> callback, String uuid) {
        ParserObserver<EventVideos> parserObserver = new ParserObserver<>(callback);
        parserObservers.add(parserObserver);
        getInstance().getEventVideos(uuid, site)
                .retryWhen(new RetryFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parserObserver);
    }

    public void getNews(ApiResponse<News> callback, String topID, String uuid, String pageNo,
                        String count, String version) {
        ParserObserver<News> parserObserver = new ParserObserver<>(callback);
        parserObservers.add(parserObserver);
        getInstance().getNews(topID, uuid, pageNo, count, API_VERSION, site)
                .retryWhen(new RetryFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parserObserver);
    }

    public void getEpgList(ApiResponse<EpgList> callback, String ChannelID) {
        ParserObserver<EpgList> parserObserver = new ParserObserver<>(callback);
        parserObservers.add(parserObserver);
        getInstance().getEpgList(ChannelID, site)
                .retryWhen(new RetryFunction())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(parserObserver);
    }
}
