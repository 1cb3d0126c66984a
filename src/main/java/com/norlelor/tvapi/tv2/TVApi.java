package com.norlelor.tvapi.tv2;

/**
 * Entry of the tv2 API: the device and product properties its requests carry.
 */
public final class TVApi {
    private static final TVApiProperty property = new TVApiProperty();

    private TVApi() {
    }

    public static TVApiProperty getTVApiProperty() {
        return property;
    }
}
