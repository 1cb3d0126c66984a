/*
 * Declares the live data source. RxJava Observables deliver habit channel info and recommended
 * channels, and synchronous methods return cached, default or full channel lists and answer
 * per-channel questions about free, online and playback status. LiveChannelModel calls
 * isChannelCanPlayBack and isFreeChannel on this provider whenever a channel's own flags leave the
 * decision to the app.
 */
package com.norlelor.video.lib.share.ifmanager.bussnessIF.opr.live;

import android.support.annotation.NonNull;

import com.norlelor.video.lib.share.ifmanager.IInterfaceWrapper;

import io.reactivex.Observable;

import java.util.List;

public interface ILiveDataProvider extends IInterfaceWrapper {

    Observable<LiveHabitsChannelData> getLiveHabitsChannelInfo(String url);

    void cancelRequest(String url);

    Observable<List<LiveChannelModel>> getRecommendChannels(String cookie);

    LiveChannelModel updateChannelWithCache(@NonNull LiveChannelModel channel);

    List<LiveChannelModel> getDefaultChannelList();

    List<LiveChannelModel> getAllLiveChannelList();

    void initLiveData();

    boolean isFreeChannel(LiveChannelModel liveChannelModel);

    boolean isOnLineChannel(String channelId);

    boolean isChannelCanPlayBack(LiveChannelModel liveChannelModel);

    void updatePingBackS2(String s2);

    void updatePingBackSource(String pingbackKey, String pingbackValue);

    void updateTabSrc(String tabSrc);

    long getOprServerTimeMillis();

    boolean isInsideRegion();

    public static abstract class Wrapper implements ILiveDataProvider {

        /**
         * Returns null rather than throwing when the object is null or of another type.
         */
        public static ILiveDataProvider asInterface(Object wrapper) {
            if (wrapper == null || !(wrapper instanceof ILiveDataProvider)) {
                return null;
            }
            return (ILiveDataProvider) wrapper;
        }

        public Object getInterface() {
            return this;
        }

    }

    /**
     * Generic callback pair for asynchronous results: onSuccess receives the data, and onFailure
     * receives a message and the exception.
     */
    public interface RequestDataCallback<T> {
        void onSuccess(T data);
        void onFailure(String msg, Exception e);
    }
}
