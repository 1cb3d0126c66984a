package com.norlelor.tvapi.config;

import com.norlelor.tvapi.tv3.TVApiConfig;

/**
 * The same settings as tv3's TVApiConfig, under the name the http requests use.
 */
public final class TvApiConfig {
    private TvApiConfig() {
    }

    public static TVApiConfig get() {
        return TVApiConfig.get();
    }
}
