/*
 * Wraps a SurfaceView in a frame that fills whichever ViewGroup holds it, and keeps the screen
 * mode it was last given. The constructor attaches it to its first parent, and changeParent moves
 * it to another one.
 */
package com.norlelor.sdk.player;

import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The SDK's IVideoOverlay: a frame holding a SurfaceView, filling its parent (the launcher's
 * player lays it out as a ViewGroup).
 */
class VideoOverlay extends FrameLayout implements IVideoOverlay {
    private final SurfaceView surfaceView;
    private ScreenMode screenMode = ScreenMode.UNKNOWN;

    VideoOverlay(ViewGroup parent) {
        super(parent.getContext());
        this.surfaceView = new SurfaceView(parent.getContext());
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        attach(parent);
    }

    private void attach(ViewGroup newParent) {
        // A view can have only one parent, so the overlay is removed from the old one before
        // addView, which would otherwise throw.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null parent leaves the overlay detached.
        if (newParent != null) {
            newParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public SurfaceView getVideoSurfaceView() {
        return surfaceView;
    }

    @Override
    public ScreenMode getScreenMode() {
        return screenMode;
    }

    @Override
    public void changeParent(ViewGroup newParent, ScreenMode mode) {
        // The mode is stored even when the parent stays the same.
        screenMode = mode;
        if (newParent != getParent()) {
            attach(newParent);
        }
    }
}
