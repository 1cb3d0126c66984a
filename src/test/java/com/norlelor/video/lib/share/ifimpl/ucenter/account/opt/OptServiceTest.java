package com.norlelor.video.lib.share.ifimpl.ucenter.account.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A third-party app asks for a one-time key with its device id: the service fetches it through the
 * TV API (a loopback server here) and broadcasts the encrypted token.
 */
@RunWith(RobolectricTestRunner.class)
public class OptServiceTest {
    private HttpServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"A00000\",\"data\":{\"opt_key\":\"key-123\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.stop(0);
    }

    @Test
    public void deviceIdGetsTheEncryptedTokenBroadcast() throws Exception {
        Intent request = new Intent().putExtra("device_id", "third-device");
        Robolectric.buildService(OptService.class, request).create().startCommand(0, 1);

        Application app = RuntimeEnvironment.getApplication();
        List<Intent> sent = null;
        for (int i = 0; i < 100; i++) {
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
        String json = new String(Base64.decode(token.getStringExtra("token"), Base64.NO_WRAP), StandardCharsets.UTF_8);
        JSONObject data = JSON.parseObject(json);
        assertEquals(0, data.getIntValue("state"));
        assertEquals("key-123", data.getString("opt"));
    }
}
