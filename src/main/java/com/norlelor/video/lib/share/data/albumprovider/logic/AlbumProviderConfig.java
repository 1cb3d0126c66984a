/*
 * Process-wide holder for one AlbumProviderProperty, which starts as a default instance and can be
 * replaced.
 */
package com.norlelor.video.lib.share.data.albumprovider.logic;

public class AlbumProviderConfig {
    private static AlbumProviderProperty mProperty = new AlbumProviderProperty();

    public static void setAlbumProviderProperty(AlbumProviderProperty property) {
        // Replaces the shared instance for all later getters; passing null makes
        // getAlbumProviderProperty return null.
        mProperty = property;
    }

    public static AlbumProviderProperty getAlbumProviderProperty() {
        return mProperty;
    }
}
