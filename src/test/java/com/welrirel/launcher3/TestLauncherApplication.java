package com.welrirel.launcher3;

import com.dorrolia.hcim.utils.HCPrefUtils;

import java.util.Collections;

/**
 * The app's Application as every test runs it (Robolectric takes Test + the manifest's application
 * class in its package in place of that class): the push host map ("kepler_hosts") and the JVM's
 * HTTP proxy name loopback, so a test whose path starts push connects nowhere else.
 */
public class TestLauncherApplication extends LauncherApplication {

    @Override
    public void onCreate() {
        HCPrefUtils.setHost(this, Collections.singletonMap("connector", "127.0.0.1"));
        // push also registers the device over HTTP at its start (PushMsgRegisterDeviceToken): where
        // a test sets no stand-in proxy of its own, that goes to a proxy on loopback that is not there
        System.setProperty("http.proxyHost", "127.0.0.1");
        super.onCreate();
    }
}
