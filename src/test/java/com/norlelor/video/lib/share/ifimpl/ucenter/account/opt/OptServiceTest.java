/*
 * Starts OptService with intents that carry a device_id. It polls the main looper until the
 * service's background work sends its login broadcast. The tests check the Base64 JSON token and
 * the query that reached the local TVApiServer, as well as which receivers the broadcast is
 * delivered to. They also check that two requests queued close together keep their own device ids.
 * setUp routes HTTP through the server and sets the account cookie, and tearDown undoes both.
 */
package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.tvapi.standin.TVApiServer;
import com.norlelor.tvapi.tv3.TVApiConfig;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static org.robolectric.Shadows.shadowOf;

/**
 * A third-party app asks for a one-time key with its device id: the service fetches it through the
 * TV API (its stand-in here) and broadcasts the encrypted token.
 */
@RunWith(RobolectricTestRunner.class)
public class OptServiceTest {
    /**
     * Started in setUp; its port becomes the proxy port, so the service's passport calls reach it.
     */
    private final TVApiServer mServer = new TVApiServer();
    /** The started service, held as the system holds it: its tasks reach it only through a WeakReference. */
    private OptService mService;

    @Before
    public void setUp() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.start()));
        // The cookie sent as authcookie with each one-time-key request; reset in tearDown so later
        // tests start without one.
        GetInterfaceTools.getIGalaAccountManager().setCookie("cookie-qr-1");
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.stop();
        GetInterfaceTools.getIGalaAccountManager().setCookie("");
    }

    @Test
    public void deviceIdGetsTheEncryptedTokenBroadcast() throws Exception {
        Intent request = new Intent().putExtra("device_id", "third-device");
        // onCreate, then onStartCommand with flags 0 and startId 1, using the request intent.
        mService = Robolectric.buildService(OptService.class, request).create().startCommand(0, 1).get();

        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = null;
        // The key is fetched off the main thread, so for up to 60 seconds this idles the main
        // looper to run posted work, checks the recorded broadcasts and sleeps 50 ms.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            sent = shadowOf(app).getBroadcastIntents();
            if (!sent.isEmpty()) {
                break;
            }
            Thread.sleep(50);
        }
        assertNotNull(sent);
        assertEquals(1, sent.size());
        Intent token = sent.get(0);
        assertEquals("com.happy.wonderland.login", token.getAction());
        // The token extra is Base64 with NO_WRAP over UTF-8 JSON, and is decoded the same way.
        String json = new String(Base64.decode(token.getStringExtra("token"), Base64.NO_WRAP), StandardCharsets.UTF_8);
        JSONObject data = JSON.parseObject(json);
        assertEquals(0, data.getIntValue("state"));
        // The key returned by the local server includes the requesting device id, which links this
        // answer to this request.
        assertEquals("opt-third-device-1", data.getString("opt"));
        // OptService's three values and the config's three fill the passport template's slots
        Map<String, String> query = mServer.lastRequest("/apis/user/generate_opt.action").query;
        assertEquals("cookie-qr-1", query.get("authcookie"));
        assertEquals(TVApiConfig.get().getAgenttype(), query.get("agenttype"));
        assertEquals(TVApiConfig.get().getPassportId(), query.get("device_id"));
        assertEquals(TVApiConfig.get().getPlatform(), query.get("ptid"));
        assertEquals("third-device", query.get("to_device_id"));
    }

    @Test
    public void onlyAnAppHoldingThePermissionGetsTheToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> received = new ArrayList<>();
        // an installed third app without the launcher's signature permission
        PackageInfo thirdApp = new PackageInfo();
        thirdApp.packageName = "com.example.third";
        shadowOf(app.getPackageManager()).installPackage(thirdApp);
        // Receivers registered through this context belong to the third app, not to the test
        // application.
        Context third = app.createPackageContext("com.example.third", 0);
        third.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add("third");
            }
        }, new IntentFilter("com.happy.wonderland.login"), Context.RECEIVER_EXPORTED);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add("launcher");
            }
        }, new IntentFilter("com.happy.wonderland.login"), Context.RECEIVER_EXPORTED);

        Intent request = new Intent().putExtra("device_id", "third-device");
        mService = Robolectric.buildService(OptService.class, request).create().startCommand(0, 1).get();
        // Waits at most 60 seconds for the broadcast to be recorded.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
                && shadowOf(app).getBroadcastIntents().isEmpty(); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // One more idle, so receivers of a broadcast recorded in the last pass are run before the
        // check.
        ShadowLooper.idleMainLooper();
        // Only the application's own receiver must have run; the third app's receiver matches the
        // same action but must not be called.
        assertEquals("[launcher]", received.toString());
    }

    @Test
    public void twoRequestsCloseTogetherEachSendTheirOwnDeviceId() throws Exception {
        // the service's one worker is busy while both requests arrive
        final CountDownLatch busy = new CountDownLatch(1);
        // Blocks the worker until busy is counted down, so both start commands below are queued
        // before either runs.
        OptExcutor.getExcutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                }
            }
        });
        ServiceController<OptService> controller = Robolectric.buildService(OptService.class).create();
        mService = controller.get();
        // Both start commands go through one controller, one service instance, with startIds 1 and
        // 2 and different intents.
        controller.withIntent(new Intent().putExtra("device_id", "device-a")).startCommand(0, 1);
        controller.withIntent(new Intent().putExtra("device_id", "device-b")).startCommand(0, 2);
        busy.countDown();

        Application app = RuntimeEnvironment.getApplication();
        // Waits until two broadcasts are recorded or 60 seconds pass.
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end
                && shadowOf(app).getBroadcastIntents().size() < 2; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // the device id each request for a key was made with
        List<String> devices = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OptService")) {
            if (item.msg.contains("requestOpt info")) {
                // 16 is the length of "thirdDeviceId = ", so the substring is the device id logged
                // for that request.
                devices.add(item.msg.substring(item.msg.indexOf("thirdDeviceId = ") + 16));
            }
        }
        // Each request must log its own id, in arrival order, rather than both logging the later
        // one.
        assertEquals("[device-a, device-b]", devices.toString());
    }
}
