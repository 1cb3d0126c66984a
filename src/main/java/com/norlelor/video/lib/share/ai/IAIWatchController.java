/*
 * Contract for a controller that builds its views into supplied containers, handles key events and
 * screen-mode changes, and is told of lifecycle points: before entry, play start, quitting and
 * returning from a father page. preload turns preloading on or off.
 */
package com.norlelor.video.lib.share.ai;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.video.lib.share.sdk.player.OnPlayerStateChangedListener;

public interface IAIWatchController {

    /**
     * Only DETAIL_PAGE is defined as a page to return from.
     */
    public enum FatherPage {
    	DETAIL_PAGE
    }

    public interface OnLoadingListener {
        void finished();
    }

    public enum QuitType {
        PAUSE,
        TERMINATE
    }

    void backToAIWatch(FatherPage fatherPage);

    void changeScreenMode(ScreenMode screenMode);

    boolean dispatchKeyEvent(KeyEvent keyEvent);

    void initView(ViewGroup viewGroup, ViewGroup liveView, OnPlayerStateChangedListener onPlayerStateChangedListener, OnLoadingListener onLoadingListener, ViewGroup.LayoutParams layoutParams, Bundle bundle, int playScreenWidth, View hideBgSurfaceViewField);

    void onAIPlayStart();

    void onBeforeEnterAIWatch(Bundle bundle);

    void onQuit(QuitType quitType);

    void preload(boolean enable);
}
