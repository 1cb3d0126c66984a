package com.norlelor.sdk.player;

import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The SDK's IVideoOverlay: a SurfaceView filling its parent.
 */
class VideoOverlay implements IVideoOverlay {
    private final SurfaceView surfaceView;
    private ViewGroup parent;
    private ScreenMode screenMode = ScreenMode.UNKNOWN;

    VideoOverlay(ViewGroup parent) {
        this.surfaceView = new SurfaceView(parent.getContext());
        attach(parent);
    }

    private void attach(ViewGroup newParent) {
        if (surfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        parent = newParent;
        if (newParent != null) {
            newParent.addView(surfaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public SurfaceView getVideoSurfaceView() {
        return surfaceView;
    }

    @Override
    public ViewGroup getParent() {
        return parent;
    }

    @Override
    public ScreenMode getScreenMode() {
        return screenMode;
    }

    @Override
    public void changeParent(ViewGroup newParent, ScreenMode mode) {
        screenMode = mode;
        if (newParent != parent) {
            attach(newParent);
        }
    }
}
