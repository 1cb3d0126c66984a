package com.welrirel.launcher3;

import android.app.WallpaperManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's wallpaper service under Robolectric: its own ShadowWallpaperManager (4.18.1) names
 * android.app.wallpaper classes that android-all 15 lacks, so this plain one stands in for it.
 * Registered for every test and the start runner in robolectric.properties.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerHost {

    @Implementation
    protected void suggestDesiredDimensions(int width, int height) {
    }
}
