package com.norlelor.sdk.player;

import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The surface a player draws on, placed in a parent view; changeParent moves it between the
 * window, full screen and floating containers.
 */
public interface IVideoOverlay {
    SurfaceView getVideoSurfaceView();

    ScreenMode getScreenMode();

    void changeParent(ViewGroup parent, ScreenMode mode);
}
