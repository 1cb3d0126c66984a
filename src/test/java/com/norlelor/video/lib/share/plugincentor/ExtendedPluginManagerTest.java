/*
 * Tests ExtendedPluginManager against a plugin centre registered under the plugincenter module
 * name, and HostBuildHelper against whatever module is registered as HostBuild. The load helper
 * starts a load and waits on a latch that only onLoaded and onError count down, so onInit is
 * recorded without ending the wait. setUp initialises the runtime environment and registers the
 * centre; tearDown removes both module names.
 */
package com.norlelor.video.lib.share.plugincentor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norlelor.video.app.stub.InterfaceExternal;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.plugincentor.expansion.ExtendedPluginManager;
import com.norlelor.video.module.api.IPluginCenterApi;
import com.norlelor.video.module.api.IPluginLoadCallback;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExtendedPluginManagerTest {
    /** A plugin centre that loads every package except "bad.*". */
    private static class FakeCenter implements IPluginCenterApi {
        /**
         * Packages that loaded successfully; isPluginLoaded answers from this set, so a package
         * counts as loaded only after a good load.
         */
        final Set<String> loaded = new HashSet<String>();

        @Override
        public boolean isPluginLoaded(Context context, String packageName) {
            return loaded.contains(packageName);
        }

        @Override
        public void loadPluginByPackageName(Context context, String packageName, IPluginLoadCallback callback) {
            boolean ok = !packageName.startsWith("bad.");
            if (ok) {
                loaded.add(packageName);
            }
            // The result is reported on the caller's thread before this method returns, so
            // callbacks may run inside loadPlugin.
            callback.onResult(packageName, ok);
        }
    }

    /**
     * Order of callback calls, compared as a whole list.
     */
    private final List<String> events = new ArrayList<String>();
    /**
     * Replaced before each load, so each wait covers exactly one load.
     */
    private CountDownLatch latch;

    private ExtendedPluginManager.LoadCallback callback() {
        return new ExtendedPluginManager.LoadCallback() {
            @Override
            public void onError() {
                events.add("error");
                latch.countDown();
            }

            @Override
            public void onInit() {
                // No count-down: init alone does not finish a load.
                events.add("init");
            }

            @Override
            public void onLoaded() {
                events.add("loaded");
                latch.countDown();
            }
        };
    }

    @Before
    public void setUp() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        ModuleManager.registerModule("plugincenter", new FakeCenter());
    }

    @After
    public void tearDown() {
        ModuleManager.unregisterModule("plugincenter");
        ModuleManager.unregisterModule("HostBuild");
    }

    private void load(String pkg) throws InterruptedException {
        latch = new CountDownLatch(1);
        ExtendedPluginManager.loadPlugin(pkg, callback());
        // Fails if neither onLoaded nor onError arrives within 60 seconds.
        assertTrue(latch.await(60, TimeUnit.SECONDS));
    }

    @Test
    public void loadsPluginThroughRegisteredCentreAndInitsOnce() throws Exception {
        assertFalse(ExtendedPluginManager.isExtendedPluginLoaded("com.example.biz"));
        load("com.example.biz");
        // Loading the same package twice gives init once and loaded twice, as the expected list
        // shows.
        load("com.example.biz");
        assertEquals("[init, loaded, loaded]", events.toString());
        assertTrue(ExtendedPluginManager.isExtendedPluginLoaded("com.example.biz"));

        events.clear();
        // Package names starting with "bad." fail in the centre, giving only error and no init.
        load("bad.plugin");
        assertEquals("[error]", events.toString());
    }

    @Test
    public void hostBuildAnswersFromRegisteredModuleOrEmpty() {
        // With no HostBuild module registered, getUUID gives an empty string.
        assertEquals("", new HostBuildHelper().getUUID());
        InterfaceExternal.IHostBuild host = (InterfaceExternal.IHostBuild) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{InterfaceExternal.IHostBuild.class},
                (proxy, method, args) -> method.getName().equals("getUUID") ? "uuid-1" : "x");
        ModuleManager.registerModule("HostBuild", host);
        assertEquals("uuid-1", new HostBuildHelper().getUUID());
        // a module of another type is not handed out under that name
        ModuleManager.registerModule("HostBuild", new Object());
        assertEquals("", new HostBuildHelper().getUUID());
    }
}
