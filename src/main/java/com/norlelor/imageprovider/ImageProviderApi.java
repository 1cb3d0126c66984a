/*
 * Holds one provider, created when the class loads, that every getImageProvider call returns.
 */
package com.norlelor.imageprovider;

import com.norlelor.imageprovider.base.IImageProvider;

public final class ImageProviderApi {
    private static final IImageProvider provider = new ImageProvider();

    private ImageProviderApi() {
    }

    public static IImageProvider getImageProvider() {
        return provider;
    }
}
