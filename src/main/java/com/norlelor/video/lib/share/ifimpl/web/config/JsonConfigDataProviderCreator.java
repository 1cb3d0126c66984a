/*
 * Factory that gives callers outside the package an IJsonConfigDataProvider, whose constructor is
 * package-private; each call builds a new provider, which reloads configuration.
 */
package com.norlelor.video.lib.share.ifimpl.web.config;

import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.web.IJsonConfigDataProvider;

public class JsonConfigDataProviderCreator {

    public static IJsonConfigDataProvider create() {
        LogUtils.d("JsonConfigDataProviderCreator", "create");
        return new JsonConfigDataProvider();
    }
}
