package com.landerel.gala;

import javax.inject.Inject;
import org.robolectric.annotation.Config;
import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Host piece for Robolectric: android-all keeps a few classes of the old Apache HTTP library
 * (org.apache.http.conn.ssl.SSLSocketFactory among them) that shadow the app's httpclient 4.5 in the
 * sandbox, so an https request through DefaultHttpClient failed with IncompatibleClassChangeError. The
 * org.apache.http classes are taken from the app's own class path (httpclient before android-all).
 */
public class HttpClientHost extends AndroidConfigurer {
    @Inject
    public HttpClientHost(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void withConfig(InstrumentationConfiguration.Builder builder, Config config) {
        super.withConfig(builder, config);
        builder.doNotAcquirePackage("org.apache.http.");
    }
}
