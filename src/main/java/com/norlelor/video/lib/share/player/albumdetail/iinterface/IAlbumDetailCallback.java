/*
 * Declares the calls a detail page's host answers: it handles exit and finish checks and focus
 * queries, sets content views, and receives notices when the video, screen mode or scroll position
 * changes. It extends IAlbumDetailCallBackListener, so an implementation must also answer
 * onFinishCallback.
 */
package com.norlelor.video.lib.share.player.albumdetail.iinterface;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.norlelor.sdk.player.ScreenMode;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.pingback.PingbackPage;
import com.norlelor.video.lib.share.multiscreen.ScreenControl;

public interface IAlbumDetailCallback extends IAlbumDetailCallBackListener {
    boolean handleExitEvent();

    boolean isFocusable(View view);

    /**
     * Takes a layout resource id and returns a View; the overload below takes a built view and
     * returns nothing.
     */
    View setContentView(int resId);

    void setContentView(@NonNull View view);

    void setPingbackPage(PingbackPage pingbackPage);

    void startInstallApp();

    void onVideoSwitchTotally(Album album);

    void onScreenModeSwitched(ScreenMode mode, boolean fromSwitchVideo);

    void onScrollChanged(ViewGroup view, int scrollY);

    void setScreenControl(ScreenControl screenControl);

    boolean isFinishing();
}
