/*
 * Defines both sides of a small playback window. The view drives the player: it plays an album or
 * playlist, switches video, pauses and releases. The presenter supplies videos, window id, data
 * and theme, and handles show, hide, next-play and click pingbacks.
 */
package com.norlelor.video.lib.share.uikit2.contract;

import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.uikit2.data.data.Model.MultiDimensionSmallWindowData;
import com.norlelor.video.lib.share.uikit2.model.CardInfoModel;

import java.util.HashMap;
import java.util.List;

public class MultiDimensionSmallWindowContract {
	public interface View {
		int getPlaytime();
		void playAlbum(Album album);
		void pause();
		void switchVideo(IVideo video);
		boolean isShowing();
		void releasePlayer();
		void showLoadingAlbumInfo();
		int getPlayerWindowId();
        /**
         * Unlike playAlbum, this takes a list of albums plus the index of the entry to start from.
         */
        void playPlayList(List<Album> list, int index);
	}

	public interface Presenter {
		void setView(View view);
		int getPlayerWindowId();
		void doOnShow();
		boolean isPlayAds();
		IVideo getNextVideo();
		IVideo getCurrentVideo();
		void doOnNextPlay();
		void doOnCurrentShow(IVideo video);
		void doOnNextShow(IVideo video);
		Album getInitAlbum();
		void jumpToDetail();
		void doOnHide();
		boolean invalid();
		MultiDimensionSmallWindowData getData();
		String getTheme();
		void postNextClickPingback();
		void saveHistory();
		void postSmallWindowClickPingback();
		void addObserver();
		void removeObserver();
		CardInfoModel getCardInfoModel();
		void clearWindowPingback();
        HashMap<String, String> saveWindowPingback();
	}
}
